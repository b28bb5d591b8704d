/*
 * Acts as the discovery tab. onCreate builds a hidden loading overlay and wires panels that open
 * list screens, an item web page or a lottery page, plus footer tabs that bring sibling screens to
 * the front. Panels that need the network check connectivity first and otherwise show a toast. Web
 * pages open through callopenwebtwo, which hands the URL to coopwebmain. onResume shows only the
 * footer tabs named in the application's c_cur_dhcd_flag, and onKeyDown implements a
 * press-back-twice exit with static flags that a two-second timer resets.
 */
package com.ixvevio.ws;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixvevio.ws.tools.MD5;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class FindView extends Activity {
	
	/**
	 * Static, so the flag is shared by every FindView instance. isExit records a first back press,
	 * and hasTask records that a reset is already scheduled.
	 */
	private static boolean isExit =false;
	private static boolean hasTask=false;	
	/**
	 * Each instance owns its Timer. onDestroy cancels it, and a cancelled Timer cannot schedule
	 * again.
	 */
	Timer tExit=new Timer();
	/**
	 * This task is never scheduled itself. Its run body clears both flags, and it is called
	 * directly from onDestroy and from the fresh task that onKeyDown schedules.
	 */
	TimerTask task=new TimerTask(){
		@Override
		public void run(){
			isExit=false;
			hasTask=false;
		}
	};
	
	private View loadshowFramelayout = null;//等待框
	LinearLayout lay_findview_foot_wz;
	LinearLayout lay_findview_foot_fx; 
	LinearLayout lay_findview_foot_rw; 
	LinearLayout lay_findview_foot_my; 
	FrameLayout flay_findview_mp_newshint;
	FrameLayout flay_findview_hd_newshint; 
	FrameLayout flay_findview_item_newshint; 
	
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);//不要标题栏
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.findview);
		pubapplication.getInstance().addActivity(this);//放置当前类到arraylist中以便需要时关闭，避免退出程序后仍有装载的类
		// From API 11, main-thread disk and network access is logged, and a leaked SQLite object
		// kills the process.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
					.build());
		}
		
		//加入等待窗口
		loadshowFramelayout = FindView.super.getLayoutInflater().inflate(R.layout.loadshow, null);
		// Adding the overlay last makes it cover the whole RelativeLayout above the panels when it
		// is shown.
		RelativeLayout findview_RLayout = (RelativeLayout) findViewById(R.id.findview_RLayout);
		findview_RLayout.addView(loadshowFramelayout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		
		//新消息提示默认隐藏
		flay_findview_mp_newshint = (FrameLayout) findViewById(R.id.flay_findview_mp_newshint);
		// The three new-message badges start hidden.
		flay_findview_mp_newshint.setVisibility(View.GONE);
		flay_findview_hd_newshint = (FrameLayout) findViewById(R.id.flay_findview_hd_newshint);
		flay_findview_hd_newshint.setVisibility(View.GONE);
		flay_findview_item_newshint = (FrameLayout) findViewById(R.id.flay_findview_item_newshint);
		flay_findview_item_newshint.setVisibility(View.GONE);
		
		//信息面板
		LinearLayout lay_findview_mp = (LinearLayout) findViewById(R.id.lay_findview_mp);
		lay_findview_mp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (((pubapplication) getApplication()).isNetworkAvailable()) {
					Intent startMain = new Intent(FindView.this,ListmainMP.class);
					FindView.this.startActivity(startMain);
				} else {
					((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
				}
			}
		});
		//活动面板
		LinearLayout lay_findview_hd = (LinearLayout) findViewById(R.id.lay_findview_hd);
		lay_findview_hd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (((pubapplication) getApplication()).isNetworkAvailable()) {
					Intent startMain = new Intent(FindView.this,ListmainHD.class);
					FindView.this.startActivity(startMain);
				} else {
					((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
				}
			}
		});
		//百科大全
		LinearLayout lay_findview_item = (LinearLayout) findViewById(R.id.lay_findview_item);
		lay_findview_item.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (((pubapplication) getApplication()).isNetworkAvailable()) {
					String tmp_weburl = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
					// An empty current site falls back to the default mobile domain, so with an
					// empty c_pub_cur_webmain_m the page opened is c_pub_webdomain_m followed by
					// "/item/".
					if (tmp_weburl.length() == 0) {
						tmp_weburl = ((pubapplication) getApplication()).c_pub_webdomain_m;
					}
					callopenwebtwo(tmp_weburl + "/item/");
				} else {
					((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
				}
			}
		});
		//我的发布
		LinearLayout lay_findview_myfb = (LinearLayout) findViewById(R.id.lay_findview_myfb);
		lay_findview_myfb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent mainIntent = new Intent(FindView.this,ListmainMy.class);
	    	    FindView.this.startActivity(mainIntent);
			}
		});
		//抽奖
		LinearLayout lay_findview_feng = (LinearLayout) findViewById(R.id.lay_findview_feng);
		lay_findview_feng.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (((pubapplication) getApplication()).isNetworkAvailable()) {
					// An empty c_pub_cur_user means no one is logged in, so the login screen opens
					// instead of the lottery.
					if ( ((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {//未登录
						Intent mainIntent = new Intent();
						mainIntent.setClass(FindView.this, UserLogin.class);
						FindView.this.startActivity(mainIntent);
					} else {
						String tmp_weburl = ((pubapplication) getApplication()).c_cur_user_domain;
						if (tmp_weburl.length() == 0) {
							tmp_weburl = ((pubapplication) getApplication()).c_pub_webdomain_m;
						}
						// c_ac is MD5.lowMD5 of a fixed prefix joined to the user id. It is passed
						// to chkmg.asp alongside that id.
						String c_ac = MD5.lowMD5("LOGIN_SALT_PLACEHOLDER" + ((pubapplication) getApplication()).c_pub_cur_user);
						// The user's name, sex and picture are Uri-encoded. touser is sent empty,
						// and c_url points the server at /choujiang/.
						String tmp_url = tmp_weburl + "/user/chkmg.asp?user="
								+ ((pubapplication) getApplication()).c_pub_cur_user
								+ "&c_name=" + Uri.encode(((pubapplication) getApplication()).c_pub_cur_name)
								+ "&c_sex=" + Uri.encode(((pubapplication) getApplication()).c_pub_cur_sex)
								+ "&c_pic=" + Uri.encode(((pubapplication) getApplication()).c_pub_cur_pic)
								+ "&touser=&c_url=/choujiang/&c_ac=" + c_ac;
						callopenwebtwo(tmp_url);
					}
				} else {
					((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
				}
			}
		});
		//底部
		lay_findview_foot_fx = (LinearLayout) findViewById(R.id.lay_findview_foot_fx);
		//底部
		lay_findview_foot_wz = (LinearLayout) findViewById(R.id.lay_findview_foot_wz);
		lay_findview_foot_wz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent startMain = new Intent(FindView.this,Listmain.class);
				// REORDER_TO_FRONT brings an existing Listmain instance forward instead of
				// stacking a new copy.
				startMain.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				FindView.this.startActivity(startMain);
			}
		});
		//底部
		lay_findview_foot_rw = (LinearLayout) findViewById(R.id.lay_findview_foot_rw);
		lay_findview_foot_rw.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent mainIntent = new Intent(FindView.this,ListmainRW.class);
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	    	    FindView.this.startActivity(mainIntent);
			}
		});
		//底部
		lay_findview_foot_my = (LinearLayout) findViewById(R.id.lay_findview_foot_my);
		lay_findview_foot_my.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent mainIntent = new Intent(FindView.this,UserMain.class);
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	    	    FindView.this.startActivity(mainIntent);
			}
		});
	}
	
	private void callopenwebtwo(String c_url) {
		// Connectivity is checked again here, so any caller gets the toast when the network is
		// down.
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			// The overlay appears before startActivity, which returns at once. The closing call
			// then hides the overlay about a second later.
			closeloadshowpar(true);
			Intent intent = new Intent();
			intent.setClass(FindView.this, coopwebmain.class);
			Bundle bundle = new Bundle();
			bundle.putString("c_cur_url", c_url);
			// User fields are passed blank and all share options are zero, so coopwebmain gets
			// only the URL.
			bundle.putString("c_cur_user", "");
			bundle.putString("c_cur_username", "");
			bundle.putString("c_cur_userpic", "");
			bundle.putString("c_cur_usersex", "");
			bundle.putInt("c_share", 0);
			bundle.putString("c_share_pic", "");
			bundle.putInt("c_share_sort", 0);
			bundle.putInt("c_share_ms", 0);
			intent.putExtras(bundle);
			FindView.this.startActivity(intent);
			closeloadshowpar(false);
		} else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}
	
	//等待窗口处理
	private void closeloadshowpar(boolean b_flag) {
		if (b_flag) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			new Handler().postDelayed(new Runnable() {
				public void run() {					
					loadshowFramelayout.setVisibility(View.GONE);
				}
		    }, 1000L);
		}
	}
	
	@Override
	//app运行
	protected void onResume() {
		// Each footer tab is visible only if its token appears in the flag string. For example,
		// "|wz||my|" shows the wz and my tabs and hides fx and rw.
		if ( ((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|wz|") >= 0) {
			lay_findview_foot_wz.setVisibility(View.VISIBLE);
		} else {
			lay_findview_foot_wz.setVisibility(View.GONE);
		}
		if ( ((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|fx|") >= 0) {
			lay_findview_foot_fx.setVisibility(View.VISIBLE);
		} else {
			lay_findview_foot_fx.setVisibility(View.GONE);
		}
		if ( ((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|rw|") >= 0) {
			lay_findview_foot_rw.setVisibility(View.VISIBLE);
		} else {
			lay_findview_foot_rw.setVisibility(View.GONE);
		}
		if ( ((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|my|") >= 0) {
			lay_findview_foot_my.setVisibility(View.VISIBLE);
		} else {
			lay_findview_foot_my.setVisibility(View.GONE);
		}
		// Visibility is set before super.onResume, so the footer already matches the flag when the
		// screen resumes.
		super.onResume();			
		MobclickAgent.onResume(this);//程序激活
	}
	//app暂停
	@Override
	protected void onPause() {		
		super.onPause();
		MobclickAgent.onPause(this);//程序暂停
	}
	@Override
	//app结束运行
	protected void onDestroy() {
		// Cancelling the Timer drops any pending reset, so the flags are cleared directly instead.
		tExit.cancel();
		task.run();//计时已取消，标志位在此复位
		super.onDestroy();
	}
	
	@Override
	/**返回键处理**/
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			// First press: the flag is set and a toast is shown. For example, back at 0 s and
			// again at 1.5 s exits, but a second press at 2.5 s finds the flag already reset and
			// only shows the toast again.
			if (!isExit) {
				isExit = true;
				((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.quit_message));
				// hasTask keeps repeated presses from stacking several reset tasks on the same
				// Timer.
				if (!hasTask) {
					hasTask = true;
					tExit.schedule(new TimerTask() {//2秒之后将标志位改掉(TimerTask只能执行一次，每次新建)
						@Override
						public void run() {
							task.run();
						}
					}, 2000);
				}
			} else {
				// A second press within the window finishes this screen and asks the application
				// to close the whole program.
				finish();
				((pubapplication) getApplication()).exitmain();//系统退出
			}
		}
		// The method returns false without calling super, so the superclass's default back-key
		// handling in onKeyDown never runs.
		return false;
	}	
	
}
