package com.ixvevio.ws;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.ws.tools.MMAlert;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WSMain extends Activity {
	private View pyqggFramelayout=null;//首页广告
    private String c_afferent_type ="";//接收跳转类型
	private String c_afferent_value ="";//接收跳转值
	private View loadshowFrameImagelayout=null;
	//微信接口
	private IWXAPI weixin_api;
	String c_cur_tg_url = "" ; //推广地址  
	/********************************************************************/
	private void onGoInJump() {
		// Types "1" and "2" both open a page, but only when the value is longer than one
		// character. Shorter values and any other type fall through, and nothing happens.
		if(
				(c_afferent_type.equalsIgnoreCase("1")||c_afferent_type.equalsIgnoreCase("2"))
		&&  c_afferent_value.length()>1 ) 
		{//1直接跳网页 2连接自己服务器
			if(c_afferent_type.equalsIgnoreCase("2"))
			{//连接自己服务器
				 // Type "2" points at the app's own server, so the current user id is appended
				 // directly with no separator. For example, value "U?id=" and user "123" give
				 // "U?id=123".
				 c_afferent_value=c_afferent_value+((pubapplication)getApplication()).c_pub_cur_user;
			}
			callopenwebtwo(c_afferent_value);
		}else
		if(c_afferent_type.equalsIgnoreCase("3")&&
				c_afferent_value.length()>1 ) 
		{//3自定义
			// For type "3" the value names a screen. The match ignores case, and an unknown name
			// opens nothing.
			if(c_afferent_value.equalsIgnoreCase("usermain")){
				Intent intent = new Intent();
				intent.setClass(WSMain.this, UserMain.class);
				startActivity(intent);
			}else
			if(c_afferent_value.equalsIgnoreCase("listmainmp")){
				Intent intent = new Intent(this, ListmainMP.class);
				Bundle bundle = new Bundle();
				bundle.putString("c_in_type","2");
				bundle.putString("c_in_sort","1");
				bundle.putString("c_in_where","");
				intent.putExtras(bundle);
				startActivity(intent);
			}else
			if(c_afferent_value.equalsIgnoreCase("usercard")){
				Intent intent = new Intent();
				intent.setClass(WSMain.this, UserCard.class);
				startActivity(intent);
			}else
			if(c_afferent_value.equalsIgnoreCase("usermonery")){
				Intent intent = new Intent();
				intent.setClass(WSMain.this, UserMonery.class);
				startActivity(intent);
			}else
			if(c_afferent_value.equalsIgnoreCase("userpyqhb")){
			    Intent intent = new Intent(WSMain.this, WxpyqAdd.class);
				Bundle bundle = new Bundle();
 	 			bundle.putInt("c_go_lb",3);
				intent.putExtras(bundle);
				startActivity(intent);
			} else
			if(c_afferent_value.equalsIgnoreCase("uservmphb")){
				Intent intent = new Intent(WSMain.this, WxpyqAdd.class);
				Bundle bundle = new Bundle();
 	 			bundle.putInt("c_go_lb",1 );
				intent.putExtras(bundle);
				startActivity(intent); 
			}else
			if(c_afferent_value.equalsIgnoreCase("useradset")){
			   Intent intent = new Intent();
			   intent.setClass(WSMain.this, UserAdSet.class);
			   startActivity(intent);
		    }else
			if(c_afferent_value.equalsIgnoreCase("listmainxm")){
			   Intent intent = new Intent(this, ListmainMP.class);
			   Bundle bundle = new Bundle();
			   bundle.putString("c_in_type","1");
			   bundle.putString("c_in_sort","");
			   bundle.putString("c_in_where","");
			   intent.putExtras(bundle);
			   startActivity(intent);
			}else
			if(c_afferent_value.equalsIgnoreCase("listmaincyq")){
				   Intent intent = new Intent(this, ListmainCYQ.class);
				   Bundle bundle = new Bundle();
				   bundle.putString("c_in_type","1");
				   intent.putExtras(bundle);
				   startActivity(intent);
			}else
			if(c_afferent_value.equalsIgnoreCase("useryypj"))
		    {
				// Opens this app's own store page. The catch covers devices with no app that
				// handles market links, and shows a toast instead.
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				try{
					Intent intent=new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}catch(Exception e){
					((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
				}
		    }
		}
	}
	/**分类********************************************************************/ 
	private void chkcreatemp4error(){
		SharedPreferences msharedPreferences=getSharedPreferences("tmp_create_mp4", MODE_PRIVATE); 
		String crea_type	= msharedPreferences.getString("crea_type", null);
		String crea_cjjd	= msharedPreferences.getString("crea_cjjd", null);
		// The resume prompt depends on two values saved in the "tmp_create_mp4" preferences. The
		// type must be non-empty before the second value is checked.
		if(crea_type!=null&&crea_type.length()>0&&crea_cjjd.length()>0)
		{
			 Dialog noticeDialog = new AlertDialog.Builder(WSMain.this)
		        .setTitle(R.string.hint_title)
		        .setMessage("之前生成mp4视频还没完成，是否继续去生成视频？")
		        .setPositiveButton("继续->去查看", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	((Dialog) dialog).setCanceledOnTouchOutside(true);
		            	Bundle bundle=new Bundle();
		            	Intent intent = new Intent();
						intent.setClass(WSMain.this,ListmainMyList.class);
						bundle.putString("c_in_sort", "1,2,3,4,5,7");
						bundle.putString("c_in_user", ((pubapplication)getApplication()).c_pub_cur_user);
						intent.putExtras(bundle);
						startActivity(intent);  
		            }
		        })
		        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	((Dialog) dialog).setCanceledOnTouchOutside(true);
		            }
		        })
		        .create();
			 // A tap outside does not close the prompt, so the user has to choose one of the two
			 // buttons.
			 noticeDialog.setCanceledOnTouchOutside(false);
			 noticeDialog.show();
		}
	}
	private void  onGGInit(){
		TextView txt_no_framepyqgg=(TextView)pyqggFramelayout.findViewById(R.id.txt_no_framepyqgg);
		txt_no_framepyqgg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			  pyqggFramelayout.setVisibility(View.GONE);
			}
	    });
		ImageView img_framepyqgg_pic1=(ImageView)pyqggFramelayout.findViewById(R.id.img_framepyqgg_pic1);
		img_framepyqgg_pic1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A value of "0" blocks ad settings and any other value opens them. Unlike the
				// other pictures, this one leaves the panel showing.
				if(((pubapplication)getApplication()).c_cur_jf_isadset.equalsIgnoreCase("0"))
				{
					((pubapplication)getApplication()).showpubDialog(WSMain.this,"提示","暂时不能设置广告！");
				}else{
				   Intent intent = new Intent();
				   intent.setClass(WSMain.this, UserAdSet.class);
				   startActivity(intent);
				}
			}
	    });
	    ImageView img_framepyqgg_pic2=(ImageView)pyqggFramelayout.findViewById(R.id.img_framepyqgg_pic2);
		img_framepyqgg_pic2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(WSMain.this, Listmain.class);
				Bundle bundle = new Bundle();
				bundle.putString("c_in_type","");
				bundle.putString("c_in_value","");
				bundle.putString("c_in_wzsort","");
				intent.putExtras(bundle);
				startActivity(intent);
			    pyqggFramelayout.setVisibility(View.GONE);
			}
		});
		ImageView img_framepyqgg_pic3=(ImageView)pyqggFramelayout.findViewById(R.id.img_framepyqgg_pic3);
		img_framepyqgg_pic3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			   // pic3 and pic6 open the same screen and differ only in c_in_type, "1" versus "2".
			   Intent intent = new Intent(WSMain.this, BaikeAdd.class);
			   Bundle bundle = new Bundle();
			   bundle.putString("c_in_type","1");
			   intent.putExtras(bundle);
			   startActivity(intent);
			   pyqggFramelayout.setVisibility(View.GONE);
			}
	    });	
		ImageView img_framepyqgg_pic6=(ImageView)pyqggFramelayout.findViewById(R.id.img_framepyqgg_pic6);
		img_framepyqgg_pic6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			   Intent intent = new Intent(WSMain.this, BaikeAdd.class);
			   Bundle bundle = new Bundle();
			   bundle.putString("c_in_type","2");
			   intent.putExtras(bundle);
			   startActivity(intent);
			   pyqggFramelayout.setVisibility(View.GONE);
			}
	    });
		ImageView img_framepyqgg_pic4=(ImageView)pyqggFramelayout.findViewById(R.id.img_framepyqgg_pic4);
		img_framepyqgg_pic4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			   Intent intent = new Intent(WSMain.this, HuodongAdd.class);
			   startActivity(intent);
			   pyqggFramelayout.setVisibility(View.GONE);
			}
	    });
	}
	 
    private void onFrameImageInit(){
		((ImageView)loadshowFrameImagelayout.findViewById(R.id.img_close_frameimge))
		.setOnClickListener(new View.OnClickListener() {
		    @Override
			public void onClick(View arg0) { 
		    	loadshowFrameImagelayout.setVisibility(View.GONE);
			}
		});  
		((LinearLayout)loadshowFrameImagelayout.findViewById(R.id.lay_frameimge_top)).setVisibility(View.GONE);
		( (Button)loadshowFrameImagelayout.findViewById(R.id.btn_frameimge_save)).setVisibility(View.GONE);
		((TextView)loadshowFrameImagelayout.findViewById(R.id.txt_frameimgeshow_dxts)).setText("只要填写真实的手机号即可");
		((TextView)loadshowFrameImagelayout.findViewById(R.id.txt_frameimgeshow_dxts)).setVisibility(View.VISIBLE);
		ImageView myimageView = (ImageView)loadshowFrameImagelayout.findViewById(R.id.img_frameimgeshow);  
		myimageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		myimageView.setAdjustViewBounds(false);
		// These layout params assume the image's parent is a RelativeLayout.
		myimageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
		myimageView.setMaxHeight(600);
	    myimageView.setImageResource(R.drawable.smrz);
	    // Tapping the picture opens the profile editor, pre-filled with the current user's number,
	    // name, picture and rsgy value, with c_lb set to 1.
	    myimageView.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) { 
			Intent intent = new Intent();
			intent.setClass(WSMain.this, UserUpdate.class);
			Bundle bundle=new Bundle();
			bundle.putString("c_userno", ((pubapplication)getApplication()).c_pub_cur_user );
			bundle.putString("c_username",((pubapplication)getApplication()).c_pub_cur_name);
			bundle.putString("c_userpic",((pubapplication)getApplication()).c_pub_cur_pic);	
			bundle.putString("c_rsgy",((pubapplication)getApplication()).c_pub_cur_rsgy);
			bundle.putInt("c_lb",1);
			intent.putExtras(bundle); 
			startActivity(intent);
		}
	  });  
    }
	/**
	  * 打开当前用户的微网站，未登录时转到登录
	  */
	private void readmyblog(){
		// An empty user id means nobody is logged in, so the login screen opens instead.
		if(((pubapplication)getApplication()).c_pub_cur_user.length()>0){
			String  c_cur_domain=((pubapplication)getApplication()).c_cur_user_domain;
			// Falls back to the public mobile domain when the user has none. For example, domain
			// "D" and user "123" give "D/bk/123".
			if( c_cur_domain.length()==0){
				c_cur_domain=((pubapplication)getApplication()).c_pub_webdomain_m;
			} 
			String myurl=c_cur_domain+"/bk/"+((pubapplication)getApplication()).c_pub_cur_user;
			String c_show_caption=((pubapplication)getApplication()).c_pub_cur_name+"的微网站";
			// Any value other than "男", including an empty one, selects "她".
			String c_tgyw_rsgy_tty="他";if( ((pubapplication)getApplication()).c_pub_cur_sex.equalsIgnoreCase("男")){ c_tgyw_rsgy_tty="他"; }else{ c_tgyw_rsgy_tty="她"; }
			callopenweb(myurl,0,1,myurl,c_show_caption,
	   					"记录了"+((pubapplication)getApplication()).c_pub_cur_name+"的个人微网站，看看" 
			           +c_tgyw_rsgy_tty+"最近发布了什么活动，撰写了什么精彩文章、照片...。",0); 
	   }else{
		  Intent intent = new Intent();
		  intent.setClass(WSMain.this, UserLogin.class);
		  startActivity(intent); 
	   } 
	}
    
	/**
	  * 生成推广地址并弹出分享方式选择
	  */
	private void readsharepub() {
		// Kept in a field because readweixin reads it later, so this must run before sharing. For
		// example, "D"+"T"+"?c_app=N" becomes "D"+"T"+"?c_app=N&c_user=123" only when the user
		// grade is not "0".
		c_cur_tg_url = ((pubapplication) getApplication()).c_cur_down_domain
				+ ((pubapplication) getApplication()).c_web_tmp_url
				+ "?c_app="+getResources().getString(R.string.name_lm);
		if(!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0"))
		{
			c_cur_tg_url = c_cur_tg_url+"&c_user="+((pubapplication) getApplication()).c_pub_cur_user;
		}
		MMAlert.showAlert(WSMain.this,getString(R.string.send_share),
				getResources().getStringArray(R.array.send_share_weixin),
				null, new MMAlert.OnAlertSelectId()
				{
					@Override
					public void onClick(int Which){
						// Only the first two choices share: 0 goes to a chat and 1 to the
						// timeline. Any other index is ignored.
						if(Which==0||Which==1){
                          readweixin(Which);
						}
					}
				});
	}
	private void readweixin(int c_wxtypeInt)
	{//分享
		// The three checks run in this order and each stops the share with its own toast: sharing
		// disabled, WeChat not installed, or an earlier WeChat call still pending.
		if(((pubapplication)getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("0"))
		{
		    ((pubapplication) getApplication()).showpubToast("暂时不能分享到微信中。");
		    return;
		}
		boolean hasInstalled = ((pubapplication) getApplication()).checkApkExist(WSMain.this, "com.tencent.mm");
		if (hasInstalled) { 
			
		}else{
			((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
			return;
		}
		if(((pubapplication)getApplication()).c_cur_wyxreturn_flag==0){}
		else{
			((pubapplication) getApplication()).showpubToast("当前微信还在处理中，请稍后再转发分享！");
			return;
		}
		String txt_share_mytitle ="", txt_share_mytext = ((pubapplication)getApplication()).c_pub_moren_wb_info;
		txt_share_mytitle=getResources().getString(R.string.app_name);
		Bitmap bmp_pic1 = null;
		String c_pic0_uri = ""; 
		// c_pub_wxfxfs_flag picks the route: "0" uses the WeChat SDK, "1" uses explicit intents to
		// WeChat screens, and anything else uses the clipboard.
		if(((pubapplication)getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")){//0api
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl =  c_cur_tg_url;
	
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title =txt_share_mytitle;
			msg.description = txt_share_mytext;  	 		
			// The thumbnail is tried in order: the local picture, then the remote picture, then
			// the bundled icon_96. The remote lookup swallows errors and leaves the path empty, so
			// the null check below falls back to the bundled icon.
			if( ((pubapplication) getApplication()).c_pub_cur_locpic .length()>0){
				bmp_pic1 = ((pubapplication) getApplication())
				   .PicdecodeFile_2(((pubapplication) getApplication()).c_pub_cur_locpic,40,40);
			}else if(((pubapplication) getApplication()).c_pub_cur_pic.length()>0){
				try{ 
				 c_pic0_uri =((pubapplication)getApplication()).getImageURI(((pubapplication)getApplication()).c_pub_cur_pic,"");
				}catch(Exception e){}
				bmp_pic1 = ((pubapplication) getApplication())
				   .PicdecodeFile_2(c_pic0_uri,40,40);
			}
			if(bmp_pic1==null){
				 bmp_pic1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon_96);
			}
			msg.thumbData =((pubapplication)getApplication()).bmpToByteArray(bmp_pic1, true,0,90);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
	
			req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
			req.message = msg;
			// Choice 0 sends to a chat, and any other value uses scene 1, the timeline.
			if(c_wxtypeInt==0){
				req.scene = SendMessageToWX.Req.WXSceneSession;
			}else{//朋友圈
				req.scene = 1;
			}
			weixin_api.sendReq(req);
			((pubapplication) getApplication()).progress_wait(WSMain.this,
					2000, R.string.wait_message);
			return;
		}else if(((pubapplication)getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")){//1 intent
			((pubapplication) getApplication()).showpubToast( "正在调用微信分享，请稍等...");  
		    if (c_wxtypeInt == 0) {
				// The chat screen takes plain text only, so the promotion URL is appended to the
				// description on its own line.
				Intent it = new Intent(Intent.ACTION_SEND);
		        it.setType("text/plain");
				// 目标应用的类名
				ComponentName comp = new ComponentName(
						"com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                it.setComponent(comp);
				it.setAction("android.intent.action.SEND");
				it.setType("text/plain");
				// 附带的说明信息
				String c_sharealltext=txt_share_mytext+"\n"+c_cur_tg_url;
				it.putExtra(Intent.EXTRA_TEXT,c_sharealltext);
				startActivity(it);
		    } else {
			     Intent shareIntent = new Intent(Intent.ACTION_SEND);
			     Bitmap  b_sc_share_bitMap=null;
				// The timeline screen needs an image, so an 80x80 picture is saved into the media
				// store and passed by content URI. Each share adds one image to the device
				// gallery, and the bundled icon is used when no user picture decodes.
				if( ((pubapplication) getApplication()).c_pub_cur_locpic .length()>0){
					b_sc_share_bitMap = ((pubapplication) getApplication())
					   .PicdecodeFile_2(((pubapplication) getApplication()).c_pub_cur_locpic,80,80);
				}else if(((pubapplication) getApplication()).c_pub_cur_pic.length()>0){
					try{ 
					 c_pic0_uri =((pubapplication)getApplication()).getImageURI(((pubapplication)getApplication()).c_pub_cur_pic,"");
					}catch(Exception e){}
					b_sc_share_bitMap = ((pubapplication) getApplication())
					   .PicdecodeFile_2(c_pic0_uri,80,80);
				}
				Uri imageUri;
				if(b_sc_share_bitMap!=null){
					imageUri = Uri.parse(MediaStore.Images.Media.insertImage(WSMain.this.getContentResolver(),
							b_sc_share_bitMap,null,null));
				}else{
	    			 imageUri = Uri.parse(MediaStore.Images.Media.insertImage(WSMain.this.getContentResolver(),
	    					 BitmapFactory.decodeResource(getResources(), R.drawable.icon) , null, null));
				}
				ComponentName comp = new ComponentName(
					"com.tencent.mm",
					"com.tencent.mm.ui.tools.ShareToTimeLineUI");
				shareIntent.setComponent(comp);
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				// 添加附带说明信息
				shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
				String c_sharepyqtext=txt_share_mytext+"\n"+c_cur_tg_url;
				// The description and URL travel in the "Kdescription" extra next to the image.
				shareIntent.putExtra("Kdescription", c_sharepyqtext);
				shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);                           
			    startActivity(shareIntent);  
		    }
		 }else
		 {//其它方式，先复制内容到剪切板
			 // Copies the text, a blank line, then the URL, so the user can paste them after
			 // WeChat opens from the dialog.
			 ClipboardManager cmb = (ClipboardManager) WSMain.this.getSystemService(CLIPBOARD_SERVICE);
		     cmb.setText(txt_share_mytext+"\n\n"+c_cur_tg_url);
			 new AlertDialog.Builder(WSMain.this).setTitle("复制分享")
				     .setMessage("1、复制内容及网址(已复制到剪切板中)"+"\n"+"2、点击打开微信(找到某好友或打开朋友圈发布)"+"\n"+"3、将复制的内容粘贴并发布即可")
			          .setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
				                @Override
				                 public void onClick(DialogInterface dialog, int which) {
				                	Intent intent=new Intent();
					    			ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
					    			intent.setAction(Intent.ACTION_MAIN);
					    			intent.addCategory(Intent.CATEGORY_LAUNCHER);
					    			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					    			intent.setComponent(cn);
					    			startActivity(intent);
				                }
                            })
				           .setNegativeButton("取消",
				           new DialogInterface.OnClickListener() {
				                @Override
				                 public void onClick(DialogInterface dialog, int which) {
				                	
				                }
                            })
                            .create().show();
		 }
		 return;
	}
	  
 
}
