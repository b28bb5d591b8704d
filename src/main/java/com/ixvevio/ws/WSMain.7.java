package com.ixvevio.ws;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.ws.tools.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WSMain extends Activity {
	
	/**
	 * Static, so the exit state is shared by every instance of this activity. The first back press
	 * sets it and a second press finishes while it is still true.
	 */
	private static boolean isExit = false; // 定义一个变量，来标识是否退出
	private static boolean hasTask = false;
	private View pyqggFramelayout = null;
	Timer tExit;
	TimerTask task;

	private Handler load_handler;

	ImageView img_wsmain_userlogo;
	ImageView img_username_hypic;
	TextView txt_wsmain_user;
	TextView txt_wsmain_userid;
	TextView txt_wsmain_hyhint;
	TextView txt_wsmain_xjcount;
	TextView txt_wsmain_jfcount;
	TextView txt_wsmain_adcount;
	TextView txt_wsmain_wtcount;
	TextView txt_wsmain_wthint;
	TextView txt_wsmain_hzqq;
	TextView txt_wsmain_hzwx;
	LinearLayout lay_wsmain_wttg;
	LinearLayout lay_wsmain_wsbb_bdwx;
	Button btn_wsmain_reg;// 立即注册按钮
	RelativeLayout ray_wsmain_share;
	ImageView img_wsmain_tzpic;
	LinearLayout lay_wsmain_tz;
	private int c_cur_pt_fs = 1;
	
	private View loadshowFrameImagelayout = null;
	UMLinkListener umlinkAdapter;


	// 权限申请的回调方法
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// grantResults can be empty when the request is interrupted, so the length is checked
		// first. Only the first permission's result is looked at.
		if (requestCode == 2002) {
			if (grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED) {
				//用户选择了授权
				((pubapplication) getApplication()).showpubDialog(
						this,
						getResources().getString(R.string.hint_title),
						"权限授权成功，您可以重新下载试试。");
			} else {
				//用户拒绝了授权
				((pubapplication) getApplication()).showpubDialog(
						this,
						getResources().getString(R.string.hint_title),
						"对不起，没有权限是无法执行该功能。");
			}
		}
	}

	// 调用Activity后返回使用方法
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		switch (requestCode) {
		case 2000:
			// 当此页面关闭时
			if (resultCode == Activity.RESULT_OK) {
				((pubapplication) getApplication()).readwebuseraddata("18",
						((pubapplication) getApplication()).c_pub_cur_user);
			}
			break;
		// 选择图片后返回
		case 1007:
			// 当此页面关闭时
			if (resultCode == Activity.RESULT_OK) {
				ArrayList<String> list = intent
						.getStringArrayListExtra("select_result");
				// Builds a JSON array from the selected paths, skipping empty ones. For example,
				// ["a.jpg","","b.jpg"] becomes
				// [{"url":"a.jpg","text":""},{"url":"b.jpg","text":""}]. Paths are inserted as
				// they are, without escaping.
				String jsonString = "";
				if (list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).length() > 0) {
							if (jsonString.length() == 0) {
								jsonString = jsonString
										+ "{\"url\":\""
										+ (String) list.get(i).toString()
										+ "\",\"text\":\"\"}";
							} else {
								jsonString = jsonString
										+ ",{\"url\":\""
										+ (String) list.get(i).toString()
										+ "\",\"text\":\"\"}";
							}
						}
					}
					// Wraps only when at least one entry was added. If every path was empty,
					// readptview receives "" but still gets the full list size, counting empty
					// entries.
					if (jsonString.length() >= 3) {
						jsonString = "[" + jsonString + "]";
					}
					// 读取图片列表
					readptview(c_cur_pt_fs, list.size(), 540, 960,
							jsonString);
				}
			}
			break;
		case 2001:
			if (resultCode == Activity.RESULT_OK) {
				if (((pubapplication) getApplication()).c_cur_web_imgurl
						.length() > 1) {
					load_Thread(10, 0, "");
				}else{
					((pubapplication) getApplication()).showpubDialog(
							this,
							getResources().getString(R.string.hint_title),
							"对不起，请先选择或输入兑换码！");
				}
			}
			break;
		}
		// Every result, matched or not, is also passed to UMShareAPI, so share callbacks still
		// arrive.
		super.onActivityResult(requestCode, resultCode, intent);

		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(WSMain.this);
	}

	@Override
	protected void onResume() {
		// This static height is set on every resume before anything else uses it.
		PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);


		// The application-level flag is set to 1 before loading, so this block runs only on the
		// first resume while the flag is 0.
		if (((pubapplication) getApplication()).c_cur_auyouset == 0) {
			((pubapplication) getApplication()).c_cur_auyouset = 1;
			load_Thread(20, 0, "");

			// umeng ulink
			readumengulink();
		}

		// alioss密钥动态获取
		if (((pubapplication) getApplication()).alioss_curExpir.length() == 0) {
			((pubapplication) getApplication()).readaliyunsts();
		}else{
			// The expiry is compared as seconds against currentTimeMillis / 1000. A value that
			// fails to parse stays 0 and is treated as expired, so the keys are fetched again.
			long tmp_valint = 0;
			try {
				tmp_valint = Long.parseLong(((pubapplication) getApplication()).alioss_curExpir);
			} catch (Exception ex) {
			}
			if (tmp_valint < System.currentTimeMillis() / 1000) {
				((pubapplication) getApplication()).readaliyunsts();
			}
		}

		// A user id longer than one character counts as logged in.
		if (((pubapplication) getApplication()).c_pub_cur_user.length() > 1) {
			if (((pubapplication) getApplication()).isNetworkAvailable()) {
				if (((pubapplication) getApplication()).c_cur_useradset == 0) {
					((pubapplication) getApplication()).readwebuseraddata("18",
							((pubapplication) getApplication()).c_pub_cur_user);

					// 需要时重新登录
					if (((pubapplication) getApplication()).c_pub_user_zxfalg
							.equalsIgnoreCase("1")&&((pubapplication) getApplication()).userlogout()) {
						Intent intent = new Intent();
						intent.setClass(WSMain.this, UserLogin.class);
						startActivity(intent);
					}
				}

				// 更新登录成功后用户信息
				if (((pubapplication) getApplication()).c_pub_cur_pic.length() > 1) {
					Glide.with(WSMain.this)
							.load(((pubapplication) getApplication()).c_pub_cur_pic)
							.error(R.drawable.no_person_c)
							.into(img_wsmain_userlogo);
				}

				txt_wsmain_user.setText(((pubapplication) getApplication()).c_pub_cur_name);
				txt_wsmain_userid
						.setText(((pubapplication) getApplication()).c_pub_cur_user);
				txt_wsmain_xjcount
						.setText(((pubapplication) getApplication()).c_pub_userxj_count);
				txt_wsmain_jfcount
						.setText(((pubapplication) getApplication()).c_pub_userjf_count);
				txt_wsmain_adcount
						.setText(((pubapplication) getApplication()).c_pub_userad_count);
				txt_wsmain_wtcount
						.setText(((pubapplication) getApplication()).c_pub_userwt_count);
				if (((pubapplication) getApplication()).c_pub_userwt_tgzt
						.equalsIgnoreCase("1")) {
					txt_wsmain_wthint.setText("当前委托推广剩余展示数 (投放中)");
				} else {
					txt_wsmain_wthint.setText("当前委托推广剩余展示数 (已暂停)");
				}
				// The count text must be numeric here. Empty or non-numeric text makes
				// Float.valueOf throw NumberFormatException.
				if (Float.valueOf(((pubapplication) getApplication()).c_pub_userwt_count) > 0.0f) {
					// 显示委托推广
					lay_wsmain_wttg.setVisibility(View.VISIBLE);
				} else {
					// 隐藏委托推广
					lay_wsmain_wttg.setVisibility(View.GONE);
				}

				// VIP codes "1", "2" and "6" share this branch. "3" and "5" have their own
				// branches, and any other code is shown as free.
				if (((pubapplication) getApplication()).c_pub_cur_uservip
						.equalsIgnoreCase("1")
						|| ((pubapplication) getApplication()).c_pub_cur_uservip
								.equalsIgnoreCase("2")
						|| ((pubapplication) getApplication()).c_pub_cur_uservip
								.equalsIgnoreCase("6")) {
					txt_wsmain_hyhint.setText("VIP会员");
					img_username_hypic.setImageResource(R.drawable.icon_rz);

					// 处理会员专区通告图
					if (!((pubapplication) getApplication()).c_cur_tz_flag
							.equalsIgnoreCase("0")
							&& ((pubapplication) getApplication()).c_cur_tz_azurl
									.indexOf(((pubapplication) getApplication()).c_wyx_help_hyfwb) > 0
							&& ((pubapplication) getApplication()).c_cur_tz_azurl
									.indexOf("c_dj=2") > 0) {
						lay_wsmain_tz.setBackgroundResource(0);
						img_wsmain_tzpic.setImageDrawable(null);
						lay_wsmain_tz.setBackgroundColor(getResources().getColor(R.color.red_3));
						img_wsmain_tzpic.setImageResource(R.drawable.main_ad);
					}
				} else if (((pubapplication) getApplication()).c_pub_cur_uservip
						.equalsIgnoreCase("3")) {
					txt_wsmain_hyhint.setText("专享会员");
					img_username_hypic.setImageResource(R.drawable.icon_rz);

					// 处理会员专区通告图
					if (!((pubapplication) getApplication()).c_cur_tz_flag
							.equalsIgnoreCase("0")
							&& ((pubapplication) getApplication()).c_cur_tz_azurl
									.indexOf(((pubapplication) getApplication()).c_wyx_help_hyfwb) > 0
							&& ((pubapplication) getApplication()).c_cur_tz_azurl
									.indexOf("c_dj=2") > 0) {
						lay_wsmain_tz.setBackgroundResource(0);
						img_wsmain_tzpic.setImageDrawable(null);
						ImageManager2.from(WSMain.this).displayImage(
								img_wsmain_tzpic,
								((pubapplication) getApplication()).c_cur_vip_moreadpic,
								-1, 0, 0, 1, 1);

						((pubapplication) getApplication()).c_cur_tz_azurl = ((pubapplication) getApplication()).c_cur_tz_azurl
								.replace("c_dj=2", "c_dj=1");
					}
				} else if (((pubapplication) getApplication()).c_pub_cur_uservip
						.equalsIgnoreCase("5")) {
					txt_wsmain_hyhint.setText("普通会员");
					img_username_hypic.setImageResource(R.drawable.icon_rz);

					// 处理会员专区通告图
					if (!((pubapplication) getApplication()).c_cur_tz_flag
							.equalsIgnoreCase("0")
							&& ((pubapplication) getApplication()).c_cur_tz_azurl
									.indexOf(((pubapplication) getApplication()).c_wyx_help_hyfwb) > 0
							&& ((pubapplication) getApplication()).c_cur_tz_azurl
									.indexOf("c_dj=2") > 0) {
						lay_wsmain_tz.setBackgroundResource(0);
						img_wsmain_tzpic.setImageDrawable(null);
						ImageManager2.from(WSMain.this).displayImage(
								img_wsmain_tzpic,
								((pubapplication) getApplication()).c_cur_vip_moreadpic,
								-1, 0, 0, 1, 1);

						((pubapplication) getApplication()).c_cur_tz_azurl = ((pubapplication) getApplication()).c_cur_tz_azurl
								.replace("c_dj=2", "c_dj=1");
					}
				} else {
					txt_wsmain_hyhint.setText("免费会员");
					img_username_hypic.setImageResource(R.drawable.yiwen_normal);
				}
				// Runs after the membership branches on purpose, so a non-"0" grade overrides the
				// badge they set.
				if (!((pubapplication) getApplication()).c_pub_cur_usergrade
						.equalsIgnoreCase("0")) {
					img_username_hypic.setImageResource(R.drawable.ico_hot_dl);
					img_username_hypic.setVisibility(View.VISIBLE);
				}
			}
			
			//处理推送通告
			if(((pubapplication) getApplication()).c_cur_tz_userlist.length()>0){
				// A notice is shown for any one of three matches, checked in this order. The first
				// is target "3" with points flag "1" or "2", whatever the VIP level. The second is
				// a target from "1" to "6" that equals the user's VIP code. The third is a comma
				// list that contains the user id.
				boolean isgetmsg=false;
				if(!isgetmsg&&((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("3")&&((((pubapplication) getApplication()).c_tmp_jfval_flag.equalsIgnoreCase("1"))||(((pubapplication) getApplication()).c_tmp_jfval_flag.equalsIgnoreCase("2")))){
					isgetmsg=true;
				}
				if(!isgetmsg&&(((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("1")||((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("2")||((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("3")||((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("4")||((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("5")||((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("6"))&&((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase(((pubapplication) getApplication()).c_cur_tz_userlist)){
					isgetmsg=true;
				}
				// Commas are added at both ends so only whole entries match. For example,
				// ",ab12,cd34," matches user "AB12" through ",ab12,". Only the user id is
				// lowercased, so list entries must already be lowercase.
				if(!isgetmsg&&(("," + ((pubapplication) getApplication()).c_cur_tz_userlist + ",").indexOf("," + ((pubapplication) getApplication()).c_pub_cur_user.toLowerCase() + ",") >= 0)){
					isgetmsg=true;
				}
				if(isgetmsg){
					((pubapplication) getApplication()).showpubDialog(this, "通告", ((pubapplication) getApplication()).c_cur_tz_usertext);
					((pubapplication) getApplication()).c_cur_tz_userlist="";
				}

			}

			btn_wsmain_reg.setVisibility(View.GONE);
			ray_wsmain_share.setVisibility(View.VISIBLE);

			//检测用户绑定手机号
			if(((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("3")){
				if(((pubapplication) getApplication()).c_pub_cur_mob.length()<11){
					loadshowFrameImagelayout.setVisibility(View.VISIBLE);
				}else{
					loadshowFrameImagelayout.setVisibility(View.GONE);
				}
			}

		} else {
			img_wsmain_userlogo.setImageResource(R.drawable.no_person_c);

			txt_wsmain_user.setText("微商名称");
			txt_wsmain_userid.setText("");
			txt_wsmain_xjcount.setText("0");
			txt_wsmain_jfcount.setText("0");
			txt_wsmain_adcount.setText("0");
			lay_wsmain_wttg.setVisibility(View.GONE);
			img_username_hypic.setImageResource(R.drawable.yiwen_normal);

			btn_wsmain_reg.setVisibility(View.VISIBLE);
			ray_wsmain_share.setVisibility(View.GONE);
		}

		// The flag is reset to 0 before message 11 is sent, so a later resume does not send it
		// again.
		if (((pubapplication) getApplication()).c_cur_wyxreturn_flag == 2
				&& ((pubapplication) getApplication()).c_tmp_login_unionid
						.length() > 0) {
			((pubapplication) getApplication()).c_cur_wyxreturn_flag = 0;
			lay_wsmain_wsbb_bdwx.setVisibility(View.GONE);

			Message message = new Message();
			message.what = 11;
			load_handler.sendMessage(message);
		}

		if (((pubapplication) getApplication()).c_pub_zx_qq.length() > 1) {
			txt_wsmain_hzqq
					.setText("如有商务合作或问题可咨询QQ："
							+ ((pubapplication) getApplication()).c_pub_zx_qq
							+ " (点击复制)");
		} else {
			txt_wsmain_hzqq.setVisibility(View.GONE);
		}
		if (((pubapplication) getApplication()).c_pub_zx_wx.length() > 1) {
			txt_wsmain_hzwx
					.setText("(请在工作日时联系)　　微信："
							+ ((pubapplication) getApplication()).c_pub_zx_wx
							+ " (点击复制)");
		} else {
			txt_wsmain_hzwx.setVisibility(View.GONE);
		}

		// super.onResume runs after all view updates, and the analytics call runs after it.
		super.onResume();
		MobclickAgent.onResume(WSMain.this);
	}

	// 重载退出按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//关闭pyqgg
			if(pyqggFramelayout.getVisibility()==View.VISIBLE){
				pyqggFramelayout.setVisibility(View.GONE);
			}else {

				if (!isExit) {
					// 设置toast标识
					isExit = true;
					((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.quit_message));
					// 设置定时退出延迟
					if (!hasTask) {
						// The task runs once, 2000 ms after the first back press. A second press
						// must land before it runs to count as a double press.
						tExit.schedule(task, 2000);
					}
				} else {
					finish();
					((pubapplication) getApplication()).exitmain();
				}
			}
		}
		// super.onKeyDown is never called, so the back key is handled only by the branches above.
		return false;
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override
	protected void onDestroy() {
		if (img_wsmain_userlogo != null) {
			img_wsmain_userlogo.setBackgroundDrawable(null);
		}
		img_wsmain_userlogo = null;

		super.onDestroy();
	}

	//----------UMENGULINK----begin----
	@Override
	protected void onNewIntent(Intent intent) {

		// 处理深度链接
		super.onNewIntent(intent);
		// setIntent is not called, so getIntent() in readumengulink still returns the launch
		// intent, not this one.
		Uri deepLink = intent.getData();
		if (deepLink != null) {
			MobclickLink.handleUMLinkURI(this, deepLink, umlinkAdapter);
		}
	}
	private void readumengulink() {
		Uri deepLink = getIntent().getData();
		if (deepLink != null) {
			MobclickLink.handleUMLinkURI(this, deepLink, umlinkAdapter);
		}

		// Install params are requested only while the stored flag is false. This method only reads
		// the flag and never writes it.
		SharedPreferences telephony = getSharedPreferences("app_umeng_ulink",Context.MODE_PRIVATE);
		Boolean c_umeng_getparams = telephony.getBoolean("c_umeng_getparams",false);
		if(c_umeng_getparams==false){
			MobclickLink.getInstallParams(this, umlinkAdapter);
		}
	}
	//----------UMENGULINK----end----

	private class GridViewTagAdapter extends BaseAdapter {
		private List<String> mPaths;
		private Context mContext;

		ViewHolder list_bgholder = null;

		public GridViewTagAdapter(Context mContext, List<String> paths) {
			// Inflation uses the application context. Colors and the click target still come from
			// WSMain.
			this.mContext = mContext.getApplicationContext();
			this.mPaths = paths;
		}

		@Override
		public int getCount() {
			return mPaths.size();
		}

		@Override
		public Object getItem(int position) {
			// Positions past the end return null. A negative position reaches mPaths.get and
			// throws.
			if (position >= getCount())
				return null;
			return mPaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			// The shared holder field is overwritten on every bind, so it is only valid for the
			// current call.
			list_bgholder = null;
			if (convertView == null) {
				list_bgholder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.sorttxtlistview, null);
				list_bgholder.vh_sorttxt = (Button) convertView.findViewById(R.id.btn_sorttxtlistview);
				convertView.setTag(list_bgholder);
			} else {
				list_bgholder = (ViewHolder) convertView.getTag();
			}

			// Recycled rows keep earlier styling, so it is reset on every bind.
			list_bgholder.vh_sorttxt.setBackgroundResource(0);
			list_bgholder.vh_sorttxt.setTextColor(getResources().getColor(
					R.color.blue_2));
			list_bgholder.vh_sorttxt.setTextSize(13);
			if (mPaths.get(position).length() > 0) {
				String showTag = (String) mPaths.get(position);
				// Tags use the form "show_query". For example, "Shoes_123" shows "Shoes". A tag
				// with no "_", or with "_" at index 0, is shown whole.
				if(showTag.indexOf("_")>0){
					showTag=showTag.substring(0,showTag.indexOf("_"));
				}
				list_bgholder.vh_sorttxt.setText(showTag);
			} else {
				list_bgholder.vh_sorttxt.setText("");
			}

			list_bgholder.vh_sorttxt
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// The listener is replaced on every bind and reads the final position
							// captured for this row. Text after the first "_" is sent as c_in_tag,
							// and text before it as c_in_showtag.
							String tmp_cur_tag=(String) mPaths.get(position);
							String tmp_cur_showtag=tmp_cur_tag;
							if(tmp_cur_tag.indexOf("_")>0){
								tmp_cur_showtag=tmp_cur_tag.substring(0,tmp_cur_tag.indexOf("_"));
								tmp_cur_tag=tmp_cur_tag.substring(tmp_cur_tag.indexOf("_")+1);
							}
							Intent intent = new Intent();
							intent.setClass(WSMain.this,
									ListmainSou.class);
							Bundle bundle = new Bundle();
							bundle.putString("c_in_tag", (String) tmp_cur_tag);
							bundle.putString("c_in_showtag", (String) tmp_cur_showtag);
							bundle.putString("c_in_type", "");
							bundle.putString("c_in_sort", "");
							bundle.putString("c_in_sortxl", "");
							bundle.putString("c_in_cynum", "");
							bundle.putString("c_in_title", "");
							bundle.putString("c_in_lana", "");
							bundle.putInt("c_in_fs", 1);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});

			return convertView;
		}

		public final class ViewHolder {
			public Button vh_sorttxt;
		}
	}
}
