/*
 * Runs the screen where a logged-in user publishes a paid task, and sends anyone without a stored
 * user id to the login screen instead. onInit builds the form and three full-screen overlays (a
 * loading indicator, a template picker and a web-publishing hint), and fills the template list by
 * parsing an XML string held by the shared pubapplication object. Text watchers keep the
 * piece-count button equal to total reward divided by per-piece price. On submit, validation hands
 * off to a worker thread that uploads the optional picture first, then POSTs every form field. A
 * numeric reply is taken as the new task id, and a handler message on the main thread opens its
 * detail page and closes this screen. User data, balance and the decoded bitmap live in
 * pubapplication fields that are shared with other screens.
 */
package com.ixvevio.ws;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.ws.tools.MD5;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RenWuAdd extends Activity {

    private EditText txt_renwuadd_title;
    private EditText txt_renwuadd_rwtext;
    private EditText txt_renwuadd_shtext;
    private EditText txt_renwuadd_mob;
    private EditText txt_renwuadd_wxid;
    private EditText txt_renwuadd_http;
    private EditText txt_renwuadd_xsje;
    private TextView txt_renwuadd_kyje;
    /**
     * Holds the derived piece count, written only by jishuannum and the watchers; submit requires
     * it to pass the application's isNum check.
     */
    private Button txt_renwuadd_num;
    private EditText txt_renwuadd_price;
    private ImageView imt_renwuadd_camera;
    /*******************************************************/
    private View listviewlistFramelayout = null;
    /**
     * Template list inside listviewlistFramelayout; its rows are positionally aligned with
     * rwmblist_data.
     */
    private ListView listV_framelistviewlist = null;
    /*******************************************************/
    private View webhintFramelayout = null;
    /*******************************************************/
    private View loadshowFramelayout = null;
    /**
     * Request codes let onActivityResult tell the results apart: the plain codes fill a field
     * once, the LJ codes append and relaunch the recognizer for continuous dictation, 1005 is the
     * image picker and 2000 is a web page opened with isflag 1.
     */
    private final int RETURN_RECOGNITION_CODE = 1030;
    private final int RETURN_RECOGNITION_LJCODE = 1031;
    private final int RETURN_RECOGNITION_SHCODE = 1032;
    private final int RETURN_RECOGNITION_SHLJCODE = 1033;
    private final int REQUEST_CODE_MORE_PIC = 1005;
    private final int RETURN_PAY_CODE = 2000;
    /*******************************************************/
    private boolean c_afferent_flag = false;
    /**
     * Comes from the "c_in_type" extra; values 1 to 4 choose a template in onResume, and 0 means
     * none.
     */
    private int c_afferent_type = 0;
    /**
     * Local path chosen in the picker, and the web URL produced by the upload; the web URL stays
     * or becomes empty when there is no picture or the upload fails, and it is sent as c_rwpic
     * either way.
     */
    private String c_cur_loc_uprwpic = "",c_cur_web_uprwpic = "";
    /*******************************************************/
    private String c_tmp_yy_type="1";
    /**
     * The plain hints are used when no speech recognizer is installed, and the chat variants,
     * which also mention the voice button, when one is.
     */
    private String c_tmp_rwhint = "在这里输入任务详细说明...";
    private String c_tmp_shhint = "在这里输入任务完成审核标准...";
    private String c_tmp_rwchathint = "在这里输入任务详细说明，也可通过左边的语音进行输入！";
    private String c_tmp_shchathint = "在这里输入任务完成审核标准，也可通过左边的语音进行输入！";
    /*******************************************************/
    List<Map<String,Object>> rwmblist_data = new ArrayList<Map<String,Object>>();
    private File SD_CARD_PICFILE = null;
    private int cur_pic_sel_num = 1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.renwuadd);
        //将当前类加入application中，以便统一控制关闭
        pubapplication.getInstance().addActivity(this);

        // On API levels above 10, the thread policy logs disk and network access made on the main
        // thread, while the VM policy kills the process if a SQLite object is leaked.
        if (android.os.Build.VERSION.SDK_INT > 10) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .detectNetwork()
                    .penaltyLog()
                    .build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .penaltyLog()
                    .penaltyDeath()
                    .build());
        }
        //获取保存的数据(判断是否已经登录过了，没有登录，则无法使用任务发布)
        if(((pubapplication) getApplication()).c_pub_cur_user.length() == 0){
            Intent intent = new Intent();
            //切换Activity类：当前RenWuAdd切换到UserLogin
            intent.setClass(RenWuAdd.this, UserLogin.class);
            //开始切换
            startActivity(intent);
            //结束任务发布
            RenWuAdd.this.finish();
        }else{
            //获取传入的参数(判断是否需要自动添加任务内容，c_afferent_type传入的是参数值)
            c_afferent_type = getIntent().getExtras().getInt("c_in_type");
            //开始任务发布参数信息及界面初始化
            onInit();
        }
    }
    //==========================================================================================
    private void onInit(){
        //系统提示界面初始化
        loadshowFramelayout = getLayoutInflater().inflate(R.layout.loadshow, null);
        // Overlays are added to the root layout after the form, so they draw on top of it; each
        // starts GONE and is shown by its own button.
        RelativeLayout renwuadd_RLayout = (RelativeLayout)findViewById(R.id.renwuadd_RLayout);
        renwuadd_RLayout.addView(loadshowFramelayout,ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
        //系统提示界面隐藏
        loadshowFramelayout.setVisibility(View.GONE);
        //================================================================
        //任务模板选择界面
        listviewlistFramelayout = getLayoutInflater().inflate(R.layout.framelistviewlist, null);
        // The overlay must be inflated and added before onListRWMBInit runs, because that method
        // looks up its children; its click handler uses the form fields, which are only assigned
        // further down, but that handler runs only after a click.
        renwuadd_RLayout.addView(listviewlistFramelayout,ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
        listviewlistFramelayout.setVisibility(View.GONE);
        //================================================================
        //任务模板选择参数信息及界面初始化
        onListRWMBInit();
        //================================================================
        //网址添加提示界面初始化
        webhintFramelayout = getLayoutInflater().inflate(R.layout.framewebaddhint, null);
        // Same ordering rule applies here: onWebAddInit looks up children of this overlay.
        renwuadd_RLayout.addView(webhintFramelayout,ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
        webhintFramelayout.setVisibility(View.GONE);
        //网址添加提示参数信息及界面初始化
        onWebAddInit();
        //================================================================
        //任务标题(必须项)
        txt_renwuadd_title = (EditText) this.findViewById(R.id.txt_renwuadd_title);
        //任务简述(必须项)
        txt_renwuadd_rwtext = (EditText) this.findViewById(R.id.txt_renwuadd_rwtext);
        //任务网址(非必须项)
        txt_renwuadd_http = (EditText) this.findViewById(R.id.txt_renwuadd_http);
        //审核标准简述
        txt_renwuadd_shtext = (EditText) this.findViewById(R.id.txt_renwuadd_shtext);
        //手机联系方式(必须项)
        txt_renwuadd_mob = (EditText) this.findViewById(R.id.txt_renwuadd_mob);
        //文字设置当前登录用户的手机联系方式
        txt_renwuadd_mob.setText(((pubapplication) getApplication()).c_pub_cur_mob);
        //微信号
        txt_renwuadd_wxid = (EditText) this.findViewById(R.id.txt_renwuadd_wxid);
        //文字设置当前登录用户的微信联系方式
        txt_renwuadd_wxid.setText(((pubapplication) getApplication()).c_pub_cur_wxid);
        //总悬赏金额(必须项：min 100)
        txt_renwuadd_xsje = (EditText) this.findViewById(R.id.txt_renwuadd_xsje);
        //可用悬赏金额
        txt_renwuadd_kyje = (TextView)  this.findViewById(R.id.txt_renwuadd_kyje);
        //可悬赏份数=总悬赏金额/每份悬赏金额
        txt_renwuadd_num = (Button)  this.findViewById(R.id.txt_renwuadd_num);
        //每份悬赏金额(必须项：min 0.5)
        txt_renwuadd_price = (EditText) this.findViewById(R.id.txt_renwuadd_price);
        //数据绑定监听
        txt_renwuadd_xsje.addTextChangedListener(amountWatcher);
        //数据绑定监听
        txt_renwuadd_price.addTextChangedListener(priceWatcher);
        //文字设置当前登录用户的悬赏基金金额
        txt_renwuadd_kyje.setText(((pubapplication) getApplication()).c_pub_userxj_count);
        //返回按钮事件--关闭
        ImageView btn_renwuadd_return=(ImageView) this.findViewById(R.id.btn_renwuadd_return);
        btn_renwuadd_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing simply finishes the activity, and any unsent input is discarded.
                closepub();
            }
        });
        //发布按钮事件--校验并保存
        RelativeLayout bth_layadd=(RelativeLayout) this.findViewById(R.id.ray_renwuadd_save);
        bth_layadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order and stop at the first failure: required fields
                // non-empty, per-piece price at least 0.5, count an integer, then total reward
                // from 100 up to the available balance. Example: total 150, price 0.5 gives count
                // 300, and with a balance of 200 the form is sent.
                if (txt_renwuadd_title.getText().length() > 0 && txt_renwuadd_rwtext.getText().length() != 0
                        && txt_renwuadd_mob.getText().length() != 0 && txt_renwuadd_xsje.getText().length() != 0
                        && txt_renwuadd_num.getText().length() != 0 && txt_renwuadd_price.getText().length() != 0 ) {
                    if (Float.valueOf(txt_renwuadd_price.getText().toString()) >= 0.5){
                        if (((pubapplication) getApplication()).isNum(txt_renwuadd_num.getText().toString())) {
                            if (Float.valueOf(txt_renwuadd_xsje.getText().toString()) >= 100
                                    && Float.valueOf(txt_renwuadd_xsje.getText().toString()) <= Float.valueOf(((pubapplication) getApplication()).c_pub_userxj_count)) {//悬赏金额超出可用悬赏基金时提示充值
                                // Status 1 makes the worker thread call savehdxxdata and then hide
                                // the loading overlay.
                                load_Thread(1);
                            }else{
                                ((pubapplication) getApplication()).showpubToast("对不起，您当前的悬赏金额(必须大于100元)！请先充值后才能发布有偿任务，谢谢！");
                            }
                        }else{
                            ((pubapplication) getApplication()).showpubToast("您输入的悬赏金额或每个稿件的金额不符合要求，同时稿件数量必须是整数！");
                        }
                    }else{
                        ((pubapplication) getApplication()).showpubToast("每个稿件悬赏金额不能小于0.5元！");
                    }
                }else{
                    ((pubapplication) getApplication()).showpubToast("请先输入任务标题、内容、联系方式及稿件金额等内容！");
                }
            }
        });
        //发布图片按钮事件
        imt_renwuadd_camera = (ImageView) this.findViewById(R.id.imt_renwuadd_camera);
        imt_renwuadd_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the gallery picker; its result arrives in onActivityResult under
                // REQUEST_CODE_MORE_PIC.
                startTakeaPicture();
            }
        });
        //获取任务说明语音输入
        ImageView imt_rwchat=(ImageView) this.findViewById(R.id.imt_renwuadd_rwchat);
        imt_rwchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One-shot dictation that replaces the task description.
                startVoiceRecognitionActivity(RETURN_RECOGNITION_CODE);
            }
        });
        //获取任务说明连续语音输入
        ImageView imt_rwljchat=(ImageView) this.findViewById(R.id.imt_renwuadd_rwljchat);
        imt_rwljchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Continuous dictation that appends to the task description until recognition
                // stops returning text.
                startVoiceRecognitionActivity(RETURN_RECOGNITION_LJCODE);
            }
        });
        //获取审核标准语音输入
        ImageView imt_shchat=(ImageView) this.findViewById(R.id.imt_renwuadd_shchat);
        imt_shchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One-shot dictation that replaces the review criteria.
                startVoiceRecognitionActivity(RETURN_RECOGNITION_SHCODE);
            }
        });
        //获取审核标准连续语音输入
        ImageView imt_shljchat=(ImageView) this.findViewById(R.id.imt_renwuadd_shljchat);
        imt_shljchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Continuous dictation that appends to the review criteria.
                startVoiceRecognitionActivity(RETURN_RECOGNITION_SHLJCODE);
            }
        });
        //检查是否语音受支持
        PackageManager pm = super.getPackageManager();
        // Asks the package manager which activities handle the speech intent; an empty list means
        // no recognizer is installed.
        final List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        // With no recognizer, both voice rows are hidden and the plain hints are used. The final
        // list is kept so the focus listeners below can choose the same hint text later.
        if (activities.size() == 0) {
            LinearLayout bth_layadd2=(LinearLayout) this.findViewById(R.id.lay_renwuadd_rwchat);
            bth_layadd2.setVisibility(View.GONE);
            LinearLayout bth_layadd3=(LinearLayout) this.findViewById(R.id.lay_renwuadd_shchat);
            bth_layadd3.setVisibility(View.GONE);
            //设置表格内容提示信息
            txt_renwuadd_rwtext.setHint(c_tmp_rwhint);
            txt_renwuadd_shtext.setHint(c_tmp_shhint);
        }else{
            //设置表格内容提示信息
            txt_renwuadd_rwtext.setHint(c_tmp_rwchathint);
            txt_renwuadd_shtext.setHint(c_tmp_shchathint);
        }
        //文本编辑框焦点变化事件==========任务标题
        txt_renwuadd_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    txt_renwuadd_title.setHint("");
                }else{
                    if(txt_renwuadd_title.length() == 0){
                        txt_renwuadd_title.setHint("请输入任务标题");
                    }
                }
            }
        });
        //文本编辑框焦点变化事件==========任务说明内容
        txt_renwuadd_rwtext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    txt_renwuadd_rwtext.setHint("");
                }else{
                    if(txt_renwuadd_rwtext.length() == 0){
                        // Reuses the recognizer check from above so the restored hint matches the
                        // one shown at start.
                        if (activities.size() == 0) {
                            txt_renwuadd_rwtext.setHint(c_tmp_rwhint);
                        }else{
                            txt_renwuadd_rwtext.setHint(c_tmp_rwchathint);
                        }
                    }
                }
            }
        });
        //文本编辑框焦点变化事件==========审核标准内容
        txt_renwuadd_shtext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    txt_renwuadd_shtext.setHint("");
                }else{
                    if(txt_renwuadd_shtext.length() == 0){
                        if (activities.size() == 0) {
                            txt_renwuadd_shtext.setHint(c_tmp_shhint);
                        }else{
                            txt_renwuadd_shtext.setHint(c_tmp_shchathint);
                        }
                    }
                }
            }
        });
        //充值事件
        Button bth_xjcz=(Button) this.findViewById(R.id.btn_renwuadd_xjcz);
        // Opens the recharge screen with fixed extras, including a suggested amount of 500. It is
        // started without a request code, so its return does not pass through onActivityResult.
        bth_xjcz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                //切换Activity类：当前RenWuAdd切换到UserAdDZ
                intent.setClass(RenWuAdd.this, UserAdDZ.class);
                //设置需要传递的参数
                Bundle bundle = new Bundle();
                bundle.putInt("c_go_lb",0);
                bundle.putString("c_go_grade","0");
                //需要的充值金额（元）
                bundle.putString("c_go_price","500");
                bundle.putString("c_go_title","");
                bundle.putString("c_go_text","");
                //传递参数
                intent.putExtras(bundle);
                //开始切换
                startActivity(intent);
            }
        });
        //选择任务模板
        Button bth_mbsel=(Button) this.findViewById(R.id.btn_renwuadd_mbsel);
        bth_mbsel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the template overlay; its rows were loaded once during onInit.
                listviewlistFramelayout.setVisibility(View.VISIBLE);
            }
        });
        //任务说明帮助
        Button bth_help_a=(Button) this.findViewById(R.id.btn_renwuadd_help_a);
        bth_help_a.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The help URL is the current mobile web root plus the help path, falling back to
                // the default domain when the current root is empty; isflag 0 opens it without
                // waiting for a result.
                String webUrl = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                if (webUrl.length() == 0) {
                    webUrl = ((pubapplication) getApplication()).c_pub_webdomain_m;
                }
                callopenweb(webUrl + ((pubapplication) getApplication()).c_wyx_help_rwsm, 0, 0, "", "", "", 0);//打开帮助信息
            }
        });
        //任务说明帮助
        Button bth_help_b=(Button) this.findViewById(R.id.btn_renwuadd_help_b);
        bth_help_b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same target as the first help button.
                String webUrl = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                if (webUrl.length() == 0) {
                    webUrl = ((pubapplication) getApplication()).c_pub_webdomain_m;
                }
                callopenweb(webUrl + ((pubapplication) getApplication()).c_wyx_help_rwsm, 0, 0, "", "", "", 0);//打开帮助信息
            }
        });
        //网址添加提示！
        LinearLayout lay_webadd=(LinearLayout) this.findViewById(R.id.lay_renwuadd_webadd);
        lay_webadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the web-publishing hint overlay, which is filled in by onWebAddInit.
                webhintFramelayout.setVisibility(View.VISIBLE);
            }
        });
        //临时照片文件路径
        SD_CARD_PICFILE = new File(Environment.getExternalStorageDirectory()+File.separator+"wyx_android_tmpPhoto.jpg");
    }
    //==========================================================================================
    //任务模板选择参数信息及界面初始化
    private void onListRWMBInit(){
        // The overlay has two close controls, a text and an image, and both simply hide it.
        TextView btn_close_listviewlist = (TextView)listviewlistFramelayout.findViewById(R.id.txt_no_framelistviewlist);
        btn_close_listviewlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listviewlistFramelayout.setVisibility(View.GONE);
            }
        });
        ImageView bth_close_listviewlist=(ImageView)listviewlistFramelayout.findViewById(R.id.img_framelistviewlist);
        bth_close_listviewlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listviewlistFramelayout.setVisibility(View.GONE);
            }
        });
        listV_framelistviewlist = (ListView)listviewlistFramelayout.findViewById(R.id.listV_framelistviewlist);
        // getrwmbData is called once here; the SimpleAdapter shows only each row's "db_a" title in
        // the item layout's text view.
        listV_framelistviewlist.setAdapter(new SimpleAdapter(this,getrwmbData(),R.layout.city_list_item_3,
                new String[]{"db_a"},new int[]{R.id.txt_list_item_3}));
        //点击模板后将模板内容填入表单
        listV_framelistviewlist.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                // Copies the chosen template into the form. Setting the price fires priceWatcher,
                // which recomputes the count against whatever total is already entered.
                c_tmp_yy_type = rwmblist_data.get(position).get("db_id").toString();
                txt_renwuadd_title.setText(rwmblist_data.get(position).get("db_a").toString());
                txt_renwuadd_rwtext.setText(rwmblist_data.get(position).get("db_b").toString());
                txt_renwuadd_shtext.setText(rwmblist_data.get(position).get("db_c").toString());
                txt_renwuadd_price.setText(rwmblist_data.get(position).get("db_d").toString());
                listviewlistFramelayout.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Returns rwmblist_data after appending one map per lists element. When the XML has date_count
     * "0", or its text is empty (which shows a network-error toast), the list is returned
     * unchanged. Rows are appended rather than replacing old ones, so calling this twice would
     * duplicate every entry.
     */
    private List<Map<String,Object>> getrwmbData(){
        String tmp_txt_dbvalues = "";
        tmp_txt_dbvalues = ((pubapplication) getApplication()).readwebrwmbdata();
        if(tmp_txt_dbvalues.length() > 0){
            try {
                javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
                javax.xml.parsers.DocumentBuilder builder = factory.newDocumentBuilder();
                // String.getBytes uses the platform default charset, which is UTF-8 on Android.
                ByteArrayInputStream in = new ByteArrayInputStream(tmp_txt_dbvalues.getBytes());
                org.w3c.dom.Document dom = builder.parse(in);
                org.w3c.dom.Element root = dom.getDocumentElement();
                // getFirstChild().getNodeValue() reads the element's text. An element with no
                // text, or a missing tag, throws, and the empty catch below stops parsing and
                // keeps the rows added so far.
                if(!root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue().equalsIgnoreCase("0")){
                    org.w3c.dom.NodeList items = root.getElementsByTagName("lists");//查找所有lists节点
                    if (items.getLength() > 0){
                        for(int row=0;row<items.getLength();row++){
                            org.w3c.dom.Element item = (org.w3c.dom.Element)items.item(row);
                            Map<String,Object> map = new HashMap<String,Object>();
                            // Maps XML fields to adapter keys: c_id to db_id, c_title to db_a,
                            // c_context to db_b, c_shenghe to db_c and c_price to db_d.
                            map.put("db_id", item.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue());
                            map.put("db_a", item.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue());
                            map.put("db_b", item.getElementsByTagName("c_context").item(0).getFirstChild().getNodeValue());
                            map.put("db_c", item.getElementsByTagName("c_shenghe").item(0).getFirstChild().getNodeValue());
                            map.put("db_d", item.getElementsByTagName("c_price").item(0).getFirstChild().getNodeValue());
                            rwmblist_data.add(map);
                        }
                    }
                }
            } catch (Exception e) {}
        }else{
            ((pubapplication) getApplication()).showpubToast("网络错误，无法加载任务模板数据！稍后再试。");
        }
        return rwmblist_data;
    }
    //==========================================================================================
    //网址添加提示界面参数信息及界面初始化
    private void onWebAddInit(){
        // Both controls only hide the overlay.
        TextView btn_close_frameviewlist = (TextView)webhintFramelayout.findViewById(R.id.txt_no_framewebaddhint);
        btn_close_frameviewlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webhintFramelayout.setVisibility(View.GONE);
            }
        });
        ImageView bth_del_frameviewlist=(ImageView)webhintFramelayout.findViewById(R.id.bth_del_framewebaddhint);
        bth_del_frameviewlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webhintFramelayout.setVisibility(View.GONE);
            }
        });
        //打开网页网址
        TextView txt_framewebaddhint_weburl = (TextView)webhintFramelayout.findViewById(R.id.txt_framewebaddhint_weburl);
        // The address shown defaults to c_wyx_fabu_url, and a fixed alternative replaces it when
        // the user's domain equals one specific value.
        String tmp_sub = ((pubapplication) getApplication()).c_wyx_fabu_url;
        if (((pubapplication) getApplication()).c_cur_user_domain.equalsIgnoreCase("http://m.taskapp.example")) tmp_sub = "www.taskapp.example/fabu";
        txt_framewebaddhint_weburl.setText(tmp_sub);
        //登录帐号
        TextView txt_framewebaddhint_zhmm = (TextView)webhintFramelayout.findViewById(R.id.txt_framewebaddhint_zhmm);
        // Shows the current account id so the user can log in on the web side with it.
        txt_framewebaddhint_zhmm.setText("登陆帐号："+((pubapplication) getApplication()).c_pub_cur_user);
    }
    //==========================================================================================
    //可发布的任务份数计算
    private void jishuannum(String xsje,String price){
        String tmp_rwsl = "0";
        if (xsje.length() > 0 && price.length() > 0 && !price.equalsIgnoreCase("0")){
            try {
                // This 0.1 floor only gates the live count; submit separately requires at least
                // 0.5.
                if (Float.parseFloat(price) >= 0.1){
                    tmp_rwsl =  String.valueOf(Float.parseFloat(xsje) / Float.parseFloat(price));
                    if(tmp_rwsl.indexOf(".") > 0){
                        // Integer.valueOf of the digits after the point is zero only for a
                        // whole-number quotient such as "200.0", so only then is the fraction cut.
                        if(Integer.valueOf(tmp_rwsl.substring(tmp_rwsl.indexOf(".") + 1)) == 0)
                            tmp_rwsl = tmp_rwsl.substring(0,tmp_rwsl.indexOf("."));
                    }
                    txt_renwuadd_num.setText(tmp_rwsl);
                }else{
                    ((pubapplication) getApplication()).showpubToast("每个稿件的报酬不能小于0.1元！");
                    txt_renwuadd_num.setText("");
                }
            } catch (Exception e) {
                ((pubapplication) getApplication()).showpubToast("输入有误，必须是数字！");
                txt_renwuadd_num.setText("");
            }
        }else{
            txt_renwuadd_num.setText("");
        }
    }
    /**
     * Recomputes the count from the new total and the current price, and clears it when the total
     * is emptied.
     */
    private TextWatcher amountWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        public void afterTextChanged(Editable s) {
            if(s.toString().length() > 0){
                jishuannum(s.toString(),txt_renwuadd_price.getText().toString());
            }else{
                txt_renwuadd_num.setText("");
            }
        }
    };
    /**
     * Inspects only the last character typed. Anything other than a digit or '.' is removed with a
     * toast, and the count is then recomputed; for example, typing "0.5a" leaves "0.5" and a count
     * based on 0.5.
     */
    private TextWatcher priceWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        public void afterTextChanged(Editable s) {
            if(s.toString().length() > 0){
                String tmp_text = s.toString();
                tmp_text = tmp_text.substring(tmp_text.length() - 1,tmp_text.length());
                char tmp_lastchar = tmp_text.toCharArray()[0];
                if (tmp_lastchar != '.'){
                    if(tmp_lastchar <'0' || tmp_lastchar >'9'){
                        // Editing the Editable inside afterTextChanged re-enters this watcher with
                        // the shortened text before execution continues here.
                        s.delete(s.toString().length() - 1,s.toString().length());
                        ((pubapplication) getApplication()).showpubToast("只能输入数字");
                    }
                }
                // Rechecks the length because the deletion may have emptied the field.
                if(s.toString().length() > 0){
                    jishuannum(txt_renwuadd_xsje.getText().toString(),s.toString());
                }else{
                    txt_renwuadd_num.setText("");
                }
            }else{
                txt_renwuadd_num.setText("");
            }
        }
    };
    //==========================================================================================
    //保存任务发布内容：先上传任务图片，再提交任务数据
    private void savehdxxdata(){
        String tmp_rtn = "";
        //先上传到后台服务器，然后返回后才保存其它数据===上传图片到服务器
        if(c_cur_loc_uprwpic.length() != 0 ) {
            //判断阿里云存储是否启用
            if (((pubapplication) getApplication()).alioss_uploadfs.equalsIgnoreCase("1")
                    && ((pubapplication) getApplication()).alioss_curKeyId.length() > 0) {
                // Cloud storage is used only when the application enables it and holds a key id;
                // this call builds the object key used both for the upload and in the final URL.
                c_cur_web_uprwpic = ((pubapplication) getApplication())
                        .readaliyunuploadpath(((pubapplication) getApplication()).c_pub_cur_user, "", "0", "temp.jpg"
                                , 7, "", "");
                //读入图片，内存不足时缩小采样后重读
                try {
                    // On API 29 and above, a path that does not contain the app's package name is
                    // read through a content URI, while other paths are decoded directly from the
                    // file.
                    if (android.os.Build.VERSION.SDK_INT >= 29 && c_cur_loc_uprwpic.indexOf(getPackageName()) <= 0) {
                        Uri tmp_imageContentUri = ((pubapplication) getApplication()).getImageContentUri(this, c_cur_loc_uprwpic);
                        ((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(this, tmp_imageContentUri, null);
                    } else {
                        ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(c_cur_loc_uprwpic, null);
                    }
                } catch (OutOfMemoryError e) { // OOM
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize 4 decodes at a quarter of the width and height, so one
                    // sixteenth of the pixels, in the retry after running out of memory.
                    options.inSampleSize = 4;
                    if (android.os.Build.VERSION.SDK_INT >= 29 && c_cur_loc_uprwpic.indexOf(getPackageName()) <= 0) {
                        Uri tmp_imageContentUri = ((pubapplication) getApplication()).getImageContentUri(this, c_cur_loc_uprwpic);
                        ((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(this, tmp_imageContentUri, options);
                    } else {
                        ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(c_cur_loc_uprwpic, options);
                    }
                }
                //压缩上传图片
                //=====================================================
                if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null) {
                    // Compresses the shared bitmap with bounds of 600 by 600 and quality 80 before
                    // upload.
                    byte[] uploadContent = ((pubapplication) getApplication())
                            .PicBitmaptoBytes(2, "", ((pubapplication) getApplication()).c_pub_cur_main_bitmap
                                    , 600, 600, 80, 1);
                    // 创建上传请求
                    if (uploadContent != null) {
                        PutObjectRequest put = new PutObjectRequest(((pubapplication) getApplication()).alioss_bucketname, c_cur_web_uprwpic, uploadContent);
                        try {
                            PutObjectResult putResult = ((pubapplication) getApplication()).alioss_oss.putObject(put);
                            //返回200
                            if (putResult.getStatusCode() == 200) {
                                // A 200 status turns the object key into a full address as
                                // endpoint, then "/", then key; any other status or an exception
                                // leaves the address empty.
                                c_cur_web_uprwpic = ((pubapplication) getApplication()).alioss_endpoint + "/" + c_cur_web_uprwpic;
                            } else {
                                c_cur_web_uprwpic = "";
                            }
                        } catch (Exception e) {
                            c_cur_web_uprwpic = "";
                        }
                    } else {
                        c_cur_web_uprwpic = "";
                    }
                    //如果pubbitmap已经使用完成，则需要释放
                    if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null && !((pubapplication) getApplication()).c_pub_cur_main_bitmap.isRecycled()) {
                        ((pubapplication) getApplication()).c_pub_cur_main_bitmap.recycle();
                        ((pubapplication) getApplication()).c_pub_cur_main_bitmap = null;
                    }
                } else {
                    c_cur_web_uprwpic = "";
                }
            } else {
                // Without cloud storage the application's own upload helper is used, and it is
                // called once more if the first attempt returns an empty address.
                c_cur_web_uprwpic = ((pubapplication) getApplication())
                        .uploadPicFile_b(((pubapplication) getApplication()).c_pub_cur_user, "", 1, null
                                , c_cur_loc_uprwpic, "", "", 600, 600, 75, 1, 7, "");
                if (c_cur_web_uprwpic.length() == 0) {
                    c_cur_web_uprwpic = ((pubapplication) getApplication())
                            .uploadPicFile_b(((pubapplication) getApplication()).c_pub_cur_user, "", 1, null
                                    , c_cur_loc_uprwpic, "", "", 600, 600, 75, 1, 7, "");
                }
            }
        }
        //===============================================================================================
        //发送==================================
        String intime = ((pubapplication) getApplication()).GetNowDate(1);
        String tmp_dataid ="ixvevio_savepuddata_14" + intime;
        String apply_ac = MD5.lowMD5(tmp_dataid);//MD5校验串(数据校验)
        // Keys go out exactly as written, including the capitalized C_price; c_id, c_qqid and
        // c_remark are always sent empty.
        Map<String,String> params = new HashMap<String,String>();//用于POST数据===需带参数方式
        params.put("c_lb", "14");
        params.put("c_mode", "1");
        params.put("c_id", "");
        params.put("c_title", txt_renwuadd_title.getText().toString());
        params.put("c_mob", txt_renwuadd_mob.getText().toString());
        params.put("c_monery", txt_renwuadd_xsje.getText().toString());
        params.put("c_num", txt_renwuadd_num.getText().toString());
        params.put("C_price", txt_renwuadd_price.getText().toString());
        params.put("c_type", c_tmp_yy_type);
        params.put("c_userno", ((pubapplication) getApplication()).c_pub_cur_user);
        params.put("c_username", ((pubapplication) getApplication()).c_pub_cur_name);
        params.put("c_userpic", ((pubapplication) getApplication()).c_pub_cur_pic);
        params.put("c_usersex", ((pubapplication) getApplication()).c_pub_cur_sex);
        params.put("c_wxid", txt_renwuadd_wxid.getText().toString());
        params.put("c_qqid", "");
        params.put("c_rwpic", c_cur_web_uprwpic);
        params.put("c_rwtext", txt_renwuadd_rwtext.getText().toString());
        params.put("c_shtext", txt_renwuadd_shtext.getText().toString());
        params.put("c_http", txt_renwuadd_http.getText().toString());
        params.put("c_remark", "");
        params.put("c_ac", apply_ac);
        params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
        boolean isnumber = false;
        try {
            // The post target is the current show domain, or the default mobile domain when that
            // is empty, plus the save path; any exception leaves isnumber false.
            String webUrl = ((pubapplication) getApplication()).c_cur_hdshow_domain;
            if(webUrl.length() == 0) webUrl = ((pubapplication) getApplication()).c_pub_webdomain_m;
            String path = webUrl + ((pubapplication) getApplication()).c_save_pubdata_m_url;
            tmp_rtn = pubfunc.sendPostRequest(path, params, "utf-8",6);
            // A reply that passes isNum is treated as the new task id and passed on in message 9.
            isnumber = ((pubapplication) getApplication()).isNum(tmp_rtn);
        } catch (Exception e){}
        //======================================
        if(isnumber){
            ((pubapplication) getApplication()).c_cur_baike_add = 3;
            // Message 9 reaches load_handler ahead of the status-1 message that load_Thread sends
            // after this method returns, so the detail page opens before the overlay is hidden.
            Message msg = new Message();
            msg.what = 9;
            Bundle dothingsdb = new Bundle();//保存事件数据
            dothingsdb.putString("msg_id", tmp_rtn);
            dothingsdb.putString("msg_uid", ((pubapplication) getApplication()).c_pub_cur_user);
            dothingsdb.putString("msg_price", txt_renwuadd_price.getText().toString());
            msg.setData(dothingsdb);
            load_handler.sendMessage(msg);
            //保存信息已经发布
            SharedPreferences userpub_sharedPreferences = getSharedPreferences("user_flagset",MODE_PRIVATE);//私有数据
            SharedPreferences.Editor userpub_editor = userpub_sharedPreferences.edit();//获取编辑器
            userpub_editor.putString("user_rw_isaddfalg","1");
            userpub_editor.commit();
            ((pubapplication) getApplication()).c_cur_isaddrw_flag = "1";
            //提示发布成功
            ((pubapplication) getApplication()).showpubToast("任务发布成功！");
        }else{
            //提示发布失败
            ((pubapplication) getApplication()).showpubToast("任务发布失败！请检查您发布的内容是否有误！");
        }
    }
    //==========================================================================================
    //打开页面
    //zoom 页面显示模式  share 是否分享标识  wzy_wap_ads 加载网页地址  isflag 为1时等待返回结果
    private void callopenweb(String wzy_wap_ads,int zoom,int share,String wzy_share_id
            ,String wzy_lmfl,String wzy_title,int isflag){
        // Offline, the method shows a toast and returns without opening anything; otherwise the
        // overlay stays up until the delayed hide below.
        if(((pubapplication) getApplication()).isNetworkAvailable() ){
            closeloadshowpar(true);//显示等待窗口
        }else{
            //提示没有联网
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
            return;
        }
        Intent intent = new Intent();
        //切换activity类：当前RenWuAdd到webmain
        intent.setClass(RenWuAdd.this, webmain.class);
        //传递参数
        Bundle bundle = new Bundle();
        //是否显示放大缩小按钮
        bundle.putInt("c_zoom",zoom);
        bundle.putInt("c_share",share);//是否显示分享
        //c_cur_url：需要访问的地址
        bundle.putString("c_cur_url",wzy_wap_ads);
        bundle.putString("c_share_url",wzy_share_id);//分享标识
        bundle.putString("c_share_name",wzy_lmfl);//分享类型
        //分享显示内容
        bundle.putString("c_share_text",wzy_title);//分享内容
        intent.putExtras(bundle);
        // Only isflag 1 waits for a result, under RETURN_PAY_CODE, which makes onActivityResult
        // refresh the balance.
        if( isflag == 1){
            startActivityForResult(intent,RETURN_PAY_CODE);
        }else{
            //开始切换
            startActivity(intent);
        }
        // The hide is delayed by one second inside closeloadshowpar, so the overlay covers the
        // page transition.
        closeloadshowpar(false);//隐藏等待窗口
    }
    //==========================================================================================
    //打开已发布任务的详情页面
    //i_rwid:任务ID  i_rwuser:发布用户  i_rwprice:每份悬赏金额
    private void readrwwebshow(String i_rwid,String i_rwuser,String i_rwprice){
        // Builds one of two URL forms. With c_cur_infoshowfs 1, id "123" and user "u1" give base +
        // "/renwu/info.asp?c_id=123&c_zid=u1&c_app=a" + name_lm; otherwise base +
        // "/renwu/info_123_u1~a" + name_lm + ".html". The user part is left out when no one is
        // logged in.
        Intent intent = new Intent();
        intent.setClass(RenWuAdd.this, RenWuWebShow.class);
        //传递参数
        Bundle bundle = new Bundle();
        String c_cur_url = "";
        String tmp_sub = ((pubapplication) getApplication()).c_cur_hdshow_domain;
        if(tmp_sub.length() == 0) tmp_sub = ((pubapplication) getApplication()).c_pub_webdomain_m;
        if(((pubapplication) getApplication()).c_cur_infoshowfs == 1){//访问地址加参数的形式(用户登录后链接添加ZID参数)
            c_cur_url = tmp_sub + "/renwu/info.asp?"+"c_id="+i_rwid;
            if(((pubapplication) getApplication()).c_pub_cur_user.length() != 0){//如果用户已经登录过了，则添加用户标识到链接
                c_cur_url = c_cur_url+"&c_zid="+((pubapplication) getApplication()).c_pub_cur_user;
            }
            c_cur_url = c_cur_url+"&c_app=a"+getResources().getString(R.string.name_lm);
        }else{//静态页面形式(XX.html)
            c_cur_url = tmp_sub + "/renwu/info_"+i_rwid;
            if(((pubapplication) getApplication()).c_pub_cur_user.length() != 0){//如果用户已经登录过了，则添加用户标识到链接
                c_cur_url = c_cur_url+"_"+((pubapplication) getApplication()).c_pub_cur_user;
            }
            c_cur_url = c_cur_url+"~a"+getResources().getString(R.string.name_lm)+".html";
        }
        //在线页面
        bundle.putString("c_cur_url",c_cur_url);
        //是否分享文件0为不分享，1为分享
        bundle.putInt("c_share",1);
        bundle.putString("c_go_rwid",i_rwid);//任务ID
        bundle.putString("c_go_rwuser",i_rwuser);//发布用户
        bundle.putString("c_go_rwprice",i_rwprice);//每份悬赏金额
        bundle.putInt("c_go_rwflag",0);
        bundle.putInt("c_go_rwaudit",0);
        intent.putExtras(bundle);
        //打开详情页面
        startActivity(intent);
    }
    //==========================================================================================
    //定义调用语音识别Intent
    private void startVoiceRecognitionActivity(int requestCode) {
        //开启语音识别进程  
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        //声音模型，因为会转为文字，所以是language model  
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        //识别界面上的提示语
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "请说您要书写的内容：");
        // The request code decides which field gets the text and whether onActivityResult starts
        // the recognizer again.
        startActivityForResult(intent, requestCode);
    }
    /*== 后台线程执行保存，结束后通知界面===============================================================================*/
    private void load_Thread(final int loadstatus) {
        // Runs on the calling main thread, so the overlay is visible before the background work
        // starts.
        closeloadshowpar(true);//显示等待窗口
        new Thread(new Runnable() {
            public void run() {
                // Looper.prepare gives the worker a message queue, which Android requires before a
                // Handler or Toast is created on that thread.
                Looper.prepare();
                Message msg = new Message();
                msg.what = loadstatus;
                if (loadstatus == 1) {
                    savehdxxdata();
                }
                // load_handler was created in a field initializer on the main thread, so this
                // message is handled there.
                load_handler.sendMessage(msg);
                // quitSafely is called before loop, so loop only processes messages already due
                // and then returns, letting the thread end.
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }
    /**
     * Showing is immediate; hiding is posted with a one-second delay through a Handler on the
     * calling thread, so it must be called on a thread with a Looper, such as the main thread.
     */
    private void closeloadshowpar(boolean isshow){
        if(isshow){
            loadshowFramelayout.setVisibility(View.VISIBLE);
        }else{
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }
    /**
     * Case 1 ends any background load by hiding the overlay; case 9 opens the new task's detail
     * page with the id, user and price from the bundle, then finishes this screen.
     */
    private Handler load_handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    closeloadshowpar(false);//隐藏等待窗口
                    break;
                case 9:
                    Bundle dothingsdb = msg.getData();
                    String b_tmprwid = dothingsdb.getString("msg_id");
                    String b_tmprwuser = dothingsdb.getString("msg_uid");
                    String b_tmprwprice = dothingsdb.getString("msg_price");
                    //阅读网络信息
                    readrwwebshow(b_tmprwid,b_tmprwuser,b_tmprwprice);
                    closepub();
                    break;
                default:
                    break;
            }
        }
    };
    // 使用第三方选择图片
    private void startTakeaPicture() {
        // Gallery only, single choice with preview; the chosen paths come back under
        // "select_result".
        ImageSelector.builder()
                .useCamera(false)
                .setSingle(true)   //设置是否单选
                .canPreview(true) //是否可以预览图片
                .start(RenWuAdd.this, REQUEST_CODE_MORE_PIC);
    }
    private void closepub(){
        //关闭本页面
        finish();
    }
    /**
     * resultCode is checked only for payment and picture results. Voice cases read the first
     * recognition result, and any exception there, such as from absent result data, is swallowed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        switch (requestCode) {
            case RETURN_RECOGNITION_CODE:
                try {
                    //关键，返回的data中有RecognizerIntent.EXTRA_RESULTS 通过该key获取识别的语音（集合）  
                    ArrayList<String> results = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    txt_renwuadd_rwtext.setText(results.get(0));
                } catch (Exception ex) {  }
                break;
            case RETURN_RECOGNITION_LJCODE:
                try {
                    //关键，返回的data中有RecognizerIntent.EXTRA_RESULTS 通过该key获取识别的语音（集合）
                    ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Continuous mode joins new text to existing text with a comma, then starts
                    // the recognizer again, so the loop ends only when no result arrives and the
                    // exception skips the restart.
                    String tmp_value = txt_renwuadd_rwtext.getText().toString();
                    if(tmp_value.length() != 0 ) tmp_value =tmp_value+",";
                    txt_renwuadd_rwtext.setText(tmp_value+results.get(0));
                    ((pubapplication) getApplication()).showpubToast("成功添加："+results.get(0)+"，继续...");
                    //执行循环
                    startVoiceRecognitionActivity(RETURN_RECOGNITION_LJCODE);
                } catch (Exception ex) {  }
                break;
            case RETURN_RECOGNITION_SHCODE:
                try {
                    //关键，返回的data中有RecognizerIntent.EXTRA_RESULTS 通过该key获取识别的语音（集合）
                    ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    txt_renwuadd_shtext.setText(results.get(0));
                } catch (Exception ex) {  }
                break;
            case RETURN_RECOGNITION_SHLJCODE:
                try {
                    //关键，返回的data中有RecognizerIntent.EXTRA_RESULTS 通过该key获取识别的语音（集合）
                    ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    String tmp_value = txt_renwuadd_shtext.getText().toString();
                    if(tmp_value.length() != 0 ) tmp_value =tmp_value+",";
                    txt_renwuadd_shtext.setText(tmp_value+results.get(0));
                    ((pubapplication) getApplication()).showpubToast("成功添加："+results.get(0)+"，继续...");
                    //执行循环
                    startVoiceRecognitionActivity(RETURN_RECOGNITION_SHLJCODE);
                } catch (Exception ex) {  }
                break;
            case RETURN_PAY_CODE:
                // On success, user data is reloaded with type "18" so the balance label shows the
                // amount after payment.
                if (resultCode != RESULT_OK){}else{
                    ((pubapplication) getApplication()).readwebuseraddata("18", ((pubapplication) getApplication()).c_pub_cur_user);//读取用户信息
                    //文字设置当前登录用户的悬赏基金金额
                    txt_renwuadd_kyje.setText(((pubapplication) getApplication()).c_pub_userxj_count);
                }
                break;
            //选择图片返回
            case REQUEST_CODE_MORE_PIC:
                // Only the first selected path is kept, and it replaces any earlier picture; a
                // cancelled picker leaves the previous choice in place.
                if(resultCode  == RESULT_OK){
                    ArrayList<String> images = data.getStringArrayListExtra("select_result");
                    if (images.size() > 0){
                        c_cur_loc_uprwpic = images.get(0);
                        // Same API 29 rule as the upload: paths outside the app's own storage are
                        // previewed through a content URI, and others through ImageManager2 at 50
                        // by 50.
                        if (android.os.Build.VERSION.SDK_INT >= 29 && images.get(0).indexOf(getPackageName()) <= 0) {
                            Uri tmp_imageContentUri = ((pubapplication) getApplication()).getImageContentUri(this, images.get(0));
                            imt_renwuadd_camera.setImageURI(tmp_imageContentUri);
                        }else{
                            ImageManager2.from(RenWuAdd.this).displayImage(imt_renwuadd_camera,images.get(0),R.drawable.no_pic,50,50,1,1);
                        }
                    }
                }
                break;
        }
    }
    //翻新程序时加载
    @Override
    protected void onResume() {
        // Applies the template chosen by the caller only once, and only after templates have
        // loaded. Type maps to index as 1 to 9, 2 to 3, 3 to 7 and 4 to 0; for example, type 2
        // with five templates fills the form from the fourth row.
        if(c_afferent_type != 0 && !c_afferent_flag && rwmblist_data.size() > 0){
            int tmp_mbindex = -1;
            switch (c_afferent_type){
                case 1:
                    tmp_mbindex = 9;
                    break;
                case 2:
                    tmp_mbindex = 3;
                    break;
                case 3:
                    tmp_mbindex = 7;
                    break;
                case 4:
                    tmp_mbindex = 0;
                    break;
            }
            // An index past the end of the list fills nothing, yet the flag below is still set, so
            // no later attempt is made.
            if(tmp_mbindex != -1 && tmp_mbindex < rwmblist_data.size()){
                c_tmp_yy_type = rwmblist_data.get(tmp_mbindex).get("db_id").toString();
                txt_renwuadd_title.setText(rwmblist_data.get(tmp_mbindex).get("db_a").toString());
                txt_renwuadd_rwtext.setText(rwmblist_data.get(tmp_mbindex).get("db_b").toString());
                txt_renwuadd_shtext.setText(rwmblist_data.get(tmp_mbindex).get("db_c").toString());
                txt_renwuadd_price.setText(rwmblist_data.get(tmp_mbindex).get("db_d").toString());
            }
            c_afferent_flag = true;
        }
        super.onResume();
        // The analytics agent's resume and pause calls are paired across onResume and onPause to
        // track the screen's session.
        MobclickAgent.onResume(this);  //友盟统计
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);  //友盟统计
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
