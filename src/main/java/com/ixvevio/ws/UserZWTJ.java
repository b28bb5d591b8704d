/*
 * This activity lets a logged-in user edit a recommendation entry: two image slots, a text, a
 * class label and optional coordinates, which it saves to a server and previews in a WebView.
 * onCreate sends users who are not logged in to UserLogin; otherwise onInit wires the views and
 * calls load_Thread(2). That call fetches the stored record's XML on a worker thread, and the
 * main-thread load_handler parses it into the form. Picked images arrive in onActivityResult as
 * local paths. c_tmp_cur_iswhere, set just before startTakeaPicture, decides which slot a path
 * goes to. Saving runs load_Thread(1), which uploads any local paths and then posts the form
 * fields.
 */
package com.ixvevio.ws;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.ws.tools.MD5;
import com.ixvevio.ws.tools.MMAlert;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The form state lives in instance fields that both the worker thread (savewebdata,
 * readwebuserzwtjata) and the main thread read and write.
 */
public class UserZWTJ extends Activity {
	private WebView mWebmainView = null;
	private View loadshowFramelayout = null;
	
	/**
	 * Tapping the first image sets c_tmp_cur_iswhere to 1 and tapping the second sets it to 2, so
	 * the image-result code knows which of the two views to update.
	 */
	ImageView imt_userzwtj_camera,imt_userzwtj_quncamera;
	EditText txt_userzwtj_tjtext,txt_userzwtj_class;
	TextView txt_userzwtj_wxgz,txt_userzwtj_hint;
	Button btn_userzwtj_kt,btn_userzwtj_openwx;
	ImageView img_userzwtj_glatlng;
	CheckBox chk_userzwtj_glaglng;
	
    /**
     * Despite its name this holds a single JPEG file path on external storage, set in onInit. The
     * camera writes the photo there, and the RETURN_PHOTO_CODE branch reads the same file back.
     */
    private String SD_CARD_TEMP_DIR;//设置临时文件
	/**
	 * Request codes that onActivityResult switches on. Each must stay distinct, or one result
	 * would be handled by another branch.
	 */
	private final int RETURN_MAP_DW_CODE = 1002;
	private final int RETURN_SELECTTAG_CODE = 1003;
	private final int RETURN_PHOTO_CODE = 1005;
	private final int RETURN_LOCPIC_CODE = 1006;
	private final int RETURN_LOCPIC_CODE_MORE = 1007;
	private final int RETURN_PAY_CODE = 2000;
	
	/**
	 * An empty string means no position is known. readmaploc sends "0" in that case, and
	 * saveuserinfodata overwrites both fields with "-0" when the checkbox is unchecked.
	 */
	private String c_tmp_cur_lat = "";//位置坐标
    private String c_tmp_cur_lng = "";
    
    /**
     * Local file paths of newly picked images. A non-empty value makes savewebdata upload that
     * file before the form is posted.
     */
    private String c_cur_upload_pic = "";//传递的图片信息
    private String c_cur_upload_qunpic = "";
    /**
     * Image values as the server knows them, either read back from the stored record or returned
     * by the upload. These values, not the local paths, are what get posted and previewed.
     */
    private String c_cur_web_pic = "";//返回的图片信息
    private String c_cur_web_qunpic = "";
    
    /**
     * 1 routes a picked image to the first slot; any other value routes it to the second slot.
     */
    private int c_tmp_cur_iswhere = 1;
    /**
     * 0 until readuserzwtjdatatoxml finds a stored record, then 1. saveuserinfodata sends c_mode
     * "2" when this is 1 and "1" otherwise.
     */
    private int c_tmp_cur_ismode = 0;
    /**
     * Copied from the record's c_flag and set to 1 after a successful RETURN_PAY_CODE result. It
     * decides which buttons and hint text appear and where a successful save leads.
     */
    private int c_tmp_cur_isfalg = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉窗口title
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userzwtj);
		pubapplication.getInstance().addActivity(this);
		
       // On SDK levels above 10, disk or network access on this thread is only logged. A leaked
       // SQLite cursor or database, by contrast, kills the process (penaltyDeath), so every cursor
       // opened in this class must be closed.
       if (android.os.Build.VERSION.SDK_INT > 10 ) {  
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
            	.detectDiskReads()    
                    .detectDiskWrites()    
                    .detectNetwork()   // or .detectAll() for all detectable problems    
                    .penaltyLog()   
                    .build());    
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()    
                    .detectLeakedSqlLiteObjects()    
                    .penaltyLog()    
                    .penaltyDeath()    
                    .build());    
        } 
		
		// With no current user the activity hands off to UserLogin and finishes without calling
		// onInit, so none of the view fields get assigned.
		if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
				Intent mainIntent = new Intent();
				mainIntent.setClass(UserZWTJ.this, UserLogin.class);
				UserZWTJ.this.startActivity(mainIntent);
				UserZWTJ.this.finish();
		}else{
				onInit(); // 主框架
		}
	}

	private void onInit() {
		imt_userzwtj_camera = (ImageView) findViewById(R.id.imt_userzwtj_camera);
		imt_userzwtj_quncamera = (ImageView) findViewById(R.id.imt_userzwtj_quncamera);
		txt_userzwtj_tjtext = (EditText) findViewById(R.id.txt_userzwtj_tjtext);
		txt_userzwtj_class = (EditText) findViewById(R.id.txt_userzwtj_class);
		txt_userzwtj_hint = (TextView) findViewById(R.id.txt_userzwtj_hint);
		
		txt_userzwtj_hint.setText("注：上传您的个人微信二维码图片，开通微信超级加粉功能，24小时加粉爽翻天，疯狂换群更是加粉不断，还有推广佣金赚不停。");
		
		// The loading overlay is laid over the whole layout at full size and stays hidden until
		// load_Thread shows it. load_handler hides it again.
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		RelativeLayout userzwtj_RLayout = (RelativeLayout) findViewById(R.id.userzwtj_RLayout);
		userzwtj_RLayout.addView(loadshowFramelayout, LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		
		ImageView btn_userzwtj_return = (ImageView) findViewById(R.id.btn_userzwtj_return);
		btn_userzwtj_return.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				chkexiteditdialog();
			}
		});

		ImageView btn_userzwtj_save = (ImageView) findViewById(R.id.btn_userzwtj_save);
		btn_userzwtj_save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Saving needs a first-slot image (server value or local path longer than one
				// character) and text longer than one character. For example, text "a" is rejected
				// with a toast. Only the first slot is required.
				if(! ((c_cur_web_pic.length() > 1) || (c_cur_upload_pic.length() > 1)) || (txt_userzwtj_tjtext.getText().toString().length() <= 1)){
					((pubapplication) UserZWTJ.this.getApplication()).showpubToast("请先上传二维码图片或自我推荐说明！");
			   	}else{
				    load_Thread(1);
				}
			}
		});
		
		imt_userzwtj_camera = (ImageView) findViewById(R.id.imt_userzwtj_camera);
        imt_userzwtj_camera.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
                // This must be set before startTakeaPicture, because the result arrives later in
                // onActivityResult and is routed by this value.
                c_tmp_cur_iswhere = 1;
				startTakeaPicture();// 上传附件图片
			} 
		});
        
        imt_userzwtj_quncamera = (ImageView) findViewById(R.id.imt_userzwtj_quncamera);
        imt_userzwtj_quncamera.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
                c_tmp_cur_iswhere = 2;
				startTakeaPicture();// 上传附件图片
			}
		});
        
        //功费开通
        btn_userzwtj_kt = (Button) findViewById(R.id.btn_userzwtj_kt);
        // Hidden at first; readuserzwtjdatatoxml shows it when a stored record exists and its flag
        // is 0.
        btn_userzwtj_kt.setVisibility(View.GONE);
        btn_userzwtj_kt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens UserHyfw with c_go_lb 4. An OK result comes back as RETURN_PAY_CODE and
				// sets the flag to 1.
				if(c_tmp_cur_isfalg == 0) {
					Intent zcintent = new Intent();
					zcintent.setClass(UserZWTJ.this, UserHyfw.class);
		            Bundle bundle = new Bundle();
		            bundle.putInt("c_go_lb", 4);
		            zcintent.putExtras(bundle);
		            startActivityForResult(zcintent, RETURN_PAY_CODE);
				}else{
					((pubapplication) UserZWTJ.this.getApplication()).showpubToast("您已经开通超级加粉功能！");
				}   
			}
		});
        
        // Both the class field and the image beside it open SelectTag with the current text. The
        // chosen tag is read from SharedPreferences in onActivityResult rather than from the
        // returned intent.
        txt_userzwtj_class.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent selectgouclassintent = new Intent();
				selectgouclassintent.setClass(UserZWTJ.this, SelectTag.class);
	            Bundle bundle = new Bundle();
	            bundle.putInt("c_go_lb", 2);
	            bundle.putInt("c_go_num", 1);
	            bundle.putString("c_go_value", txt_userzwtj_class.getText().toString());
	            selectgouclassintent.putExtras(bundle);
				startActivityForResult(selectgouclassintent, RETURN_SELECTTAG_CODE);
			}
		});
        
        ImageView img_userzwtj_userzwtj = (ImageView) findViewById(R.id.img_userzwtj_userzwtj);
        img_userzwtj_userzwtj.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent selectgouclassintent = new Intent();
				selectgouclassintent.setClass(UserZWTJ.this, SelectTag.class);
	            Bundle bundle = new Bundle();
	            bundle.putInt("c_go_lb", 2);
	            bundle.putInt("c_go_num", 1);
	            bundle.putString("c_go_value", txt_userzwtj_class.getText().toString());
	            selectgouclassintent.putExtras(bundle);
				startActivityForResult(selectgouclassintent, RETURN_SELECTTAG_CODE);
			}
		});
        
        img_userzwtj_glatlng = (ImageView) findViewById(R.id.img_userzwtj_glatlng);
        img_userzwtj_glatlng.setOnClickListener(new View.OnClickListener() {
 			public void onClick(View v) {
 				readmaploc();
 			}
 		});
        
        chk_userzwtj_glaglng = (CheckBox) findViewById(R.id.chk_userzwtj_glaglng);
        // Checking the box without both coordinates unchecks it again and opens the map picker.
        // Checking it with coordinates switches the icon. Unchecking makes saveuserinfodata send
        // "-0" for both values.
        chk_userzwtj_glaglng.setOnClickListener(new View.OnClickListener() {
 			public void onClick(View v) {
 				if(chk_userzwtj_glaglng.isChecked()){
 					if ((c_tmp_cur_lat.length() == 0) || (c_tmp_cur_lng.length() == 0)) {
 						((pubapplication) UserZWTJ.this.getApplication()).showpubToast("请先定位当前您的位置坐标！"); 							
 						chk_userzwtj_glaglng.setChecked(false);
 						readmaploc();
 					}else{
 						img_userzwtj_glatlng.setImageResource(R.drawable.icon_tpwz);
 						((pubapplication) UserZWTJ.this.getApplication()).showpubToast("记录当前您的位置坐标！");
 					}
 				}else{
 					img_userzwtj_glatlng.setImageResource(R.drawable.btn_local);
 					((pubapplication) UserZWTJ.this.getApplication()).showpubToast("不记录当前您的位置坐标！");
 				}
 			}
 		});
        
        txt_userzwtj_wxgz = (TextView) findViewById(R.id.txt_userzwtj_wxgz);
        txt_userzwtj_wxgz.setVisibility(View.GONE);
        txt_userzwtj_wxgz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Copies a fixed account name to the clipboard using the older
				// android.text.ClipboardManager, then shows the explanation in the application's
				// dialog.
				ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE); 
				cmb.setText("sampleacct");	
				((pubapplication) UserZWTJ.this.getApplication()).showpubDialog(UserZWTJ.this,"提示：“sampleacct”已复制到剪切板中","如果您没有关注微营销名片公众号，请添加朋友->公众号中搜索sampleacct关注进入，即可去体验超级加粉。");
			}
		});
        
        btn_userzwtj_openwx = (Button) findViewById(R.id.btn_userzwtj_openwx);
        btn_userzwtj_openwx.setVisibility(View.GONE);
        btn_userzwtj_openwx.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE); 
				cmb.setText("sampleacct");
				new AlertDialog.Builder(UserZWTJ.this).setTitle("提示：“sampleacct”已复制到剪切板中").setMessage("如果您没有关注微营销名片公众号，请添加朋友->公众号中搜索sampleacct关注进入，即可去体验超级加粉。")
				  .setNegativeButton("确定", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	
		            	Intent intent = new Intent();  
		            	// Starts another app's launcher activity by explicit package and class
		            	// name. FLAG_ACTIVITY_NEW_TASK starts it as its own task.
		            	ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");  
		            	intent.setAction(Intent.ACTION_MAIN);  
		            	intent.addCategory(Intent.CATEGORY_LAUNCHER);  
		            	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		            	intent.setComponent(cmp);  
		            	startActivity(intent);
				           
			           }
		          }).show();
				}
		});
        
        Button btn_userzwtj_sm = (Button) findViewById(R.id.btn_userzwtj_sm);
        // onInit runs before load_Thread(2) delivers the record, so c_tmp_cur_isfalg is still 0
        // here and this branch hides the button.
        if(c_tmp_cur_isfalg ==1 ) {
        	btn_userzwtj_sm.setVisibility(View.VISIBLE);
		}else{
			btn_userzwtj_sm.setVisibility(View.GONE);
	    }
        
        btn_userzwtj_sm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				  // The base URL is c_pub_cur_webmain_m, or c_pub_webdomain_m when that is empty.
				  // The help path and "?user=<current user>" are appended to it.
				  String tmp_weburl = ((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_webmain_m;
				  if(tmp_weburl.length() == 0) {
					  tmp_weburl = ((pubapplication) UserZWTJ.this.getApplication()).c_pub_webdomain_m;
				  }
				  callopenwebtwo(tmp_weburl + ((pubapplication) UserZWTJ.this.getApplication()).c_wyx_help_cjjfsm + "?user=" + ((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_user);
				  
			}
		});
        
        Button btn_userzwtj_smcjjf = (Button) findViewById(R.id.btn_userzwtj_smcjjf);
        btn_userzwtj_smcjjf.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				  String tmp_weburl = ((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_webmain_m;
				  if(tmp_weburl.length() == 0) {
					  tmp_weburl = ((pubapplication) UserZWTJ.this.getApplication()).c_pub_webdomain_m;
				  }
				  // The current flag goes into the query, for example "?c_ktjf=0&user=<user>"
				  // before the feature is opened.
				  callopenwebtwo(tmp_weburl + ((pubapplication) UserZWTJ.this.getApplication()).c_wyx_help_cjjf + "?c_ktjf=" + c_tmp_cur_isfalg + "&user=" + ((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_user);
				  
			}
		});
        
        Button btn_userzwtj_cjjfdy = (Button) findViewById(R.id.btn_userzwtj_cjjfdy);
        btn_userzwtj_cjjfdy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				  // Unlike the neighbouring buttons, this one builds on c_cur_user_domain and adds
				  // the name_lm string resource as c_lm.
				  String tmp_weburl = ((pubapplication) UserZWTJ.this.getApplication()).c_cur_user_domain;
				  if(tmp_weburl.length() == 0) {
					  tmp_weburl = ((pubapplication) UserZWTJ.this.getApplication()).c_pub_webdomain_m;
				  }
				  
				  String tmp_url = tmp_weburl + ((pubapplication) UserZWTJ.this.getApplication()).c_wyx_mpmob_jfdy + "?c_lm=" + getResources().getString(R.string.name_lm) + "&user=" + ((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_user;
				  callopenwebtwo(tmp_url);
			}
		});
        
        Button btn_userzwtj_zjdy = (Button) findViewById(R.id.btn_userzwtj_zjdy);
        btn_userzwtj_zjdy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					String tmp_weburl = ((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_webmain_m;
					if(tmp_weburl.length() == 0) {
						tmp_weburl = ((pubapplication) UserZWTJ.this.getApplication()).c_pub_webdomain_m;
					}
				    callopenwebtwo(tmp_weburl + ((pubapplication) UserZWTJ.this.getApplication()).c_wyx_mpmob_hytj + "?c_lm=" + getResources().getString(R.string.name_lm) + "&user=" + ((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_user );	
			}
		});
        
        //预览效果
        Button btn_userzwtj_show = (Button) findViewById(R.id.btn_userzwtj_show);
        btn_userzwtj_show.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Loads the preview into the embedded WebView instead of opening a separate page.
				prevshowuseradpic();
				((pubapplication) UserZWTJ.this.getApplication()).showpubToast("请看下面的预览效果！");
			}
		});
        
        //----------------------------------初始化WEBVIEW--------------	
        
       	mWebmainView = (WebView) findViewById(R.id.wv_userzwtj);
		
		// Returning true for any non-empty URL other than about:blank stops the preview WebView
		// from following links. Pages loaded from code through loadUrl are not affected.
		mWebmainView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {	
				
	            if (url != null && url.length() != 0 && !url.equalsIgnoreCase("about:blank")) {
	                return true;
	            } else {
	                return false;
	            }
			}

			// Load errors are ignored, so the WebView keeps whatever it shows.
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			}
			
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		
		mWebmainView.setWebChromeClient(new WebChromeClient() {
			@Override
	        public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
	        {
	            new AlertDialog.Builder(UserZWTJ.this)
	                       .setTitle(R.string.hint_title)
	                       .setMessage(message)
	                       .setPositiveButton(android.R.string.ok,
	                            new AlertDialog.OnClickListener()
	                            {
	                                public void onClick(DialogInterface dialog, int which)
	                                {
	                                    result.confirm();
	                                }
	                            })
	                       .setCancelable(false)
	                       .create()
	                       .show();

	            return true;
	        }
		});
		
		// Fits wide pages to the screen, enables the JavaScript the preview page needs, and hides
		// the zoom controls.
		mWebmainView.getSettings().setLoadWithOverviewMode(true); 
		mWebmainView.getSettings().setUseWideViewPort(true);
		mWebmainView.getSettings().setJavaScriptEnabled(true);
		mWebmainView.getSettings().setBuiltInZoomControls(false);
		mWebmainView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		
		// If the WebView reports an empty user agent, the application's default is used. A fixed
		// token and the version string resource are then appended, so the server can identify
		// requests from this app.
		String tmp_agent = mWebmainView.getSettings().getUserAgentString();
	    if(tmp_agent.length() == 0) {
	    	 tmp_agent = ((pubapplication) this.getApplication()).c_moren_webuseragent;
	    }
	    tmp_agent = tmp_agent + " sampleacct/" + getResources().getString(R.string.version);
	    mWebmainView.getSettings().setUserAgentString(tmp_agent);
		
		// The temporary photo path must be set before any picture action, since the camera intent
		// and its result both use it.
		SD_CARD_TEMP_DIR = Environment.getExternalStorageDirectory() + File.separator + "wyx_android_tmpPhoto.jpg";
		
		//数据加载		
		load_Thread(2);
	}
	
	//------------------------地图定位-----------
	private void readmaploc(){
		// Missing coordinates are sent as "0". Values are parsed with Float.parseFloat before
		// being widened to double, so only about seven significant digits pass through. A
		// non-numeric string throws NumberFormatException here.
		String tmp_lat = "0",tmp_lng = "0";
		
		if(c_tmp_cur_lat.length() > 0) {
			tmp_lat = c_tmp_cur_lat;
		}
		
		if(c_tmp_cur_lng.length() > 0) {
			tmp_lng = c_tmp_cur_lng;
		}
		
        Intent selectmaploc = new Intent();
        selectmaploc.setClass(this, maploc.class);
        Bundle bundle = new Bundle();
        bundle.putString("c_areano", ""); //当前区域
        bundle.putString("c_areaname", "");
        bundle.putDouble("c_lat", Float.parseFloat(tmp_lat));  
        bundle.putDouble("c_lng", Float.parseFloat(tmp_lng));  
        selectmaploc.putExtras(bundle);
        // maploc's choice is read back in onActivityResult from the "LatLngText" preferences, not
        // from the returned intent.
        startActivityForResult(selectmaploc, RETURN_MAP_DW_CODE);
	}
	
	//-----------------------------预览推荐效果-------
	private void prevshowuseradpic(){
		String tmp_txt = txt_userzwtj_tjtext.getText().toString();
		
		// The preview base is c_cur_wzshow_domain, or c_pub_webdomain_m when that is empty. Every
		// user-supplied value is Uri.encode'd so that spaces, "&" or non-ASCII text cannot break
		// the query string.
		String tmp_domain = ((pubapplication) UserZWTJ.this.getApplication()).c_cur_wzshow_domain;
		if(tmp_domain.length() == 0){
			tmp_domain = ((pubapplication) UserZWTJ.this.getApplication()).c_pub_webdomain_m;
		}
		// Only the server-side image values are sent, so an image picked locally but not yet
		// uploaded does not appear in the preview.
		String pre_url = tmp_domain + "/mpmob/hytj.asp?mode=1&user=" + ((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_user + "&userpic=" + Uri.encode(((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_pic) + "&name=" + Uri.encode(((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_name) + "&txt=" + Uri.encode(tmp_txt) + "&pic=" + Uri.encode(c_cur_web_pic) + "&qunpic=" + Uri.encode(c_cur_web_qunpic);
		
		mWebmainView.loadUrl(pre_url);  
		
		// Hides the hint text once a preview has been requested.
		txt_userzwtj_hint.setVisibility(View.GONE);
	}
		
    //--------------------------打开WEB网页------------------
    private void callopenwebtwo(String c_url) {
		// Without a network it only shows a toast. Otherwise coopwebmain receives the URL with
		// empty user fields, sharing switched on (c_share 1) and the current user's picture as the
		// share image.
		if(((pubapplication) UserZWTJ.this.getApplication()).isNetworkAvailable()) {	
			Intent selectadlmodeintent = new Intent();
			selectadlmodeintent.setClass(this, coopwebmain.class);
            Bundle bundle = new Bundle();        
            bundle.putString("c_cur_url", c_url);
            bundle.putString("c_cur_user", "");
            bundle.putString("c_cur_username", "");
            bundle.putString("c_cur_userpic", "");
            bundle.putString("c_cur_usersex", "");    
            bundle.putInt("c_share", 1);
            bundle.putString("c_share_pic", ((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_pic);
            bundle.putInt("c_share_sort", 0);
            bundle.putInt("c_share_ms", 0);
            selectadlmodeintent.putExtras(bundle);
			startActivity(selectadlmodeintent);
		}else{
			 ((pubapplication) UserZWTJ.this.getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}	
	}	
	
	//-------------------保存数据到网络---------------
   private void savewebdata() {
        // Runs on the worker thread. Each non-empty local path is uploaded, and the returned value
        // replaces the server value for that slot. The two calls differ only in the last argument,
        // 9 for the first slot and 10 for the second.
        if(c_cur_upload_pic.length() != 0) {
        	c_cur_web_pic = ((pubapplication) UserZWTJ.this.getApplication()).uploadPicFile_b(((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_user, "", c_cur_upload_pic, "", "", 200, 200, 100, 1, 9);
        }
        
        if(c_cur_upload_qunpic.length() != 0) {
        	c_cur_web_qunpic = ((pubapplication) UserZWTJ.this.getApplication()).uploadPicFile_b(((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_user, "", c_cur_upload_qunpic, "", "", 200, 200, 100, 1, 10);
        }
		
		// Posting happens after the uploads, so the form carries the new server image values.
		saveuserinfodata();
	}
	
	//----------------保存数据-----------------
	 private void saveuserinfodata(){
		// c_ac is MD5.lowMD5 of a fixed prefix, the category "21" and GetNowDate(1). The
		// GetNowDate(1) value is also sent separately as c_acdate.
		String tmp_lb = "21";
		String c_ac = MD5.lowMD5("SAVE_DATA_SALT_PLACEHOLDER_"+ tmp_lb + ((pubapplication) UserZWTJ.this.getApplication()).GetNowDate(1));
		String tmp_mode = "1";
		
		// Mode "2" is sent once a stored record has been read (c_tmp_cur_ismode 1); otherwise mode
		// "1" is sent.
		if(c_tmp_cur_ismode == 1){
			tmp_mode = "2";
		}
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("c_lb", tmp_lb);
		map.put("c_mode", tmp_mode);
		map.put("c_uid", ((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_user);
		map.put("c_username", ((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_name);
		map.put("c_userpic", ((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_pic);
		
		map.put("c_usersex", ((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_sex);
		map.put("c_text", txt_userzwtj_tjtext.getText().toString());
		map.put("c_pic", c_cur_web_pic);
		map.put("c_qunpic", c_cur_web_qunpic);
		// The class number is always posted empty; only the free-text class name is sent.
		map.put("c_classno", "");
		
		map.put("c_classname", txt_userzwtj_class.getText().toString());
		
		// With the box unchecked, both fields are overwritten in memory as well, so the earlier
		// position is no longer held afterwards.
		if(!chk_userzwtj_glaglng.isChecked()){
			c_tmp_cur_lat = "-0";
			c_tmp_cur_lng = "-0";
		}
		map.put("c_glat", c_tmp_cur_lat);
		map.put("c_glng", c_tmp_cur_lng);
		
		map.put("c_ac", c_ac);
		map.put("c_acdate", ((pubapplication) UserZWTJ.this.getApplication()).GetNowDate(1));
		
		String tmp_domain = ((pubapplication) UserZWTJ.this.getApplication()).c_cur_user_domain;
		if(tmp_domain.length() == 0){
			tmp_domain = ((pubapplication) UserZWTJ.this.getApplication()).c_pub_webdomain_m;
		}   
		// The target is c_cur_user_domain, or c_pub_webdomain_m when that is empty, plus
		// c_save_pubdata_m_url. The body is sent as UTF-8.
		String returnid = pubfunc.sendPostRequest(tmp_domain + ((pubapplication) UserZWTJ.this.getApplication()).c_save_pubdata_m_url, map, "utf-8", 6);
		
		// The reply "http_error_400" gives a network toast and "1" means success; any other reply
		// gives a failure toast and the activity stays open.
		if (returnid.equalsIgnoreCase("http_error_400")) {
			((pubapplication) UserZWTJ.this.getApplication()).showpubToast(getResources().getString(R.string.net_loaderror));
		}else if (returnid.equalsIgnoreCase("1")) {
		
			// On success with the flag at 0, the user goes to UserAdDZ with c_go_lb 4 and the
			// c_cur_hyfy_cjjf price. With the flag at 1, the activity returns RESULT_OK. Both
			// paths finish this activity.
			if(c_tmp_cur_isfalg == 0){
				//转到购买页面
					 Intent selectgouclassintent = new Intent();
					 selectgouclassintent.setClass(UserZWTJ.this, UserAdDZ.class);
		             Bundle bundle = new Bundle();
		             bundle.putInt("c_go_lb", 4);
		             bundle.putString("c_go_grade", "0");
		             bundle.putString("c_go_price", ((pubapplication) UserZWTJ.this.getApplication()).c_cur_hyfy_cjjf);
		             selectgouclassintent.putExtras(bundle);
					 startActivity(selectgouclassintent);
						
					 UserZWTJ.this.finish();
			}else{
					((pubapplication) UserZWTJ.this.getApplication()).showpubToast("保存成功！");			
					this.setResult(RESULT_OK);  
			   	    UserZWTJ.this.finish();	
			}
	   	}else{	   		
	   			((pubapplication) UserZWTJ.this.getApplication()).showpubToast("对不起，保存失败！");
	   	} 
	}
		
	//--------------------------读自我推荐-----------------------------------------------------------------
	public  String readwebuserzwtjata(String tmp_lb , String tmp_uid ) {
        // Returns an empty string when the server replies "http_error_400" or when anything
        // throws. load_Thread treats an empty string as a failed attempt.
        String tmp_return = "";
        
     try{
        String c_ac,tmp_url;

		// Unlike the save request, the hashed value here is built from the prefix and date only,
		// without the category.
		c_ac = MD5.lowMD5("READ_DATA_SALT_PLACEHOLDER_" + ((pubapplication) UserZWTJ.this.getApplication()).GetNowDate(1));
	    Map<String, String> map = new HashMap<String, String>();
		map.put("c_lb", tmp_lb);
		map.put("c_uid", tmp_uid);
		map.put("c_ac", c_ac);
		map.put("c_acdate", ((pubapplication) UserZWTJ.this.getApplication()).GetNowDate(1));

		tmp_url = ((pubapplication) UserZWTJ.this.getApplication()).c_cur_user_domain;
     	if (tmp_url.length()== 0){
     		tmp_url = ((pubapplication) UserZWTJ.this.getApplication()).c_pub_webdomain_m;
     	}
        // The base URL falls back to c_pub_webdomain_m when c_cur_user_domain is empty. The path
        // comes from c_read_pubxml_url.
        tmp_return = pubfunc.sendPostRequest(tmp_url + ((pubapplication) UserZWTJ.this.getApplication()).c_read_pubxml_url, map,"utf-8", 6);
        
        if (tmp_return.equalsIgnoreCase("http_error_400")) { 
         	tmp_return = "";
     	}
      }catch (Exception e){
    	  tmp_return = "";
      }
     
     return tmp_return;
    }
  
	 /**
	  * The return value is true when date_count is non-zero, whether or not any "lists" elements
	  * are found. It is false when date_count is "0" and when parsing throws. load_handler does
	  * not use the result.
	  */
	 public boolean readuserzwtjdatatoxml(String tmp_xml){ 
       boolean tmp_return = false;
       
       try {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance(); 
		try {
			// DOCTYPE declarations are rejected where the parser supports the feature; where it
			// does not, the default settings apply.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// 解析器不支持该特性时继续使用默认设置
		}
        DocumentBuilder builder = dbf.newDocumentBuilder(); 
        
        // getBytes() uses the platform default charset. An empty string, left after three failed
        // reads, makes parse throw, and the catch shows the toast.
        InputStream xmlStream =new ByteArrayInputStream(tmp_xml.getBytes());
        Document dom =builder.parse(xmlStream);
        Element root =dom.getDocumentElement(); 
        
        // A missing tag or an empty element makes getFirstChild() return null and throws here. The
        // whole read then ends in the catch toast.
        String date_count = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue(); 
        if (!date_count.equalsIgnoreCase("0")){
        
         NodeList nodelistLists =root.getElementsByTagName("lists"); 
         if (nodelistLists.getLength() > 0){
         
	         // Each "lists" element overwrites the same fields, so when there are several, the
	         // last one wins.
	         for (int i = 0; i < nodelistLists.getLength(); i++) { 
	                Element elementLists = (Element) nodelistLists.item(i); 
	    
	                String c_pic = elementLists.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue(); 
	                String c_qunpic = elementLists.getElementsByTagName("c_qunpic").item(0).getFirstChild().getNodeValue();
	                
	                String c_text = elementLists.getElementsByTagName("c_text").item(0).getFirstChild().getNodeValue();
	                String c_flag = elementLists.getElementsByTagName("c_flag").item(0).getFirstChild().getNodeValue();
	               
	                String c_classno = elementLists.getElementsByTagName("c_classno").item(0).getFirstChild().getNodeValue();
	                String c_classname = elementLists.getElementsByTagName("c_classname").item(0).getFirstChild().getNodeValue();
	                String c_glat = elementLists.getElementsByTagName("c_lat").item(0).getFirstChild().getNodeValue();
	                String c_glng = elementLists.getElementsByTagName("c_lng").item(0).getFirstChild().getNodeValue();
	                
	                // The server sends "0" for an empty value; these checks turn it back into an
	                // empty string for the pictures, text and class fields.
	                if(c_pic.equalsIgnoreCase("0")){
	                	c_pic = "";
	                }
	                
	                if(c_qunpic.equalsIgnoreCase("0")){
		               	 c_qunpic = "";
		            }
	                
	                if(c_text.equalsIgnoreCase("0")){
	                	c_text = "";
	                }
	                
	                if(c_classno.equalsIgnoreCase("0")){
	                	c_classno = "";
	                }
	               
	                if(c_classname.equalsIgnoreCase("0")){
	                	c_classname = "";
	                }
	                
	                //改变图片
	                c_cur_web_pic = c_pic;
                	if (c_cur_web_pic.length() > 0) {
                		ImageManager2.from(this).displayImage(imt_userzwtj_camera,c_cur_web_pic, R.drawable.loading, 60, 60,1,1);           	
    				}
                	
                	c_cur_web_qunpic = c_qunpic;
                	if (c_cur_web_qunpic.length() > 0) {
                		ImageManager2.from(this).displayImage(imt_userzwtj_quncamera,c_cur_web_qunpic, R.drawable.loading, 60, 60,1,1);           	
    				}
	                
                	txt_userzwtj_tjtext.setText(c_text);           
                	
                	// Marks the form as editing an existing record, which makes later saves send
                	// mode "2".
                	c_tmp_cur_ismode = 1;
                	// A non-numeric c_flag throws NumberFormatException, which is caught below.
                	c_tmp_cur_isfalg = Integer.valueOf(c_flag);
	                
                	if(c_tmp_cur_ismode ==1 && c_tmp_cur_isfalg == 0) {
                		btn_userzwtj_kt.setVisibility(View.VISIBLE);
                	} 
                	
                	if(c_tmp_cur_isfalg == 1) {
                		txt_userzwtj_wxgz.setVisibility(View.VISIBLE);
                		btn_userzwtj_openwx.setVisibility(View.VISIBLE);
                		txt_userzwtj_hint.setText("注：您已开通超级加粉功能，请查看上面的“超级加粉操作说明”开使您的超级加粉之路吧，同时诚邀您“做超级加粉代言”转发推广代言贴，赚取佣金不间断。");
                	}else{
                		txt_userzwtj_hint.setText("注：您还没有开通超级加粉功能，开通微信超级加粉收费"+ ((pubapplication) UserZWTJ.this.getApplication()).c_cur_hyfy_cjjf +"元，一次缴费永久使用，24小时加粉爽翻天，疯狂换群更是加粉不断，还有推广佣金赚不停。");
                	}
                	
                	// Coordinates are adopted only when both have more than one character. For
                	// example "0" (length 1) is ignored, while "-0" (length 2) is taken and ticks
                	// the checkbox.
                	if((c_glat.length() > 1) && (c_glng.length() > 1)) {
                		c_tmp_cur_lat = c_glat;
    	        	    c_tmp_cur_lng = c_glng;
                		img_userzwtj_glatlng.setImageResource(R.drawable.icon_tpwz);
                		chk_userzwtj_glaglng.setChecked(true);
                	}
                	
                	txt_userzwtj_class.setText(c_classname);
                	
         	    }
         	    
         	    tmp_return = true;
        }else{
        	tmp_return  = true;
        }       
        }
       }catch (Exception e){
    	   ((pubapplication) UserZWTJ.this.getApplication()).showpubToast("网络异常，您的自我推荐信息读取失败，稍后再试！");
       }
      
       return tmp_return;
	  }

	//------------------------图片----------------------------       
	private void startTakeaPicture() {
	        // Choice 0 takes a photo, 1 picks one from the gallery, and 2 opens MutiPicSelect
	        // limited to one picture (c_go_num 1). Any other index does nothing.
	        MMAlert.showAlert(this, getString(R.string.select_photo), getResources().getStringArray(R.array.select_photo_item), null,new MMAlert.OnAlertSelectId() {
                        @Override
                        public void onClick(int whichButton) {
                            switch (whichButton) {
                            case 0:
                                    // EXTRA_OUTPUT makes the camera write the full image to the
                                    // temporary file rather than return a thumbnail; the file URI
                                    // comes from Uri.fromFile.
                                    Intent cIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                                    cIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(SD_CARD_TEMP_DIR)));
                                    startActivityForResult(cIntent, RETURN_PHOTO_CODE);
                                    break;
                            case 1:
                                    Intent pickIntent = new Intent();
                                    pickIntent.setType("image/*");
                                    pickIntent.setAction(Intent.ACTION_GET_CONTENT);
                                    startActivityForResult(Intent.createChooser(pickIntent,"选择图片"),RETURN_LOCPIC_CODE);
                                    break;
                            case 2:
                            		Intent intent = new Intent();
        		                    intent.setClass(UserZWTJ.this, MutiPicSelect.class);
        		                    Bundle bundle = new Bundle();
        		                    bundle.putInt("c_go_lb", 2);
        		                    bundle.putInt("c_go_num", 1);  //动作类型 图片数量
        		                    bundle.putString("c_go_title", "图片选择(最多1张)");
        		                    intent.putExtras(bundle);
        		                    startActivityForResult(intent, RETURN_LOCPIC_CODE_MORE); 
                                    break;
                            default:
                            	  break;
                            }
                        }
                });
     }
	
	@Override
    protected void onActivityResult(int requestCode,int resultCode, Intent intent) {   
		 // Stays empty if a branch fails before assigning it.
		 String path="";
		
		 switch(requestCode) {            	
 		   	case RETURN_MAP_DW_CODE :
 		   		if (resultCode == RESULT_OK) {
 		   			
 				    // maploc leaves its result in the "LatLngText" preferences under dw_lat and
 				    // dw_lng. A missing key yields null.
 				    SharedPreferences preferences_map = getSharedPreferences("LatLngText", MODE_PRIVATE);
 		   			c_tmp_cur_lat  = preferences_map.getString("dw_lat", null);
 		   			c_tmp_cur_lng  = preferences_map.getString("dw_lng", null);
 		   			
 		   			img_userzwtj_glatlng.setImageResource(R.drawable.icon_tpwz);
 					chk_userzwtj_glaglng.setChecked(true);
 		   		}
 		   	break;
 		   	
 		   	case RETURN_SELECTTAG_CODE:
				     if (resultCode == RESULT_OK) {
        	    		 SharedPreferences preferences_tag = getSharedPreferences("SelectTagText", MODE_PRIVATE); 
        	    		 txt_userzwtj_class.setText(preferences_tag.getString("tag_text", null));			
        	    	} 
				 break;
            	
             case RETURN_PHOTO_CODE://上传图片
			   	 	if(resultCode==RESULT_OK){
		                            	try{
		                            		 // insertImage copies the temporary photo into
		                            		 // MediaStore and returns a content URI. Querying that
		                            		 // URI's DATA column then gives a file path.
		                            		 File f = new File(SD_CARD_TEMP_DIR);
		                            	             
                           	        		 Uri capturedImage = null;
	            			        		 try {
                           	        				capturedImage = Uri.parse(android.provider.MediaStore.Images.Media.insertImage(getContentResolver(), f.getAbsolutePath(), null, null));
	                           	        	 } catch (FileNotFoundException e) {
                           	        				e.printStackTrace();
	                           	        	 }
                           	        		 	
		                           	  		 String[] proj1={MediaStore.Images.Media.DATA}; 
		                           	  		 Cursor cursor1=getContentResolver().query(capturedImage,proj1,null, null,null); 
		                           	  		 
		                           	  		 int column_index1=cursor1.getColumnIndexOrThrow(MediaStore.Images.Media.DATA); 
		                           	  		 cursor1.moveToFirst(); 
		                           	  		 
		                           	  		 path = cursor1.getString(column_index1); 
		                           	  		 // Everything up to and including "/mnt" is removed.
		                           	  		 // For example "/mnt/sdcard/DCIM/a.jpg" becomes
		                           	  		 // "/sdcard/DCIM/a.jpg".
		                           	  		 if(path.indexOf("/mnt")>=0){
		                           	  				path = path.substring(path.indexOf("/mnt")+4);         			    
		                           	  		 } 
		                           	  		
		                           	  		 cursor1.close();
			   	 	
				          //调用处理代码	
		                  if (c_tmp_cur_iswhere == 1) {
		            		// The slot chosen before the picture was requested receives the path,
		            		// and its thumbnail is shown at 60 by 60.
		            		c_cur_upload_pic = path;
		            		if (c_cur_upload_pic.length()>0){
		            			ImageManager2.from(this).displayImage(imt_userzwtj_camera,c_cur_upload_pic, R.drawable.loading,60, 60,1,1);
		                    }
		            	  } else {
		            		c_cur_upload_qunpic = path;
		            		if (c_cur_upload_qunpic.length()>0){
		            			ImageManager2.from(this).displayImage(imt_userzwtj_quncamera,c_cur_upload_qunpic, R.drawable.loading,60, 60,1,1);
		            		}           		  
		            	  }
                                 }catch(Exception e){}                        		 	     
			   	 	}     
			        break; 
			        
            case RETURN_LOCPIC_CODE://选择本地图片
			    	// A gallery pick goes through the same DATA-column lookup and "/mnt" stripping
			    	// on the returned content URI.
			    	if (resultCode == RESULT_OK && intent != null) {           	
			    	try{                		                     	    
			    		 Uri result = intent.getData();	
	                	 String[] proj = { MediaStore.Images.Media.DATA };
	                	 ContentResolver cr = this.getContentResolver();
	                	 Cursor cursor = cr.query(result, proj, null, null, null);
	                	 
	                  	 int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA); 
	                  	 cursor.moveToFirst(); 
	                  	 
	                  	 path = cursor.getString(column_index); 
	                  	 if(path.indexOf("/mnt")>=0){
	                  		  path = path.substring(path.indexOf("/mnt")+4);         			    
	                  	 }
	                  	
	                  	 cursor.close();
	                  	 
	                  	 if (c_tmp_cur_iswhere == 1) {
		            		c_cur_upload_pic = path;
		            		if (c_cur_upload_pic.length()>0){
		            			ImageManager2.from(this).displayImage(imt_userzwtj_camera,c_cur_upload_pic, R.drawable.loading,60, 60,1,1);
		            		}
		            	  } else {
		            		c_cur_upload_qunpic = path;
		            		if (c_cur_upload_qunpic.length()>0){
		            			ImageManager2.from(this).displayImage(imt_userzwtj_quncamera,c_cur_upload_qunpic, R.drawable.loading,60, 60,1,1);
		            		}           		  
		            	 }
			    	}catch(Exception e) {}		    		                
			    } 
                break; 
                
            case RETURN_LOCPIC_CODE_MORE://选择本地图片
			    	if (resultCode == RESULT_OK || intent != null) {           	
			    	try{  
			    		 // The multi-picture screen leaves its selection in the tmp_xcpic table.
			    		 // The first row for the current user, ordered by iDesc then cdate, is
			    		 // taken; the loop breaks after one row.
			    		 SQLiteDatabase db = ((pubapplication) UserZWTJ.this.getApplication()).pub_mOpenHelper.getWritableDatabase(); 
			    		 String sql="";
	                  	 sql = "SELECT cpicpath FROM tmp_xcpic where cuid=? order by iDesc,cdate";
	                     Cursor myCursor_read=db.rawQuery(sql,new String[]{((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_user});
	                     while (myCursor_read.moveToFirst()) {
	          	                path = myCursor_read.getString(myCursor_read.getColumnIndex("cpicpath"));
	          	                break;
	          	         }
	          	         myCursor_read.close();
	          	         
	          	         // When no row exists, path stays empty and the chosen slot's local path
	          	         // is cleared without changing the displayed image.
	          	         if (c_tmp_cur_iswhere == 1) {
		            		c_cur_upload_pic = path;
		            		if (c_cur_upload_pic.length()>0){
		            			ImageManager2.from(this).displayImage(imt_userzwtj_camera,c_cur_upload_pic, R.drawable.loading,60, 60,1,1);
		            		}
		            	  } else {
		            		c_cur_upload_qunpic = path;
		            		if (c_cur_upload_qunpic.length()>0){
		            			ImageManager2.from(this).displayImage(imt_userzwtj_quncamera,c_cur_upload_qunpic, R.drawable.loading,60, 60,1,1);
		            		}           		  
		            	 }
	          	         		    			    
			    	}catch(Exception e) {} 
			    } 
                break; 
                
             case RETURN_PAY_CODE:// 确定
      	   	    // After payment the flag is set to 1 right away, which hides the pay button and
      	   	    // shows the follow-up controls without re-reading the record.
      	   	    if (resultCode == RESULT_OK) {  
      	   	    	c_tmp_cur_isfalg = 1;
      	   	    	btn_userzwtj_kt.setVisibility(View.GONE);
      	   	    	txt_userzwtj_wxgz.setVisibility(View.VISIBLE);
      		    	btn_userzwtj_openwx.setVisibility(View.VISIBLE);
          	    } 
                break;    
         }    
     }
	       
	//--------------------------------------------------------------------------------------------------
	private void chkexiteditdialog() {
			// Confirming finishes the activity without saving, and the negative button just closes
			// the dialog. The return button and the back key both open this dialog.
			Dialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.hello)
				.setMessage("如果要保存加粉设置请点击右上角的“√”即可；如果不想保存则再次确认离开？")
				.setPositiveButton(R.string.queren_btn,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
						}
					})
		        .setNegativeButton(R.string.quxiao_btn,
		        new DialogInterface.OnClickListener() {
		          public void onClick(DialogInterface dialog, int whichButton) {
		          }
		          }).create();
			dialog.show();
	      	return;
	    
	}	

	//---------数据读取------------------------
	private void load_Thread(final int tmp_lb) {
		// Without a network only a toast is shown and the overlay stays hidden. Otherwise the
		// overlay stays visible until load_handler gets this thread's message.
		if (((pubapplication) this.getApplication()).isNetworkAvailable()) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
			Thread t = new Thread(new Runnable() {
				public void run() {
					// The worker gets its own Looper, so code running in it (toasts in savewebdata
					// and readwebuserzwtjata) has a message queue. quitSafely runs before loop(),
					// so loop() returns at once and the thread ends.
					Looper.prepare();

					Message msg = new Message();
					// msg.what carries the request kind, so load_handler handles 1 (save) and 2
					// (read) differently.
					msg.what = tmp_lb;
					Bundle bundle = new Bundle();
					switch (tmp_lb) {
					case 1:
						savewebdata();   // 不能通过创建新线程调用Toast,只能在Looper.prepare()和Looper.loop()之间调用，也就是在load_handler中调用
						break;
					case 2:
						String tmp_uid = ((pubapplication) UserZWTJ.this.getApplication()).c_pub_cur_user;
						// Up to three attempts are made with the same arguments; an empty string
						// is treated as a failure.
						String cur_tmp_returnxml = readwebuserzwtjata("28",tmp_uid);
						if (cur_tmp_returnxml.length() < 1) {
							cur_tmp_returnxml = readwebuserzwtjata("28",tmp_uid);
							if (cur_tmp_returnxml.length() < 1) {
								cur_tmp_returnxml = readwebuserzwtjata("28",tmp_uid);
							}
						}	

						// The XML, possibly empty, travels to the main thread in the message's
						// Bundle under "msg_a".
						bundle.putString("msg_a", cur_tmp_returnxml);
						msg.setData(bundle);
						break;
					default:
						break;
					}

					load_handler.sendMessage(msg);
					Looper.myLooper().quitSafely();
					Looper.loop();
				}
			});
			t.start();
		}else{
			((pubapplication) UserZWTJ.this.getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	/**
	 * Created during field initialisation on the main thread, so this Handler is bound to the main
	 * looper and its handleMessage may touch views.
	 */
	private Handler load_handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loadshowFramelayout.setVisibility(View.GONE);
				break;
			case 2:
				// Parsing happens here on the main thread because readuserzwtjdatatoxml updates
				// views directly.
				readuserzwtjdatatoxml(msg.getData().getString("msg_a"));
				
				loadshowFramelayout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};

		// 屏蔽键处理===========================================================================================================================================
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back opens the exit confirmation. super.onKeyDown is not called, and every key
			// returns false.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				chkexiteditdialog();
			}
			return false;
		}
		
		/**
		 * These lifecycle overrides only forward to the superclass.
		 */
		@Override
		protected void onDestroy() {
			super.onDestroy();
		}
		
		@Override
		protected void onPause() {
			super.onPause();
		}
		
		@Override
		protected void onResume() {
			super.onResume();
		}

}
