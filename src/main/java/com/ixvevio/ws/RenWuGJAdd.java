/*
 * Lets a signed-in user submit a text entry for a task, with up to three optional pictures, to the
 * app's web backend. onCreate checks the login and the task extras, and onInit wires the buttons.
 * The picture buttons record a slot in c_cur_up_lb and open the image selector, and
 * onActivityResult stores the chosen path in that slot's local field. Save runs saverwgjdata on a
 * worker thread: it uploads each filled slot through uploadpic, then posts the form. load_handler
 * carries results back to the UI thread to hide the loading overlay or report a failed upload.
 */
package com.ixvevio.ws;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.ws.tools.MD5;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RenWuGJAdd extends Activity {
	private View loadshowFramelayout = null;
	private EditText txt_renwugjadd_gjtext;
	private LinearLayout lay_renwugjadd_pic2, lay_renwugjadd_pic3;
	private ImageView imt_renwugjadd_camera,imt_renwugjadd_camera2,imt_renwugjadd_camera3;
	private final int REQUEST_CODE_MORE_PIC = 1005;
	private String c_cur_rw_id = "",c_cur_rw_user = "",c_cur_rw_price = "0";
	/**
	 * Slot number read by onActivityResult to decide which local path and preview to fill; it is
	 * set by each picture button just before the selector opens.
	 */
	private int c_cur_up_lb = 1; // 当前选择的图片位置：1、2、3
	/**
	 * Each slot pairs a local file path, filled by onActivityResult, with the uploaded URL that
	 * saverwgjdata fills; an empty local path means the slot is skipped.
	 */
	private String c_cur_loc_uprwpic = "",c_cur_web_uprwpic = "";
	private String c_cur_loc_uprwpic2 = "",c_cur_web_uprwpic2 = "";
	private String c_cur_loc_uprwpic3 = "",c_cur_web_uprwpic3 = "";
	/**
	 * Passed as the selector's maximum count; with 1, onActivityResult only ever needs the first
	 * entry of the returned list.
	 */
	private int cur_pic_sel_num=1;
	/**
	 * Built while the activity is constructed on the main thread, so its messages run there. What
	 * 1 is the normal end of a worker run; what 9 is sent by saverwgjdata when a picture upload
	 * fails.
	 */
	private Handler load_handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				closeloadshowpar(false);
				break;
			case 9:
				((pubapplication) getApplication()).showpubToast("作务截图上传失败！请稍等再试。");
				closeloadshowpar(false);
				break;
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.renwugjadd);
		pubapplication.getInstance().addActivity(this);
		// The VM policy uses penaltyDeath, so a detected leaked SQLite object ends the process
		// rather than only logging it.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
					.build());
		}
		// An empty current user means nobody is signed in, so the login screen opens instead of
		// this form.
		if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
			Intent intent = new Intent();
			intent.setClass(RenWuGJAdd.this, UserLogin.class);
			startActivity(intent);
			finish();
		} else {
			Bundle extras = getIntent().getExtras();
			c_cur_rw_id = extras.getString("c_go_rwid");
			c_cur_rw_user = extras.getString("c_go_user");
			c_cur_rw_price = extras.getString("c_go_price");
			// finish() does not leave onCreate, so onInit still runs after this error toast while
			// the activity closes.
			if(c_cur_rw_id.length()==0||c_cur_rw_user.length()==0||c_cur_rw_price.length()==0){
				((pubapplication) getApplication()).showpubToast("参数错误，无法提交稿件！");
				finish();
			}
			onInit();
		}
	}

	private void onInit() {
		// The loading overlay is added over the whole root layout and starts hidden;
		// closeloadshowpar toggles it.
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow,null);
		RelativeLayout RLayoutB1 = (RelativeLayout) findViewById(R.id.renwugjadd_RLayout);
		RLayoutB1.addView(loadshowFramelayout, LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		txt_renwugjadd_gjtext = (EditText) findViewById(R.id.txt_renwugjadd_gjtext);
		lay_renwugjadd_pic2 = (LinearLayout)findViewById(R.id.lay_renwugjadd_pic2);
		// Slots 2 and 3 stay hidden until the slot before them has a picture (see
		// onActivityResult), so pictures are added in order.
		lay_renwugjadd_pic2.setVisibility(View.GONE);
		lay_renwugjadd_pic3 = (LinearLayout)findViewById(R.id.lay_renwugjadd_pic3);
		lay_renwugjadd_pic3.setVisibility(View.GONE);
		ImageView btn_renwugjadd_return = (ImageView) findViewById(R.id.btn_renwugjadd_return);
		btn_renwugjadd_return.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				closepub();
			}
		});
		ImageView btn_renwugjadd_save = (ImageView) findViewById(R.id.btn_renwugjadd_save);
		btn_renwugjadd_save.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Only the text is required; a submission with no pictures sends empty picture
				// fields.
				if(txt_renwugjadd_gjtext.getText().length()>0){
					load_Thread(1);
				}else{
					((pubapplication) getApplication()).showpubToast("请先输入您完成任务的稿件内容！");
				}
			}
		});

		imt_renwugjadd_camera = (ImageView) findViewById(R.id.imt_renwugjadd_camera);
		imt_renwugjadd_camera.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				c_cur_up_lb = 1;
				startTakeaPicture();
			}
		});
		imt_renwugjadd_camera2 = (ImageView) findViewById(R.id.imt_renwugjadd_camera2);
		imt_renwugjadd_camera2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				c_cur_up_lb = 2;
				startTakeaPicture();
			}
		});
		imt_renwugjadd_camera3 = (ImageView) findViewById(R.id.imt_renwugjadd_camera3);
		imt_renwugjadd_camera3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				c_cur_up_lb = 3;
				startTakeaPicture();
			}
		});
	}

	/**
	 * Runs on the worker thread started by load_Thread. Pictures upload in order 1, 2, 3, and the
	 * first failure sends message 9 and stops before anything is posted.
	 */
	private void saverwgjdata() {
		// The URLs are reset on each attempt, so a slot uploaded in an earlier failed attempt is
		// uploaded again rather than reused.
		c_cur_web_uprwpic = "";
		c_cur_web_uprwpic2 = "";
		c_cur_web_uprwpic3 = "";
		if (c_cur_loc_uprwpic.length()!=0) {
			c_cur_web_uprwpic = uploadpic(c_cur_loc_uprwpic);
			if (c_cur_web_uprwpic.length() == 0) {
				Message msg = new Message();
				msg.what = 9;
				load_handler.sendMessage(msg);
				return;
			}
		}
		if (c_cur_loc_uprwpic2.length()!=0) {
			c_cur_web_uprwpic2 = uploadpic(c_cur_loc_uprwpic2);
			if (c_cur_web_uprwpic2.length() == 0) {
				Message msg = new Message();
				msg.what = 9;
				load_handler.sendMessage(msg);
				return;
			}
		}
		if (c_cur_loc_uprwpic3.length()!=0) {
			c_cur_web_uprwpic3 = uploadpic(c_cur_loc_uprwpic3);
			if (c_cur_web_uprwpic3.length() == 0) {
				Message msg = new Message();
				msg.what = 9;
				load_handler.sendMessage(msg);
				return;
			}
		}
		// Replaces the calling worker thread's StrictMode policy with one that only logs, before
		// the network post below.
		if (android.os.Build.VERSION.SDK_INT > 10) {closeStrictMode();}
		// Both check values are lowercase MD5 digests. This one mixes a fixed prefix, the category
		// 15 and the current date; c_acdate sends the same date so the server can rebuild it.
		String c_acid = MD5.lowMD5("ixvevio_savepuddata_"+15+((pubapplication) getApplication()).GetNowDate(1));
		// Example: task id "12", task owner "u1" and current user "u2" give the digest of
		// "rwgjtj_12u1u2".
		String c_acid2 = MD5.lowMD5("rwgjtj"+"_"+c_cur_rw_id+c_cur_rw_user+((pubapplication) getApplication()).c_pub_cur_user);
		Map<String, String> params = new HashMap<String, String>();
		params.put("c_lb", "15");
		params.put("c_rwid",c_cur_rw_id);
		params.put("c_rwuserno",c_cur_rw_user);
		params.put("c_userno",((pubapplication) getApplication()).c_pub_cur_user);
		params.put("c_username",((pubapplication) getApplication()).c_pub_cur_name);
		params.put("c_userpic",((pubapplication) getApplication()).c_pub_cur_pic);
		params.put("c_usersex",((pubapplication) getApplication()).c_pub_cur_sex);
		params.put("c_rwpic",c_cur_web_uprwpic);
		params.put("c_rwpic2",c_cur_web_uprwpic2);
		params.put("c_rwpic3",c_cur_web_uprwpic3);
		params.put("c_rwtext",txt_renwugjadd_gjtext.getText().toString());
		params.put("c_price",c_cur_rw_price);
		params.put("c_ac", c_acid);  //上传校验密码
		params.put("c_ac2", c_acid2);  //发布校验密码
		params.put("c_acdate",((pubapplication) getApplication()).GetNowDate(1)); //时间校验密码
		boolean isOK = false;
		String c_backreturn = "";
		try {
			String c_hdshow_domain = ((pubapplication) getApplication()).c_cur_hdshow_domain;
			// Falls back to the default web domain when no alternate domain is set.
			if(c_hdshow_domain.length()==0){c_hdshow_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;}
			c_backreturn = pubfunc.sendPostRequest(
					c_hdshow_domain+((pubapplication) getApplication()).c_save_pubdata_m_url, params,
					"utf-8", 6);
			// Any numeric reply counts as success. An exception's message is used as the error
			// code shown to the user, and "null" appears when the message is null.
			isOK = ((pubapplication) getApplication()).isNum(c_backreturn);
		} catch (Exception e) {
			c_backreturn = String.valueOf(e.getMessage());
			isOK = false;
		}
		if (isOK) {
			((pubapplication) getApplication()).showpubToast("稿件提交成功！");
			closepub();
		} else {
			((pubapplication) getApplication()).showpubToast("稿件提交失败！请检查您提交的内容是否有误！错误代码："
					+ c_backreturn);
		}
	}

	/**
	 * Returns the remote URL of the uploaded picture, or "" when the path is empty, decoding
	 * fails, the upload fails or throws, or the status is not 200.
	 */
	private String uploadpic(String c_loc_pic) {
		String c_ret_img = "";
		if (c_loc_pic.length()!=0) {
			// Takes the object-storage route only when it is switched on ("1") and a key id is
			// loaded; otherwise it falls back to the application's own upload helper.
			if(((pubapplication) getApplication()).alioss_uploadfs.equalsIgnoreCase("1")&&((pubapplication) getApplication()).alioss_curKeyId.length()>0){
				String fs_upload_path = ((pubapplication) getApplication()).readaliyunuploadpath(((pubapplication) getApplication()).c_pub_cur_user, "", "0", "temp.jpg", 7,"","");
				try {
					// From API 29, paths that do not contain this app's package name are read
					// through a content Uri; paths inside the app's own storage are decoded
					// directly.
					if(Build.VERSION.SDK_INT >= 29){
						if(c_loc_pic.indexOf(getPackageName())>0){
							((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(c_loc_pic, null);
						}else{
							Uri uri = ((pubapplication) getApplication()).getImageContentUri(RenWuGJAdd.this,c_loc_pic);
							((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(RenWuGJAdd.this,uri,null);
						}
					}else{
						((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(c_loc_pic, null);
					}
				} catch (OutOfMemoryError e) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// After an out-of-memory error the decode is retried at a quarter of the width
					// and height, about one sixteenth of the pixels.
					options.inSampleSize = 4;
					if(Build.VERSION.SDK_INT >= 29){
						if(c_loc_pic.indexOf(getPackageName())>0){
							((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(c_loc_pic, options);
						}else{
							Uri uri = ((pubapplication) getApplication()).getImageContentUri(RenWuGJAdd.this,c_loc_pic);
							((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(RenWuGJAdd.this,uri,options);
						}
					}else{
						((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(c_loc_pic, options);
					}
				}
				if(((pubapplication) getApplication()).c_pub_cur_main_bitmap!=null){
					// The bitmap is converted to bytes by the application helper, with 600 by 600
					// and 80 passed as arguments, before the put request is built.
					byte[] uploadContent = ((pubapplication) getApplication()).PicBitmaptoBytes(2,"",((pubapplication) getApplication()).c_pub_cur_main_bitmap,600,600,80,1);
					if(uploadContent!=null){
						PutObjectRequest put = new PutObjectRequest(((pubapplication) getApplication()).alioss_bucketname, fs_upload_path, uploadContent);
						try{
							PutObjectResult putResult = ((pubapplication) getApplication()).alioss_oss.putObject(put);
							int statusCode = putResult.getStatusCode();
							if (statusCode == 200) {
								// The URL is the storage endpoint joined by "/" to the object path
								// used for the put.
								c_ret_img = ((pubapplication) getApplication()).alioss_endpoint+"/"+fs_upload_path;
							}
						}catch(Exception ex){
						}
					}
					// The decoded bitmap lives in a shared application field, so it is recycled
					// and cleared here to free memory before the next slot is decoded.
					if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null && ((pubapplication) getApplication()).c_pub_cur_main_bitmap.isRecycled() == false) {
						((pubapplication) getApplication()).c_pub_cur_main_bitmap.recycle();
						((pubapplication) getApplication()).c_pub_cur_main_bitmap = null;
					}
				}
			}else{
				c_ret_img = ((pubapplication) getApplication()).uploadPicFile_b(
						((pubapplication) getApplication()).c_pub_cur_user, "", 1, null, c_loc_pic, "", "",
						600, 600, 75, 1, 7,"");
				// An empty result triggers one retry with the same arguments; a second empty
				// result is returned as the failure value.
				if (c_ret_img.length() == 0) {
					c_ret_img = ((pubapplication) getApplication()).uploadPicFile_b(
							((pubapplication) getApplication()).c_pub_cur_user, "", 1, null, c_loc_pic, "",
							"", 600, 600, 75, 1, 7,"");
				}
			}
		}
		return c_ret_img;
	}

	private void load_Thread(final int tmp_lb) {
		// The overlay is shown on the UI thread before the worker starts.
		closeloadshowpar(true);
		new Thread(new Runnable() {
			public void run() {
				// Gives the worker thread its own Looper so that code run on it which needs one
				// can create handlers.
				Looper.prepare();
				Message msg = new Message();
				msg.what = tmp_lb;
				switch (msg.what) {
				case 1:
					saverwgjdata();
					break;
				default:
					break;
				}
				// Sent even after saverwgjdata has already sent message 9, so the overlay is still
				// hidden through case 1.
				load_handler.sendMessage(msg);
				// quitSafely is called before loop, so loop only handles messages already queued
				// on this thread and then returns, letting the thread end.
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();
	}

	private void closeloadshowpar(boolean isLoadstar) {
		if (isLoadstar == true) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			// Hiding waits 1000 ms and runs through a Handler on the calling thread, which is the
			// UI thread when load_handler calls it.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}

	private void startTakeaPicture() {
		ImageSelector.builder().useCamera(false).setSingle(false).canPreview(true).setMaxSelectCount(cur_pic_sel_num)
				.start(this, REQUEST_CODE_MORE_PIC);
	}

	private void closepub() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//回调获取返回结果
		if (requestCode == REQUEST_CODE_MORE_PIC && resultCode == RESULT_OK) {
			try {
				ArrayList<String> mSelectList = data.getStringArrayListExtra("select_result");
				if (mSelectList.size() > 0) {
					switch (c_cur_up_lb) {
						case 1:
							c_cur_loc_uprwpic = mSelectList.get(0);
							// From API 29, a picked path outside the app's own storage is
							// previewed through a content Uri; other paths go through the image
							// loader at 50 by 50.
							if(Build.VERSION.SDK_INT >= 29&&mSelectList.get(0).indexOf(getPackageName())<=0){
								Uri uri = ((pubapplication) getApplication()).getImageContentUri(RenWuGJAdd.this,mSelectList.get(0));
								imt_renwugjadd_camera.setImageURI(uri);
							}else{
								ImageManager2.from(RenWuGJAdd.this).displayImage(
										imt_renwugjadd_camera, mSelectList.get(0),
										R.drawable.no_pic, 50, 50, 1, 1);
							}
							// A picture in slot 1 reveals slot 2, and a picture in slot 2 reveals
							// slot 3; choosing again for a slot replaces its path.
							lay_renwugjadd_pic2.setVisibility(View.VISIBLE);
							break;
						case 2:
							c_cur_loc_uprwpic2 = mSelectList.get(0);
							if(Build.VERSION.SDK_INT >= 29&&mSelectList.get(0).indexOf(getPackageName())<=0){
								Uri uri = ((pubapplication) getApplication()).getImageContentUri(RenWuGJAdd.this,mSelectList.get(0));
								imt_renwugjadd_camera2.setImageURI(uri);
							}else{
								ImageManager2.from(RenWuGJAdd.this).displayImage(
										imt_renwugjadd_camera2, mSelectList.get(0),
										R.drawable.no_pic, 50, 50, 1, 1);
							}
							lay_renwugjadd_pic3.setVisibility(View.VISIBLE);
							break;
						case 3:
							c_cur_loc_uprwpic3 = mSelectList.get(0);
							if(Build.VERSION.SDK_INT >= 29&&mSelectList.get(0).indexOf(getPackageName())<=0){
								Uri uri = ((pubapplication) getApplication()).getImageContentUri(RenWuGJAdd.this,mSelectList.get(0));
								imt_renwugjadd_camera3.setImageURI(uri);
							}else{
								ImageManager2.from(RenWuGJAdd.this).displayImage(
										imt_renwugjadd_camera3, mSelectList.get(0),
										R.drawable.no_pic, 50, 50, 1, 1);
							}
							break;
					}
				}
			}catch (Exception ex){

			}
		}
	}

	public static void closeStrictMode() {
		// Sets the calling thread's policy to detect everything and only log it.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectAll().penaltyLog().build());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
