/*
 * Shows a paged list of users fetched as XML from a web service and lets the user copy chosen
 * entries into the phone's contacts or, in scan mode, enlarge a user's QR image and save it to the
 * gallery. The intent extra c_in_type picks the mode: "1" and "2" show a gender filter, and "3"
 * shows nine industry buttons. The filter fields (c_cur_tmpwhere_*) are read by load_Thread, whose
 * worker thread fetches a page or inserts a contact and then posts the result to load_handler on
 * the main thread. That handler rebuilds or extends the adapter using rows parsed by
 * webjflistdatatoxml. A fetch starts from onInit, a filter button, a pull-down refresh, or a
 * scroll that reaches the last loaded row.
 */
package com.ixvevio.ws;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.ws.tools.MD5;
import com.ixvevio.ws.tools.PullRefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Activity that also receives the PullRefreshLayout callbacks: onSnapToTop starts a reload through
 * pull_mHandler, and pull_dataloaded later puts the header back to its idle look.
 */
public class ListmainJF extends Activity implements PullRefreshLayout.OnPullListener,PullRefreshLayout.OnPullStateListener  {
	ListView mListView_jf;

	LinearLayout Lay_listmainjf_qh;
	LinearLayout Lay_listmainjf_mn;
	Button btn_listmainjf_mnall;Button btn_listmainjf_man;Button btn_listmainjf_nv;
	Button btn_listmainjf_lb01;Button btn_listmainjf_lb02;	Button btn_listmainjf_lb03;
	Button btn_listmainjf_lb04;Button btn_listmainjf_lb05;	Button btn_listmainjf_lb06;
	Button btn_listmainjf_lb07;Button btn_listmainjf_lb08;	Button btn_listmainjf_lb09;

	FrameLayout fLay_listmainjf_addtxl;
	FrameLayout flay_listmainjf_txlhint;TextView txt_listmainjf_txlhint;

	TextView txt_userzwtj_title;
	RelativeLayout rlay_listmainjf_footer;
	SQLiteDatabase tmp_cur_db;
	Cursor myCursor_read;
	private View loadshowFramelayout = null;//显示加载动画
	private View imageshowFramelayout = null;	TextView txttitle_frameimge; ImageView img_frameimgeshow;//显示二维码图片
	/**
	 * Passed to load_Thread as tmp_sort and sent to the server as c_fs; the shown code only ever
	 * sets it to "1".
	 */
	private String c_cur_tmpwhere_fs = "1";//用来存放查询条件
	/**
	 * Current user id, sent as c_uid; it is copied from the application in onInit before the first
	 * fetch.
	 */
	private String c_cur_tmpwhere_user = "";
	/**
	 * "2" in scan mode (c_in_type "2") and "1" otherwise; it is sent as c_ws and also given to
	 * every parsed row by webjflistdatatoxml.
	 */
	private String c_cur_tmpwhere_ws = "";//_ws
	/**
	 * Sent as c_class. The industry buttons set "01" to "09", and the gender buttons set "", "man"
	 * or "nv". It starts as "01" in every mode, so the first load of modes 1 and 2 also carries
	 * "01".
	 */
	private String c_cur_tmpwhere_lb = "01";//_lb
	private String cur_tmp_returnxml = "";//存放读取网络数据返回的xml文本；
	/**
	 * Contact fields are filled by lxuserlistselect or the bulk-add loop and are copied into
	 * finals by load_Thread before its worker starts.
	 */
	private String tmp_curlxrname = "";
	private String tmp_curlxrmob = "";//当前联系人电话
	private String tmp_curlxrpic = "";
	private String tmp_curlxrcomp = "";
	/**
	 * Image URL of the QR row last opened, set by the item click and read by the overlay's save
	 * button.
	 */
	private String c_tmp_cur_ewmimgpic = "";//当前需要保存的二维码图片路径	
	/**
	 * Always starts and ends with ",", for example ",1001:A,1002:B," after picking two rows.
	 * Because each "id:name" entry is wrapped in commas, an exact entry can be tested and removed
	 * by substring. webjflistdatatoxml strips "," and ":" from names and mobiles so that entries
	 * keep this format.
	 */
	private String c_tmp_lxr_user_list = ",";	// 定义已选当前通讯录的用户变量
	
	private int i_mp_one = 1;
	/**
	 * Page number of the last requested page. Scrolling raises it by one, and refreshmplistview
	 * resets it to 1.
	 */
	private int coefficient_mp = 1;//listview滚动时改用的变量
	/**
	 * Last-row position that already triggered a next-page load; it keeps onScroll from requesting
	 * the same page twice.
	 */
	private int m_cur_listitem_mp = 0;//列表最后一行是第几个
	/**
	 * Row count at which the next page is requested. It starts at 20 and grows by 20 for each
	 * requested page, matching the page size "20" sent to the server.
	 */
	private int m_cur_listitemcount_mp = 20;//列表中现在总共有多少行
	/**
	 * True once the last parsed page reported a count other than 20; load_Thread resets it to
	 * false for each fresh (tmp_lb 1) load.
	 */
	private boolean endOfAlbums_jf = false;//记录是否有下一页了
	/**
	 * 99 keeps this code apart from the load_Thread codes 1 to 3, which share load_handler.
	 */
	private final int MSG_LOADBK = 99;
	private boolean c_tmp_is_nolist_flag = false;//首次加载没有数据
    private String c_afferent_type = "1";//操作类型：1互粉、2扫描、3行业
	
	//多线程处理列表相关
	ListMasterAdapter adapter_jf;
	/**
	 * These codes belong to pull_mHandler only, so they do not clash with load_handler's 1 and 2.
	 */
	private final static int MSG_LOADING = 1;// 正在加载数据
    private final static int MSG_LOADED = 2;// 加载数据完成
    @SuppressLint("HandlerLeak")
	private Handler pull_mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_LOADING:  //获取数据
            	load_Thread(1,1,c_cur_tmpwhere_fs,"1");
                pull_mHandler.sendEmptyMessageDelayed(MSG_LOADED, 1000);
                break;
            case MSG_LOADED:
            	pull_dataloaded();   //加载完数据
                break;
            }
         }
    };

    /** Called when the activity is first created. */
	@SuppressLint({ "NewApi", "CutPasteId" })
	@Override
    public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this call stays at the top.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listmainjf);
        pubapplication.getInstance().addActivity(this);
        
        // Installing a thread policy replaces the platform default. Because this one only logs,
        // disk and network use on the main thread (such as the download in saveimgtoxc) is written
        // to the log instead of being stopped.
        if (android.os.Build.VERSION.SDK_INT>10) {  
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()  
                    .detectDiskReads()  
                    .detectDiskWrites()  
                    .detectNetwork()   // or .detectAll() for all detectable problems  
                    .penaltyLog()  
                    .build());  
            // penaltyDeath ends the process when a SQLite object is found leaked, so each Cursor
            // opened here must be closed, as chklxrgroups and the contact-add worker do.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()  
                    .detectLeakedSqlLiteObjects()  
                    .penaltyLog()  
                    .penaltyDeath()  
                    .build());  
        }
        
//      取得页面传递过来的参数值
        Bundle extras_contralpanel = getIntent().getExtras();
        // Must be non-null, because later code calls equalsIgnoreCase on it. It must also be set
        // before onInit, which reads it to choose c_cur_tmpwhere_ws.
        c_afferent_type = extras_contralpanel.getString("c_in_type");
        onInit();//初始化操作
        
//        先隐藏切换层
        this.Lay_listmainjf_qh.setVisibility(View.GONE);	
        // Both filter bars start hidden, and the branch below shows the one that fits the mode.
        this.Lay_listmainjf_mn.setVisibility(View.GONE);	
    	//改变整体下拉显示高度(dimen)
    	PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160); 
        
    	// "3" is industry mode, "1" is mutual-follow mode and any other value is scan mode. Only
    	// modes 1 and 2 change the hint text, and industry mode keeps the layout's own text.
    	if (c_afferent_type.equalsIgnoreCase("3")) {
    		txt_userzwtj_title.setText("行业加粉");
    		this.Lay_listmainjf_qh.setVisibility(View.VISIBLE);	
		} else if	(c_afferent_type.equalsIgnoreCase("1")) {
    		txt_userzwtj_title.setText("微+互粉");
    		txt_listmainjf_txlhint.setText("提示：您只要对想要添加的用户数据打钩后，然后点击添加到通讯录按钮即可导入到你的手机通讯录中(数据随机产生)。");
    		this.Lay_listmainjf_mn.setVisibility(View.VISIBLE);	
		} else {
			txt_userzwtj_title.setText("扫描加粉");
    		txt_listmainjf_txlhint.setText("提示：您只要点击某用户会弹出二维码，保存到相册中，然后打开微信扫一扫，扫描相册中的二维码即可(数据随机产生)。");
    		this.Lay_listmainjf_mn.setVisibility(View.VISIBLE);	
		}
    	
    	// 初始化保存选中的用户数据集合
        ((pubapplication) getApplication()).checkedMap.clear();
    	// Runs on the main thread and may create the contacts group that this app's inserted
    	// contacts use.
    	chklxrgroups();//联系人分组中没有本产品组就添加
    	
        // 读取数据用
        tmp_cur_db = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
    }
    /**
     * Builds the two overlay layers, wires every button and list listener, and then starts the
     * first page load. The overlays must be inflated before onewmimageInit, which looks up views
     * inside imageshowFramelayout.
     */
    private void onInit()
	{		
		// 载入加载动画层
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		RelativeLayout miandefaultview_sl01 = (RelativeLayout) this.findViewById(R.id.listmainjf_RLayout);
		// Added after the layout's own children, so when visible the loading layer covers the
		// list.
		miandefaultview_sl01.addView(loadshowFramelayout,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		
		// 载入显示二维码层
		imageshowFramelayout = super.getLayoutInflater().inflate(R.layout.frameimageshow, null);
		miandefaultview_sl01.addView(imageshowFramelayout,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		imageshowFramelayout.setVisibility(View.GONE);
		
		onewmimageInit();
		txt_userzwtj_title = (TextView) this.findViewById(R.id.txt_userzwtj_title);


		rlay_listmainjf_footer = (RelativeLayout) this.findViewById(R.id.rlay_listmainjf_footer);
		rlay_listmainjf_footer.setVisibility(View.GONE);//隐藏加载更多
		
		
		flay_listmainjf_txlhint = (FrameLayout) this.findViewById(R.id.flay_listmainjf_txlhint);
		fLay_listmainjf_addtxl = (FrameLayout) this.findViewById(R.id.fLay_listmainjf_addtxl);fLay_listmainjf_addtxl.setVisibility(View.GONE);		
		
		//改变整体下拉显示高度(dimen)
    	PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160); 
    	mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
        //下拉刷新控件
        mPullLayout = (PullRefreshLayout)findViewById(R.id.pull_container_listmainjf);
        mPullLayout.setOnActionPullListener(this);
        mPullLayout.setOnPullStateChangeListener(this);
        mProgress = findViewById(android.R.id.progress);
        mActionImage = findViewById(android.R.id.icon);
        mActionText = (TextView) findViewById(R.id.pull_note);
        mTimeText = (TextView) findViewById(R.id.refresh_time);
        mActionText.setText(R.string.note_pull_down);
        
        this.Lay_listmainjf_qh = (LinearLayout) this.findViewById(R.id.Lay_listmainjf_qh);	
        this.Lay_listmainjf_mn = (LinearLayout) this.findViewById(R.id.Lay_listmainjf_mn);	
        //返回
		ImageView  bth_listmainjf_return = (ImageView ) this.findViewById(R.id.img_listmainjf_return);//获取回退按钮的句柄
    	bth_listmainjf_return.setOnClickListener(
    			new View.OnClickListener()
    			{												
    					public void onClick(View v)
    					{
    						finish();					
    					}
    		 	}				
    		 );
  
    	RelativeLayout  btn_listmainjf_help = (RelativeLayout ) this.findViewById(R.id.ray_listmainjf_help);//帮助
    	btn_listmainjf_help.setOnClickListener(
    			new View.OnClickListener()
    			{												
    					public void onClick(View v)
    					{
    			    		//没有开通加粉功能
    						if (!((pubapplication) getApplication()).c_tmp_jfval_flag.equalsIgnoreCase("1") && !((pubapplication) getApplication()).c_tmp_jfval_flag.equalsIgnoreCase("2")){
    							new AlertDialog.Builder(ListmainJF.this)
    							   .setTitle(R.string.hello)
    							   .setMessage("您还没有开通加粉功能，不能批量添加，马上去开通？" )
    							   .setPositiveButton(R.string.queren_btn,
    							     new DialogInterface.OnClickListener() {
    							     public void onClick(DialogInterface dialog,int which) 
    							     {
										// 跳转开通加粉
    							        Intent goIntentpass = new Intent();
    			        			      	// Opens UserAdDZ with the same extras as
    			        			      	// jumpuservipdialog: category 4, grade "0" and the
    			        			      	// price held by the application.
    			        			      	goIntentpass.setClass(ListmainJF.this, UserAdDZ.class);
    			        			      	
    			        			      	Bundle passintentbundles = new Bundle();
    			        			      	passintentbundles.putInt("c_go_lb",4);
    			        			      	passintentbundles.putString("c_go_grade","0");
    			        			      	passintentbundles.putString("c_go_price",((pubapplication)getApplication()).c_cur_hyfy_cjjf);
    			        			      	passintentbundles.putString("c_go_num","");
    			        			      	passintentbundles.putString("c_go_type","");
    			        			      	passintentbundles.putString("c_go_title","");
    			        			      	passintentbundles.putString("c_go_text","");
    			        			      	goIntentpass.putExtras(passintentbundles);
    			        			      	startActivity(goIntentpass);
    			        			      	
    							     }
    							 })
    							 .setNegativeButton(R.string.quxiao_btn,
    							     new DialogInterface.OnClickListener() {
    							    	     public void onClick(DialogInterface dialog,int which) 
    							    	     {
    							    	     }
    							      }
    							    )
    							    .create().show();		 
    						}
    						else {
    							// Help text is chosen by mode. The "else" text, used for mode "1",
    							// has the same steps as industry mode minus the industry step.
    							String cur_tmp_cur_bz = "";
    							if (c_afferent_type.equalsIgnoreCase("3")) {
    								cur_tmp_cur_bz = "一、如果是第一次操作则先看一下加粉操作说明，点进去查看手机通讯录和微信的设置(需打开手机通讯录的读写权限和微信隐私中打开向我推荐通讯录朋友)；"
    										+ "\n二、先选择您想添加的行业(只要点一下行业分类名称即可)；"
    										+ "\n三、点击某个想添加的用户(这时用户右上角就会自动打钩，同时在下面会显示添加通讯录按钮)；"
    										+ "\n四、选好添加的用户数据后只要点一下添加通讯录按钮；"
    										+ "\n五、然后打开微信通讯录去添加即可；";
								} else if (c_afferent_type.equalsIgnoreCase("2")) {
									cur_tmp_cur_bz = "一、先点击某用户，会弹出二维码，然后保存到相册中(可以先重复多个用户这样操作)；"
											+ "\n二、然后打开微信扫一扫，扫描相册中的刚保存的二维码即可。";
								} else {
									cur_tmp_cur_bz = "一、如果是第一次操作则先看一下加粉操作说明，点进去查看手机通讯录和微信的设置(需打开手机通讯录的读写权限和微信隐私中打开向我推荐通讯录朋友)；"
													+ "\n二、点击某个想添加的用户(这时用户右上角就会自动打钩，同时在下面会显示添加通讯录按钮)；"
    										+ "\n三、选好添加的用户数据后只要点一下添加通讯录按钮；"
    										+ "\n四、然后打开微信通讯录去添加即可；";
								}
								// Scan mode uses the application's own dialog with no link button.
								// The other modes use an AlertDialog whose positive button opens
								// the settings page.
								if (c_afferent_type.equalsIgnoreCase("2")) {
									//自定义弹窗效果
        							((pubapplication) getApplication()).showpubDialog(ListmainJF.this,"加粉操作步骤：",cur_tmp_cur_bz);
									
								} else {
	    							new AlertDialog.Builder(ListmainJF.this)
	    							   .setTitle("加粉操作步骤：")
	    							   .setMessage(cur_tmp_cur_bz)
	    							   .setPositiveButton("通讯录和微信的设置->查看",
	    							     new DialogInterface.OnClickListener() {
	    							     public void onClick(DialogInterface dialog,int which) 
	    									{    									
	    										// Falls back to the default domain when no current
	    										// web domain is set.
	    										String cur_webmain = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
	    										if (cur_webmain.length() == 0) {
	    											cur_webmain = ((pubapplication) getApplication()).c_pub_webdomain_m;
	    										}		
	    										// The help page URL is the domain, then the help
	    										// path, then the query c_lm, user, c_fs=2 and
	    										// c_xsnr=1; callopenweb only opens it when a network
	    										// is available.
	    										callopenweb(cur_webmain+((pubapplication) getApplication()).c_wyx_help_cjjfsm+"?c_lm="+getResources().getString(R.string.name_lm)+"&user="+((pubapplication) getApplication()).c_pub_cur_user+"&c_fs=2&c_xsnr=1",0,0,"","","",0);//连接web
	    									} 
	    							     }
	    							 )
	    							 .setNegativeButton("取消",
	    							     new DialogInterface.OnClickListener() {
	    							    	     public void onClick(DialogInterface dialog,int which) 
	    							    	     {
	    							    	     }
	    							      }
	    							    )
	    							    .create().show();
								}
							}
    					}
    		 	}				
    		 );    	
    	// Assigned here because onCreate sets its text after onInit returns.
    	txt_listmainjf_txlhint = (TextView) this.findViewById(R.id.txt_listmainjf_txlhint);
    	ImageView  img_listmainjf_txlhintdel = (ImageView ) this.findViewById(R.id.img_listmainjf_txlhintdel);
    	img_listmainjf_txlhintdel.setOnClickListener(
    			new View.OnClickListener()
    			{												
    					public void onClick(View v)
    					{
    						flay_listmainjf_txlhint.setVisibility(View.GONE);
    					}
    		 	}				
    		 );
    	
    	//添加到通讯录
    	Button btn_listmainjf_addtxl = (Button) this.findViewById(R.id.btn_listmainjf_addtxl);//添加到通讯录btn_listmainjf_addtxl
    	btn_listmainjf_addtxl.setOnClickListener(
    			new View.OnClickListener()
    			{												
    					public void onClick(View v)
    					{   
    						// Same enablement check as the help button; without it the bulk add
    						// shows the offer dialog instead.
    						if (!((pubapplication) getApplication()).c_tmp_jfval_flag.equalsIgnoreCase("1") && !((pubapplication) getApplication()).c_tmp_jfval_flag.equalsIgnoreCase("2")){
								jumpuservipdialog();
    						}
    						else {
        						
        						String[] arr_users = null; // 用来保存已选中用户的姓名+电话数组
        						// Example: ",1001:A,1002:B," splits to "", "1001:A", "1002:B". The
        						// leading empty piece is skipped by the length check, and split
        						// drops the trailing one. The list is reset to "," at once, so
        						// later taps start a new selection.
        						arr_users = c_tmp_lxr_user_list.split(",");
        						c_tmp_lxr_user_list = ",";
        						// Counts entries handed to load_Thread. The toast below appears
        						// before those workers finish, so it reports entries attempted,
        						// not contacts actually written.
        						int i_addnum = 0; // 已添加的用户数

        						for (int i = 0;i < arr_users.length; i++) {
        							if (arr_users[i].length() > 0 ) {
        								// indexOf(":") > 0 also requires a non-empty part before
        								// the colon; that part is used as the phone number.
        								if (arr_users[i].indexOf(":") > 0) {
        									// load_Thread hands its worker a copy of the tmp_curlxr*
        									// fields, so they are set right before each
        									// load_Thread call. Passing "1" as tmp_sort makes the
        									// worker skip the wyx_jfmobuser record that the
        									// long-press path writes.
        									tmp_curlxrmob = arr_users[i].substring(0,arr_users[i].indexOf(":"));
        									tmp_curlxrname = arr_users[i].substring(arr_users[i].indexOf(":")+1);
        									tmp_curlxrpic = "";
        									tmp_curlxrcomp = "";	
        									load_Thread(3,1,"1","1");	        									
        									i_addnum++;
        								}
        							}
        						}       	
        						// The add button is hidden again because the selection list has
        						// just been emptied.
        						fLay_listmainjf_addtxl.setVisibility(View.GONE);//隐藏添加按钮
        						((pubapplication) getApplication()).showpubToast("添加成功，共添加了" + i_addnum + "个用户到通讯录！");	
    						}
    					}
    		 	}				
    		 );       	

    	// The gender buttons pass 0 (all), 1 or 2 to mnwhereevent.
    	btn_listmainjf_mnall = (Button) this.findViewById(R.id.btn_listmainjf_mnall);//全部
    	btn_listmainjf_mnall.setOnClickListener(
    			new View.OnClickListener()
    			{												
    					public void onClick(View v)
    					{
    						mnwhereevent(0);
    					}
    		 	}				
    		 );
    	btn_listmainjf_man = (Button) this.findViewById(R.id.btn_listmainjf_man);//男
    	btn_listmainjf_man.setOnClickListener(
    			new View.OnClickListener()
    			{												
    					public void onClick(View v)
    					{
    						mnwhereevent(1);
    					}
    		 	}				
    		 );
    	btn_listmainjf_nv = (Button) this.findViewById(R.id.btn_listmainjf_nv);//女
    	btn_listmainjf_nv.setOnClickListener(
    			new View.OnClickListener()
    			{												
    					public void onClick(View v)
    					{
    						mnwhereevent(2);
    					}
    		 	}				
    		 );
    	
    	// Button n of the nine industry buttons passes n to mpwhereevent.
    	btn_listmainjf_lb01 = (Button) this.findViewById(R.id.btn_listmainjf_lb01);//01
    	btn_listmainjf_lb01.setOnClickListener(
    			new View.OnClickListener()
    			{												
    					public void onClick(View v)
    					{
    						mpwhereevent(1);
    					}
    		 	}				
    		 );
    	btn_listmainjf_lb02 = (Button) this.findViewById(R.id.btn_listmainjf_lb02);//02
    	btn_listmainjf_lb02.setOnClickListener(
    			new View.OnClickListener()
    			{												
    					public void onClick(View v)
    					{
    						mpwhereevent(2);
    					}
    		 	}				
    		 );
    	btn_listmainjf_lb03 = (Button) this.findViewById(R.id.btn_listmainjf_lb03);//03
    	btn_listmainjf_lb03.setOnClickListener(
    			new View.OnClickListener()
    			{												
    					public void onClick(View v)
    					{
    						mpwhereevent(3);
    					}
    		 	}				
    		 );
    	btn_listmainjf_lb04 = (Button) this.findViewById(R.id.btn_listmainjf_lb04);//04
    	btn_listmainjf_lb04.setOnClickListener(
    			new View.OnClickListener()
    			{												
    					public void onClick(View v)
    					{
    						mpwhereevent(4);
    					}
    		 	}				
    		 );
    	btn_listmainjf_lb05 = (Button) this.findViewById(R.id.btn_listmainjf_lb05);//05
    	btn_listmainjf_lb05.setOnClickListener(
    			new View.OnClickListener()
    			{												
    					public void onClick(View v)
    					{
    						mpwhereevent(5);
    					}
    		 	}				
    		 );
    	btn_listmainjf_lb06 = (Button) this.findViewById(R.id.btn_listmainjf_lb06);//06
    	btn_listmainjf_lb06.setOnClickListener(
    			new View.OnClickListener()
    			{												
    					public void onClick(View v)
    					{
    						mpwhereevent(6);
    					}
    		 	}				
    		 );
    	btn_listmainjf_lb07 = (Button) this.findViewById(R.id.btn_listmainjf_lb07);//07
    	btn_listmainjf_lb07.setOnClickListener(
    			new View.OnClickListener()
    			{												
    					public void onClick(View v)
    					{
    						mpwhereevent(7);
    					}
    		 	}				
    		 );
    	btn_listmainjf_lb08 = (Button) this.findViewById(R.id.btn_listmainjf_lb08);//08
    	btn_listmainjf_lb08.setOnClickListener(
    			new View.OnClickListener()
    			{												
    					public void onClick(View v)
    					{
    						mpwhereevent(8);
    					}
    		 	}				
    		 );
    	btn_listmainjf_lb09 = (Button) this.findViewById(R.id.btn_listmainjf_lb09);//09
    	btn_listmainjf_lb09.setOnClickListener(
    			new View.OnClickListener()
    			{												
    					public void onClick(View v)
    					{
    						mpwhereevent(9);
    					}
    		 	}				
    		 );

        // 列表数据
        mListView_jf = (ListView) this.findViewById(R.id.lview_listmainjf);
        // The adapter receives the loading layer and the application's display metrics; rows are
        // added only through webjflistdatatoxml.
        adapter_jf = new ListMasterAdapter(null, this, mListView_jf, null, loadshowFramelayout,"",((pubapplication)getApplication()).c_pub_cur_displaymetrics,((pubapplication)getApplication()));
        mListView_jf.setAdapter(adapter_jf);

        mListView_jf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
				ListViewModel cur_listrow = (ListViewModel) adapter_jf.getItem(position);
				// Rows whose list_model_isfs is "2" open the QR overlay instead of toggling
				// selection.
				if (cur_listrow.list_model_isfs.equalsIgnoreCase("2")){//如果是二维码则弹出放大
					// Stored so the overlay's save button knows which image URL to download.
					c_tmp_cur_ewmimgpic = cur_listrow.list_model_pic;
					txttitle_frameimge.setText("关注"+ cur_listrow.list_model_username);
					// 设置二维码图片
					ImageLoader.getInstance().displayImage(cur_listrow.list_model_pic, img_frameimgeshow, ((pubapplication)getApplication()).universal_options_slt);
					imageshowFramelayout.setVisibility(View.VISIBLE);
				}
				else {
					// Rows with an id of one character or less cannot be selected.
					if (cur_listrow.list_model_id.length() > 1) {
						CheckedTextView ischecked = (CheckedTextView)view.findViewById(R.id.chk_listmainviewrw);
						// toggle flips the check mark, and the lines below set the state just read
						// back.
						ischecked.toggle();
						// 添加或者移除List集合中的每个行数据
						if (ischecked.isChecked()) {
							ischecked.setChecked(true);
							// Appends only when the exact ",id:name," entry is absent, so tapping
							// a row twice never stores it twice.
							if (c_tmp_lxr_user_list.indexOf("," + cur_listrow.list_model_id + ":"+ cur_listrow.list_model_username + ",") < 0) {
								c_tmp_lxr_user_list = c_tmp_lxr_user_list + cur_listrow.list_model_id + ":"+ cur_listrow.list_model_username + ",";
							}
						} else {
							ischecked.setChecked(false);
							// Replacing with "," keeps the delimiters intact: removing 1001:A from
							// ",1001:A,1002:B," leaves ",1002:B,".
							if (c_tmp_lxr_user_list.indexOf("," + cur_listrow.list_model_id + ":"	+ cur_listrow.list_model_username	+ ",") >= 0) {
								c_tmp_lxr_user_list = c_tmp_lxr_user_list.replace(
										"," + cur_listrow.list_model_id + ":"		+ cur_listrow.list_model_username	+ ",", ",");
							}
						}
						// 记录列表某行的的选中状态
						((pubapplication) getApplication()).checkedMap.put(position,
								ischecked.isChecked());
						// "," alone has length 1. An entry such as ",13800000000:A," has 15
						// characters and passes the threshold of 10, which shows the add button.
						if(c_tmp_lxr_user_list.length() > 10) {
							fLay_listmainjf_addtxl.setVisibility(View.VISIBLE);//显示添加通讯录
						}else {
							fLay_listmainjf_addtxl.setVisibility(View.GONE);//隐藏添加通讯录
						}
					}
				}
			}
		});
        
        // Long press offers a single-contact add through lxuserlistselect, with the row's
        // username, id, picture and title passed as name, mobile, picture and company.
        mListView_jf.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				ListViewModel cur_listrow = (ListViewModel) adapter_jf.getItem(position);
				
				// Any non-empty id is enough here, unlike the click handler, which needs more than
				// one character.
				if (cur_listrow.list_model_id.length() > 0){
					lxuserlistselect(cur_listrow.list_model_username,cur_listrow.list_model_id,cur_listrow.list_model_userpic,cur_listrow.list_model_title,"","");//添加到通讯
				}
				else {
					((pubapplication) getApplication()).showpubToast("Ta不想打扰，不能添加到通讯录！");
				}
				// Returning false leaves the long press unconsumed, so the list may still deliver
				// the normal item click afterwards.
				return false;
			}
		});
        
        // Loads the next page when the bottom visible row reaches the current row target.
        mListView_jf.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view,
								 int firstVisibleItem, //第一个可见行下标
								 int visibleItemCount, //当前ListView可见行行数
								 int totalItemCount) //当前ListView行总数
			{
				//加载更多功能代码块
				int lastItem = firstVisibleItem + visibleItemCount;
				// Skips the empty-list case, where both counts are 0.
				if(lastItem > 0 && totalItemCount > 0) {
					// Trace: page 1 has 20 rows, so when the last visible position reaches 20 the
					// code sets the target to 40, sets coefficient_mp to 2 and requests page "2".
					// The next request happens at 40, for page "3". After a short page sets
					// endOfAlbums_jf, no further page is requested.
					if(lastItem == m_cur_listitemcount_mp && !endOfAlbums_jf) {
						// The same last position does not trigger twice while the list settles.
						if(m_cur_listitem_mp != lastItem) {
							m_cur_listitem_mp = lastItem;
							rlay_listmainjf_footer.setVisibility(View.VISIBLE);//显示加载更多
							m_cur_listitemcount_mp = m_cur_listitemcount_mp + 20;
							coefficient_mp = coefficient_mp + 1;
							// c_zt is 0, so the full-screen loader stays hidden and the footer row
							// shows progress instead.
							load_Thread(2,0,c_cur_tmpwhere_fs,String.valueOf(coefficient_mp));	//线程获取最新的列表区数据
						}
					}
				}
			}
		});
	    //加载数据
		c_cur_tmpwhere_ws = "1";
		// Scan mode asks the server for list type "2"; the other modes use "1".
		if (c_afferent_type.equalsIgnoreCase("2")) {
			c_cur_tmpwhere_ws = "2";
		}
	    c_cur_tmpwhere_fs = "1";//fs_wx
		c_cur_tmpwhere_lb = "01";//lb01
		c_cur_tmpwhere_user = ((pubapplication) getApplication()).c_pub_cur_user;
	    // First page load; it runs before onCreate assigns tmp_cur_db, which this fetch path does
	    // not use.
	    load_Thread(1,1,c_cur_tmpwhere_fs,"1");	//线程获取最新的列表区数据
	}
    
    /**
     * Wires the QR overlay: close and delete both hide it, and save downloads the current image
     * before hiding it.
     */
    private void onewmimageInit(){
		//关闭
		TextView btn_no_frameimageshow = (TextView)imageshowFramelayout.findViewById(R.id.txt_no_frameimageshow);
		btn_no_frameimageshow.setOnClickListener(
    			new View.OnClickListener()				{			 	
    					public void onClick(View v)		{	
							imageshowFramelayout.setVisibility(View.GONE);
    					}
    		 }				
    	);
		//关闭删除按钮
		ImageView  img_del_frameimge = (ImageView )imageshowFramelayout.findViewById(R.id.bth_del_frameimge);
		img_del_frameimge.setOnClickListener(
    			new View.OnClickListener()				{												
    					public void onClick(View v)		{
       						imageshowFramelayout.setVisibility(View.GONE);
    					}
    		 	}				
    		 );
		
		//标题
		txttitle_frameimge = (TextView)imageshowFramelayout.findViewById(R.id.txttitle_frameimge);

		//二维码图片
		img_frameimgeshow = (ImageView) imageshowFramelayout.findViewById(R.id.img_frameimgeshow);
		
		//保存本地
		Button img_frameimge_save = (Button) imageshowFramelayout.findViewById(R.id.btn_frameimge_save);
		// The save runs synchronously on the main thread, and the overlay is hidden only after
		// saveimgtoxc returns.
		img_frameimge_save.setOnClickListener(
    			new View.OnClickListener()				{												
    					public void onClick(View v)		{
       						saveimgtoxc(c_tmp_cur_ewmimgpic);
       						imageshowFramelayout.setVisibility(View.GONE);
    					}
    		 	}				
    		 );
	}
    

    /**
     * 下载二维码图片并保存到相册
     */
    private void saveimgtoxc(String imgurl){
        // The millisecond timestamp makes each name new, so the "already exists" check below
        // normally finds no file.
        String fileName = ((pubapplication) getApplication()).c_pub_cur_user+"_ewm_"+ System.currentTimeMillis() + ".jpg";
        String SD_PATH = ((pubapplication)getApplication()).PIC_TEMP_MYPATH;
        // DCIM/Camera is used when it exists, then DCIM, and otherwise the application's temp
        // folder PIC_TEMP_MYPATH.
        String SD_PATH_dcim = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM" + File.separator;
        String SD_PATH_xc = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM" + File.separator + "Camera" + File.separator;
        boolean isCamarafloderCreate = (new File(SD_PATH_xc)).exists();
        if (!isCamarafloderCreate){ //判断相册那文件夹是否存在
            boolean isfloderCreate = (new File(SD_PATH_dcim)).exists();
            if (isfloderCreate){ //照片存放文件夹存在则存到该目录，否则存到临时目录
                SD_PATH = SD_PATH_dcim;
            }
        }
        else {
            SD_PATH = SD_PATH_xc;
        }
        // The target folder is not created here; if it is missing, opening the output stream
        // throws and the catch below swallows it.
        File file = new File(SD_PATH, fileName);
        // An existing file is kept as it is, and no download happens.
        if (!file.exists()) {//如果原本文件不存在就读取保存
            try{  
                URL url = new URL(imgurl);  
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();  
                // The connect step and each read are limited to 6 seconds.
                conn.setConnectTimeout(6000);//设置超时间为6秒  
                conn.setReadTimeout(6000);
                conn.setRequestMethod("GET");  
                conn.setDoInput(true);
                //获取响应码  
                int responseCode = conn.getResponseCode();
                // Only a 200 response writes the file. Other codes and any exception leave no file,
                // and the check below then reports the failure.
                if (responseCode == HttpURLConnection.HTTP_OK) {  
                    //得到输入流  
                    InputStream inStream = conn.getInputStream();
                    // Copies the response in 1 KB chunks until read returns -1.
                    FileOutputStream downWordOut = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int readLength;//已读到字节数

                    while ((readLength = inStream.read(buffer)) != -1) {
                        downWordOut.write(buffer, 0, readLength);
                    }
                    inStream.close();
                    downWordOut.close();
                }
            }catch (Exception e) {  
            }
        }

        // File existence is the only success signal, because every download failure is caught
        // silently.
        if (!file.exists()) {
            ((pubapplication)getApplication()). showpubToast("图片保存失败！");
            return;
        }
        //显示保存地址  
        String tmp_show_addr = "图片已保存："+ SD_PATH + fileName ;
        // Below API 29 the image is also inserted into the MediaStore gallery; a missing file is
        // ignored.
        if (android.os.Build.VERSION.SDK_INT < 29) {
            //把文件插入到系统图库
            try {
                MediaStore.Images.Media.insertImage(getContentResolver(), SD_PATH + fileName, fileName, null);
            } catch (FileNotFoundException e) {
            }
        }
        //通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(SD_PATH + fileName));
        intent.setData(uri);
        sendBroadcast(intent);
        ((pubapplication)getApplication()). showpubToast(tmp_show_addr);//显示保存地址
        ((pubapplication)getApplication()). showpubToast(tmp_show_addr);//显示保存地址
      
    }
    
    /**
     * Gender filter: it clears the checked map, highlights only the pressed button, sets
     * c_cur_tmpwhere_lb and reloads from page 1.
     */
    private void mnwhereevent(int num_where) {
		// 初始化保存选中的用户数据集合
        ((pubapplication) getApplication()).checkedMap.clear();
        
        btn_listmainjf_mnall.setBackgroundResource(R.drawable.switch_line);//恢复背景
        btn_listmainjf_man.setBackgroundResource(R.drawable.switch_line);
        btn_listmainjf_nv.setBackgroundResource(R.drawable.switch_line);
          // Any value other than 0 to 2 leaves the class unchanged but still reloads.
          switch (num_where) {
          	case 0: 
          		btn_listmainjf_mnall.setBackgroundResource(R.drawable.switch_line_effect);
          		c_cur_tmpwhere_lb = "";
          		break;
          	case 1:
          		btn_listmainjf_man.setBackgroundResource(R.drawable.switch_line_effect);
          		c_cur_tmpwhere_lb = "man";
          		break;
          	case 2:
          		btn_listmainjf_nv.setBackgroundResource(R.drawable.switch_line_effect);
          		c_cur_tmpwhere_lb = "nv";
         		break;          		  
          	default:         		
          		break;
          }
          load_Thread(1,1,c_cur_tmpwhere_fs,"1");	//线程获取最新的列表区数据
          // Both calls are needed: scrollTo resets the view offset, and setSelection moves the
          // adapter position back to the first row.
          mListView_jf.scrollTo(0, 0);mListView_jf.setSelection(0);//滚动到顶端
    }

    /**
     * Industry filter for buttons 1 to 9: button n sends class "0n".
     */
    private void mpwhereevent(int num_where) {
		// 初始化保存选中的用户数据集合
        ((pubapplication) getApplication()).checkedMap.clear();
        
        // Every button is reset first so that exactly one keeps the highlighted background.
        btn_listmainjf_lb01.setBackgroundResource(R.drawable.switch_line);//恢复背景
        btn_listmainjf_lb02.setBackgroundResource(R.drawable.switch_line);
        btn_listmainjf_lb03.setBackgroundResource(R.drawable.switch_line);
        btn_listmainjf_lb04.setBackgroundResource(R.drawable.switch_line);
        btn_listmainjf_lb05.setBackgroundResource(R.drawable.switch_line);
        btn_listmainjf_lb06.setBackgroundResource(R.drawable.switch_line);
        btn_listmainjf_lb07.setBackgroundResource(R.drawable.switch_line);
        btn_listmainjf_lb08.setBackgroundResource(R.drawable.switch_line);
        btn_listmainjf_lb09.setBackgroundResource(R.drawable.switch_line);
          switch (num_where) {
        	case 1:
         		btn_listmainjf_lb01.setBackgroundResource(R.drawable.switch_line_effect);
         		c_cur_tmpwhere_lb = "01";
         		break;
        	case 2:
         		btn_listmainjf_lb02.setBackgroundResource(R.drawable.switch_line_effect);
         		c_cur_tmpwhere_lb = "02";
         		break;  
        	case 3:
         		btn_listmainjf_lb03.setBackgroundResource(R.drawable.switch_line_effect);
         		c_cur_tmpwhere_lb = "03";
         		break;  
        	case 4:
         		btn_listmainjf_lb04.setBackgroundResource(R.drawable.switch_line_effect);
         		c_cur_tmpwhere_lb = "04";
         		break;  
        	case 5:
         		btn_listmainjf_lb05.setBackgroundResource(R.drawable.switch_line_effect);
         		c_cur_tmpwhere_lb = "05";
         		break;  
        	case 6:
         		btn_listmainjf_lb06.setBackgroundResource(R.drawable.switch_line_effect);
         		c_cur_tmpwhere_lb = "06";
         		break;  
        	case 7:
         		btn_listmainjf_lb07.setBackgroundResource(R.drawable.switch_line_effect);
         		c_cur_tmpwhere_lb = "07";
         		break;  
        	case 8:
         		btn_listmainjf_lb08.setBackgroundResource(R.drawable.switch_line_effect);
         		c_cur_tmpwhere_lb = "08";
         		break;  
        	case 9:
         		btn_listmainjf_lb09.setBackgroundResource(R.drawable.switch_line_effect);
         		c_cur_tmpwhere_lb = "09";
         		break;  
          	default:         		
          		break;
          }
          // Reloads page 1 with the new class; c_tmp_lxr_user_list is not cleared here, unlike
          // checkedMap.
          load_Thread(1,1,c_cur_tmpwhere_fs,"1");	//线程获取最新的列表区数据
          mListView_jf.scrollTo(0, 0);mListView_jf.setSelection(0);//滚动到顶端
    }
    
    /**
     * Makes sure a contacts group with the application's app_groupId exists. Any failure, such as
     * a denied contacts permission or a null cursor, sets app_groupId to 0.
     */
    private void chklxrgroups() {
    	try {
            //检测联系人里是否有本产品组，如没有则添加
            Cursor mycursor = getContentResolver().query(ContactsContract.Groups.CONTENT_URI, null, null, null, null);
            //如果mycursor中包含了某个分组，返回‘真’
            boolean isfindgroup = false;
            // Scans every group row. There is no early exit, so the whole cursor is read even
            // after a match.
            if (mycursor.moveToFirst()) {
                do {
                    int groupId = mycursor.getInt(mycursor.getColumnIndex(ContactsContract.Groups._ID));
                    if (((pubapplication) getApplication()).app_groupId == groupId) {
                        isfindgroup = true;
                    }
                } while (mycursor.moveToNext());
            }
            // Closing the cursor matters because the VM policy set in onCreate ends the process
            // for leaked SQLite objects.
            mycursor.close();
            //如果没有本产品分组则运行下面语句
            if (!isfindgroup) {
                //添加到联系人本产品组里
                ContentValues cv = new ContentValues();
                // The row is inserted with an explicit _ID equal to app_groupId and the app name
                // as its title.
                cv.put(ContactsContract.Groups._ID, ((pubapplication) getApplication()).app_groupId);
                cv.put("title", getResources().getString(R.string.app_name));
                getContentResolver().insert(ContactsContract.Groups.CONTENT_URI, cv);
                cv.clear();
            }
        }catch (Exception e) {
            ((pubapplication) getApplication()).app_groupId = 0;//表示创建失败
        }
	}   
          
    /**
     * Runs on the main thread for tmp_lb 1. It empties the adapter, resets the paging counters to
     * page 1 with a target of 20, and parses the new XML. It then posts MSG_LOADBK, which hides
     * the loader after a further second.
     */
    private void refreshmplistview(String cur_webreadxml) {
    	adapter_jf.clean();//清除现有数据
		coefficient_mp = 1;
		m_cur_listitem_mp = 0;
		m_cur_listitemcount_mp =20;
	    webjflistdatatoxml(cur_webreadxml,"20",1,adapter_jf);//将下载的数据添加到数据集中
	    // webjflistdatatoxml reports "more pages or not" through this shared application field
	    // instead of its return value.
	    endOfAlbums_jf = ((pubapplication) getApplication()).c_pub_tmp_boolean;//用这个返回是否有下一页
	    adapter_jf.notifyDataSetChanged();//最后通知适配器更新控件
		//加载完毕后关掉加载动画
		loadshowFramelayout.setVisibility(View.GONE);
	    
		Message msg = new Message();
		msg.what = MSG_LOADBK;
		load_handler.sendMessage(msg);
	}
    
    /**
     * Appends a page without clearing rows or resetting counters, then hides the footer row shown
     * by onScroll.
     */
    private void refreshmpnextlistview(String cur_webreadxml) {
	    webjflistdatatoxml(cur_webreadxml,"20",1,adapter_jf);//将下载的数据添加到数据集中
	    endOfAlbums_jf = ((pubapplication) getApplication()).c_pub_tmp_boolean;//用这个返回是否有下一页
	    adapter_jf.notifyDataSetChanged();//最后通知适配器更新控件
	    rlay_listmainjf_footer.setVisibility(View.GONE);//隐藏加载更多		
	}
    
    /**
     * Stores the chosen contact in the tmp_curlxr* fields before showing the menu, because
     * userlxr_select reads them through load_Thread.
     */
    private void lxuserlistselect(String lxr_name ,
		    					  String lxr_mob,
		    					  String lxr_pic,
		    					  String lxr_comnpamy,
		    					  String c_where,
		    					  String c_where_id) {
		this.tmp_curlxrname = lxr_name;
		this.tmp_curlxrmob = lxr_mob;
		this.tmp_curlxrpic = lxr_pic;
		this.tmp_curlxrcomp = lxr_comnpamy;
			
		// Only item 0 does anything; userlxr_select ignores item 1.
		final String[] items = { "添加到通讯录","给Ta打电话(关闭)" };
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_menu_more)
				.setTitle(R.string.app_name).setItems(items, userlxr_select)
				.setNegativeButton(R.string.quxiao_btn,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,	int which) {
							}
						}).create().show();
	}
    
    /* 通讯录列表的对话框显示 */
	DialogInterface.OnClickListener userlxr_select = new DialogInterface.OnClickListener() { 
		// Item 0 adds the stored contact with an empty tmp_sort, which makes the worker also
		// record the mobile in the local wyx_jfmobuser table.
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case 0:  
				load_Thread(3,1,"","1");	//线程添加到通讯录
				break;
			case 1:
				break;
			}
		}
	};

    /**
     * Offer dialog shown when the feature flag is not "1" or "2"; confirming opens UserAdDZ with
     * category 4.
     */
    private void jumpuservipdialog(){
    	new AlertDialog.Builder(ListmainJF.this)
		   .setTitle(R.string.hello)
		   .setMessage("您还没有开通加粉功能，不能批量添加，马上去开通？" )
		   .setPositiveButton(R.string.queren_btn,
		     new DialogInterface.OnClickListener() {
		     public void onClick(DialogInterface dialog,int which) 
		     {
				// 跳转开通加粉
		        Intent goIntentpass = new Intent();
			      	goIntentpass.setClass(ListmainJF.this, UserAdDZ.class);
			      	
			      	Bundle passintentbundles = new Bundle();
			      	passintentbundles.putInt("c_go_lb",4);
			      	passintentbundles.putString("c_go_grade","0");
			      	passintentbundles.putString("c_go_price",((pubapplication)getApplication()).c_cur_hyfy_cjjf);
			      	passintentbundles.putString("c_go_num","");
			      	passintentbundles.putString("c_go_type","");
			      	passintentbundles.putString("c_go_title","");
			      	passintentbundles.putString("c_go_text","");
			      	goIntentpass.putExtras(passintentbundles);
			      	startActivity(goIntentpass);			      	
		     }
		 })
		 .setNegativeButton(R.string.quxiao_btn,
		     new DialogInterface.OnClickListener() {
		    	     public void onClick(DialogInterface dialog,int which) 
		    	     {
		    	     }
		      }
		    )
		    .create().show();
    	
    }
    
    /**
     * 从网络读取加粉用户列表数据
     * @param c_lb 类别
     * @param c_fs 方式
     * @param c_uid 用户ID
     * @param c_ws 列表类型
     * @param c_class 分类号
     * @param i_num 当前每页条数
     * @param page 当前查询页码
     */
    private String readwebjflistedata(String c_lb,
    								String c_fs,
    								String c_uid,
    								String c_ws,			
    								String c_class,
    								String i_num,
    								String page) {
		// Any exception, or the server reply "http_error_400", becomes "", and load_Thread treats
		// "" as a failed read.
		String read_xml = "";	
		try{		
			// c_ac changes daily: it is the MD5 of "ixvevio_pubdata_" plus today's date, sent
			// together with that date as c_acdate.
			String c_appname_md5 = "ixvevio_pubdata_" + ((pubapplication) getApplication()).GetNowDate(1);//每天校验一次
			c_appname_md5 = MD5.lowMD5(c_appname_md5);
			// For example, c_fs "1", user "abc" and 20 rows hash "wyx_wxjf_1~abc~20" to give
			// c_ac2.
			String c_read_md5 = "wyx_wxjf_"+ c_fs + "~" + c_uid + "~" + i_num; //加粉
			c_read_md5 = MD5.lowMD5(c_read_md5);			
			Map<String, String> params = new HashMap<String, String>();
			params.put("c_lb",c_lb);
			params.put("c_fs",c_fs);
			params.put("c_uid",c_uid);
			params.put("c_ws",c_ws);
			params.put("c_class",c_class);
			// The app tag is "a" followed by the name_lm string resource.
			params.put("c_app","a"+getResources().getString(R.string.name_lm));
			params.put("i_num",i_num);
			params.put("page",page);
			params.put("c_ac",c_appname_md5);
			params.put("c_ac2",c_read_md5);
			params.put("c_acdate",((pubapplication) getApplication()).GetNowDate(1));
			// Uses the current display domain and falls back to c_pub_webdomain_m when it is
			// empty.
			String cur_webmain = ((pubapplication) getApplication()).c_cur_wzshow_domain;
			if (cur_webmain.length() == 0) {
				cur_webmain = ((pubapplication) getApplication()).c_pub_webdomain_m;
			}
			read_xml = pubfunc.sendPostRequest( cur_webmain + ((pubapplication) getApplication()).c_read_pubxml_url,  params, "utf-8",6);						
			if (read_xml.equalsIgnoreCase("http_error_400")) {
				read_xml = "";
			}
		} catch (Exception e) {
			read_xml = "";
		}
			
		return read_xml;
	}
    
	/**
	 * 将字符串xml分析到数据表中
	 * @param xml
	 * @param strI_Num
	 * @param page
	 * @param listViewAdapter
	 * @return
	 */
	public boolean webjflistdatatoxml(String xml,
									 String strI_Num,
									 int page,
									 ListMasterAdapter listViewAdapter) {
		// Fills listViewAdapter from the XML and sets the application's c_pub_tmp_boolean to true
		// when the reported count differs from strI_Num. It returns true only when the count is
		// non-zero and every "lists" element parses.
		boolean isSuccess = false;// 定义解析成功与否变量
		int i = 0;
		String c_datacount = "";
		try {
			// 得到一个DocumentBuilderFactory对象
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// 禁止DOCTYPE声明(防止外部实体)
			try {
				// Parsers that do not support this feature throw, and parsing then goes on without
				// it.
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (Exception e) {
			}
			// 从factory中获得builder
			DocumentBuilder builder = factory.newDocumentBuilder();
			// 将要分析的xml的字符串存入到ByteArrayInputStream流中备用
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
					xml.getBytes());
			// 使用builder解析字符
			Document document = builder.parse(byteArrayInputStream);
			// 读取第一个元素
			Element node = document.getDocumentElement();
			// 总记录数
			NodeList nodelistCount = node.getElementsByTagName("date_count");
			// A missing date_count element or an empty one throws a NullPointerException, which
			// the outer catch turns into false.
			Element elementCount = (Element) nodelistCount.item(0);
			Node childNodesCount = elementCount.getFirstChild();
			String strCount = childNodesCount.getNodeValue();
			c_datacount = strCount;
			// A count of "0" adds no rows and returns false, but the end-of-list flag below is
			// still set.
			if (strCount.equalsIgnoreCase("0")) {// 没有数据
				isSuccess = false;
			} else {
				// 获取所有的需要展示的列表数据
				NodeList nodelistLists = node.getElementsByTagName("lists");
				Element elementLists;
				// 如果有则说明还有
				if (nodelistLists.getLength() > 0) {// 有数据表
					// Rows are added as they are read; if a later element fails, the rows before
					// it stay in the adapter.
					for (; i < nodelistLists.getLength(); i++) {
						elementLists = (Element) nodelistLists.item(i);
						// Each "lists" element must contain c_uid, c_username, c_userpic, c_sex,
						// c_pic and c_mob with text, or parsing stops with an exception.
						NodeList nodeuser = elementLists.getElementsByTagName("c_uid");
						Element elementuser = (Element) nodeuser.item(0);
						Node childNodesuser = elementuser.getFirstChild();
						String c_viewuser = childNodesuser.getNodeValue();
						
						NodeList nodename = elementLists.getElementsByTagName("c_username");
						Element elementname = (Element) nodename.item(0);
						Node childNodesname = elementname.getFirstChild();
						String c_viewname = childNodesname.getNodeValue();
						
						NodeList nodepic = elementLists.getElementsByTagName("c_userpic");
						Element elementpic = (Element) nodepic.item(0);
						Node childNodespic = elementpic.getFirstChild();
						String c_viewpic = childNodespic.getNodeValue();
						
						NodeList nodesex = elementLists.getElementsByTagName("c_sex");
						Element elementsex = (Element) nodesex.item(0);
						Node childNodessex = elementsex.getFirstChild();
						String c_viewsex = childNodessex.getNodeValue();
						
						NodeList nodejfpic = elementLists.getElementsByTagName("c_pic");
						Element elementjfpic = (Element) nodejfpic.item(0);
						Node childNodesjfpic = elementjfpic.getFirstChild();
						String c_viewjfpic = childNodesjfpic.getNodeValue();
						
						NodeList nodemob = elementLists.getElementsByTagName("c_mob");
						Element elementmob = (Element) nodemob.item(0);
						Node childNodesmob = elementmob.getFirstChild();
						String c_viewmob = childNodesmob.getNodeValue();
						//判断处理数据是否有效
						if (c_viewpic.length() < 2) {
							c_viewpic = "";
						}
						if (c_viewjfpic.length() < 2) {
							c_viewjfpic = "";
						}		
						// A mobile of "0" means none and becomes "".
						if (c_viewmob.equalsIgnoreCase("0")) {
							c_viewmob = "";
						}
						//数据过滤
						c_viewname = c_viewname.replace(",", "");
						c_viewname = c_viewname.replace(":", "");
						
						// Only mobiles longer than one character are filtered; "" and one-digit
						// values pass through unchanged.
						if (c_viewmob.length() > 1) {
							c_viewmob = c_viewmob.replace(",", "");
							c_viewmob = c_viewmob.replace(":", "");
						}
						//添加到listview里
						listViewAdapter.addJFListListView(14,c_viewuser,c_viewname,c_viewpic,c_viewsex,c_viewjfpic,c_viewmob,c_cur_tmpwhere_ws,page);
					}
				}
				// Reached only after every element has parsed, including when no "lists" element
				// exists.
				isSuccess = true;
			}
		}
		 catch (Exception e) {
			// An early return skips the end-of-list update, so c_pub_tmp_boolean keeps its
			// previous value. This includes an empty reply, which fails to parse.
			return false;
		}
		// With strI_Num "20", a reported count of "20" means another page may follow (flag false),
		// and any other count, such as "13", marks the end (flag true).
		try{
			//获取选中的显示数
			if (!strI_Num.equalsIgnoreCase(c_datacount)) {
				// b_boolean_jfsjbz 是否结束
				((pubapplication) getApplication()).c_pub_tmp_boolean = true;							
			}
			else {
				// b_boolean_jfsjbz 是否结束
				((pubapplication) getApplication()).c_pub_tmp_boolean = false;			
			}		
		} catch (Exception e) {
		}
		return isSuccess;
	}
	
	//打开地址
	private void callopenweb(String url ,int c_zoom,int c_share,String c_share_url,String c_share_name,String c_share_text,int c_return) {
		// Without a network only a toast appears; otherwise webmain opens the URL with the zoom
		// and share settings.
		if (((pubapplication) getApplication()).isNetworkAvailable()) {	  	
	      	Intent intent = new Intent();
			intent.setClass(ListmainJF.this, webmain.class);
			Bundle bundle = new Bundle();
			bundle.putInt("c_zoom", c_zoom);//是否显示放大
			bundle.putInt("c_share", c_share);//是否显示分享
			bundle.putString("c_cur_url", url);//打开地址
			bundle.putString("c_share_url", c_share_url);//分享地址
			bundle.putString("c_share_name", c_share_name);//分享名称
			bundle.putString("c_share_text", c_share_text);//分享说明
			intent.putExtras(bundle);
			startActivity(intent);
		}
		else{
    		((pubapplication) getApplication()). showpubToast(getResources().getString(R.string.net_message));//显示网络有问题
    	}

	}
    
    //读取数据线程
    /**
     * 
     * @param tmp_lb 为1则新加载,为2则顺序加载,为3则添加到通讯录
     * @param c_zt 是否显示正在加载状态
     * @param tmp_sort 查询方式
     * @param tmp_page 当前页
     */
    private void load_Thread(final int tmp_lb,int c_zt,final String tmp_sort,final String tmp_page){		
        // Without a network only a toast appears: no thread starts, the loader stays hidden and,
        // for tmp_lb 1, endOfAlbums_jf is left unchanged.
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            cur_tmp_returnxml = "";
            // c_zt 1 shows the full-screen loader; load_handler or MSG_LOADBK hides it after the
            // worker replies.
            if (c_zt == 1) {//显示加载层
            	closeloadshowpar(true);
            }
            // A fresh load clears the end flag so that scrolling can page again.
            if (tmp_lb == 1) {
            	endOfAlbums_jf = false;
            }
            // 每个线程用自己的联系人值(批量添加时循环会接着改这些字段)
            final String tmp_curlxrname = this.tmp_curlxrname, tmp_curlxrmob = this.tmp_curlxrmob, tmp_curlxrpic = this.tmp_curlxrpic, tmp_curlxrcomp = this.tmp_curlxrcomp;
    		 //新开一个线程来进行网络操作
	    	 new Thread(new Runnable() 
	         {
	             // Each call starts its own thread, so bulk adds and overlapping loads run at the
	             // same time.
	             public void run() 
	             {
	                  //从网络获取数据
	            	  Looper.prepare();
	     	          // The message code equals tmp_lb, and load_handler dispatches on that code.
	     	          Message msg = new Message();
	     	          msg.what = tmp_lb;
	         	      Bundle data = new Bundle();	
	         	      switch (tmp_lb) {
	    			  case 1: 
	            	  case 2: 
	        				 // The filter fields are read when the worker runs, not when
	        				 // load_Thread is called, so a filter change in between changes this
	        				 // request.
	        				 String cur_tmp_returnxml = readwebjflistedata("37",tmp_sort,c_cur_tmpwhere_user,c_cur_tmpwhere_ws,c_cur_tmpwhere_lb,"20",tmp_page);//获取列表数据(每个线程用自己的结果)
	        				 //如果一次没获取成功就再获取
	        	    		 if (cur_tmp_returnxml.length() < 1) {
	        	    			 // One retry is made when the first read returns "".
	        	    			 cur_tmp_returnxml = readwebjflistedata("37",tmp_sort,c_cur_tmpwhere_user,c_cur_tmpwhere_ws,c_cur_tmpwhere_lb,"20",tmp_page);//获取列表数据
	        	    		 }	        	    		 
	        	    		 data.putString("msg_a",cur_tmp_returnxml);
	        	    		 msg.setData(data);
        	    			 // This flag is set only for an empty first-page reply.
        	    			 if (tmp_lb == 1 && cur_tmp_returnxml.length() == 0) {//没有数据
        	    				 c_tmp_is_nolist_flag = true;						 
        	    			 }
	    			  break;
	    			  // Adds one contact using the copies taken before the thread started.
	    			  case 3: 

			    			  //查询本地表是否已添加过该用户
			    			  String tmp_where = "SELECT cMob FROM wyx_jfmobuser where clb='1' and cMob=? limit 1";
			    			  // Skips mobiles already recorded with clb '1'. Only the long-press
			    			  // path records them, so bulk adds repeat this check without adding
			    			  // to the table.
			    			  Cursor myCursor_read = tmp_cur_db.rawQuery(tmp_where,new String[] { String.valueOf(tmp_curlxrmob) });
			    				
			    			  if (myCursor_read.moveToFirst()){
			    				  ((pubapplication) getApplication()).showpubToast("该用户已添过！");
			    			  } else {
			    				  //添加到通讯录
				    			  boolean cur_jfsuccess_lxr = ((pubapplication)getApplication()).insertmobtxl(tmp_curlxrname,
							  				tmp_curlxrmob,
							  				tmp_curlxrpic,
							  				tmp_curlxrcomp,
							  				"",
							  				"",
							  				"");	

			    				  // An empty tmp_sort comes only from userlxr_select; bulk adds
			    				  // pass "1" and get no toast or table row from here.
			    				  if (tmp_sort.length() == 0) {
			    					  if (cur_jfsuccess_lxr) {	  
					    				  //如果添加成功则保存到本地表中
					    				  String sql = "insert into wyx_jfmobuser (clb,cUid,cMob,cDate,cRemark) values("
					    				  						+ "'1'"+"," 
					    				  						+ "''"+","//UID
					    				  						+ "?,"
					    				                        + "?,"
			        				                            + "''"
					    				                        +")";
					    				  try{					    					 
					    				  	// cDate comes from GetNowDate(2), and an SQL failure
					    				  	// is ignored after the contact has already been
					    				  	// inserted.
					    				  	tmp_cur_db.execSQL(sql, new Object[] { String.valueOf(tmp_curlxrmob), ((pubapplication) getApplication()).GetNowDate(2) });
					    				  } catch(SQLException e){
					    				  }
					    				  ((pubapplication) getApplication()).showpubToast("添加成功！");
			    					  } else {
			    					  	((pubapplication) getApplication()).showpubToast("添加失败！");
			    					  } 
			    				  }	
			    			  }
			    			  // Closed on both branches, as the leaked-object policy from onCreate
			    			  // requires.
			    			  myCursor_read.close();
	        	    		 
	    			  break;			    			 
	         		  }
	     	          
	     	          //将服务器获取的数据返回主线程
	     	          load_handler.sendMessage(msg);	     	          
	     	          // Looper.prepare gave this thread a Looper for Handler-based calls such as
	     	          // the toasts above. quitSafely before loop makes loop return at once, so the
	     	          // thread ends here.
	     	          Looper.myLooper().quitSafely();
	     	          Looper.loop(); 	                           
	             }
	         }
	    	 ).start();
        }
        else
        {
        	((pubapplication) getApplication()). showpubToast(getResources().getString(R.string.net_message));//显示网络有问题
        }
    }
    
	/**
	 * Runs on the main thread for every load_Thread result and for MSG_LOADBK.
	 */
	private Handler load_handler = new Handler() {
	      @Override
	      public void handleMessage(Message msg) {
    	      switch (msg.what) {
		  	      // Contact add finished, so the loader is hidden after one second.
		  	      case 3: 
		  	    	  	//添加通讯录
		  	    		closeloadshowpar(false);
		  		break;
		  	      // A null or empty reply still reaches refreshmplistview, which clears the list
		  	      // and leaves it empty.
		  	      case 1: //刷新数据显示的列表区数据
    		  			refreshmplistview(msg.getData().getString("msg_a"));
        		  break;
		  	      case 2: //加载更多数据
        				refreshmpnextlistview(msg.getData().getString("msg_a"));
        		  break;
		  	      // Posted by refreshmplistview after a first-page refresh.
		  	      case MSG_LOADBK: //停止加载动画显示
	    	  			closeloadshowpar(false);
	    		  break;
		  	   }	         
	       }
	};
	
	/**
	 * true shows the loader at once, and false hides it one second later.
	 */
	private void closeloadshowpar(boolean open_flag) {
		if(open_flag) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			// The new Handler uses the calling thread's Looper, and the shown callers all run on
			// the main thread.
			new Handler().postDelayed(new Runnable(){
				public void run() {
				    loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1*1000);//延时1秒
		}
	}
	

    /**
     * Shows the industry bar in mode "3" and the gender bar otherwise, and hides the other bar
     * each time the screen returns.
     */
    @Override
    protected void onResume() {
    	if (c_afferent_type.equalsIgnoreCase("3")) {
    		this.Lay_listmainjf_qh.setVisibility(View.VISIBLE);	
    		this.Lay_listmainjf_mn.setVisibility(View.GONE);	
		} else {
			this.Lay_listmainjf_qh.setVisibility(View.GONE);	
    		this.Lay_listmainjf_mn.setVisibility(View.VISIBLE);	
		}  	
        super.onResume();
        // Starts the analytics session, which onPause closes.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
    	super.onPause();
        MobclickAgent.onPause(this);
    }
	/**
	 * Frees the shared background bitmap held by the application and sets the shared reference to
	 * null, so later readers see null instead of a recycled bitmap.
	 */
	@Override
	protected void onDestroy() {
	    //关闭前回收背景图片位图内存
	    if (((pubapplication)getApplication()).c_pub_cur_main_bitmap != null && !((pubapplication)getApplication()).c_pub_cur_main_bitmap.isRecycled()) {  
	    	((pubapplication)getApplication()).c_pub_cur_main_bitmap.recycle();  
	        ((pubapplication)getApplication()).c_pub_cur_main_bitmap = null;  
     	System.gc();  
	    }
		super.onDestroy();
	}

	private PullRefreshLayout mPullLayout;
	private View mProgress;
	private View mActionImage;
	private TextView mActionText;
	private TextView mTimeText;
	private Animation mRotateUpAnimation;
	private Animation mRotateDownAnimation;
	/**
	 * True from onSnapToTop until pull_dataloaded; while it is set, pull gestures do not change
	 * the header.
	 */
	private boolean mInLoading = false;
    /**
     * Header reset, run 1000 ms after a pull refresh starts. It does nothing unless a pull load is
     * marked active.
     */
    private void pull_dataloaded()
    {
    	if (mInLoading) {
    		mInLoading = false;
        	mPullLayout.setEnableStopInActionView(false);
        	mPullLayout.hideActionView();
        	mActionImage.setVisibility(View.VISIBLE);
        	mProgress.setVisibility(View.GONE);
        	// When the header is still pulled out, it shows the release prompt again instead of
        	// the idle text.
        	if (mPullLayout.isPullOut()) {
        		mActionText.setText(R.string.note_pull_refresh);
        		mActionImage.clearAnimation();
        		mActionImage.startAnimation(mRotateUpAnimation);
        	} else {
        		mActionText.setText(R.string.note_pull_down);
        	}
    		mTimeText.setText(getString(R.string.note_update_at, ((pubapplication) getApplication()).GetNowDate(2)));
    	}
    }

	/**
	 * Header passed the release point: it shows the release prompt and rotates the arrow up,
	 * except during a load.
	 */
	@Override
	public void onPullOut() {
		if (!mInLoading) {
			mActionText.setText(R.string.note_pull_refresh);
			mActionImage.clearAnimation();
			mActionImage.startAnimation(mRotateUpAnimation);
		}
	}

	/**
	 * Header pulled back in: it shows the pull prompt and rotates the arrow down, except during a
	 * load.
	 */
	@Override
	public void onPullIn() {
		if (!mInLoading) {
			mActionText.setText(R.string.note_pull_down);
			mActionImage.clearAnimation();
			mActionImage.startAnimation(mRotateDownAnimation);
		}
		
	}

	/**
	 * Header released: it marks a load active, keeps the header open, swaps the arrow for the
	 * spinner and asks pull_mHandler for a fresh page.
	 */
	@Override
	public void onSnapToTop() {
		if (!mInLoading) {
			mInLoading = true;
			mPullLayout.setEnableStopInActionView(true);
			mActionImage.clearAnimation();
			mActionImage.setVisibility(View.GONE);
			mProgress.setVisibility(View.VISIBLE);
			mActionText.setText(R.string.note_pull_loading);			
			//获取数据操作	
			pull_mHandler.sendEmptyMessage(MSG_LOADING);
		}
		
	}

	@Override
	public void onShow() {
		
	}

	@Override
	public void onHide() {
		
	}

	

}
