/*
 * Presents the publishing hub: onCreate sets the layout, registers the activity with the
 * application and then calls onInit, which wires each tile to its screen. Tapping a tile starts
 * ListmainMy, BaikeAdd, HuodongAdd or RenWuAdd, and two of these receive a c_in_type extra. The
 * investment tile only shows a toast, and the return image finishes the activity. A hidden loading
 * overlay is attached to the root layout so that closeloadshowpar can show it and hide it.
 */
package com.ixvevio.ws;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;

public class Addhome extends Activity {
	
	private View loadshowFramelayout = null;//等待框
	
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);//不要标题栏
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.addhome);
		pubapplication.getInstance().addActivity(this);//放置当前类到arraylist中以便需要时关闭，避免退出程序后仍有装载的类
		// StrictMode is set only from API 11 on. The thread policy logs disk and network access on
		// the main thread. The VM policy kills the process when a SQLite object is leaked, because
		// penaltyDeath is set.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
					.build());
		}		
		onInit();
	}
	
	/** 初始化画面 */
	private void onInit() {
		//加入等待窗口
		loadshowFramelayout = Addhome.super.getLayoutInflater().inflate(R.layout.loadshow, null);
		RelativeLayout main_RLayout = (RelativeLayout) findViewById(R.id.addhome_RLayout);
		// The overlay is inflated with no parent and added last, so it fills the RelativeLayout
		// and draws above every earlier child when visible.
		main_RLayout.addView(loadshowFramelayout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		
		ImageView btn_addhome_return = (ImageView) findViewById(R.id.btn_addhome_return);
		btn_addhome_return.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				finish();
			}
		});
		//我的发布
		ImageView img_addhome_myfb = (ImageView) findViewById(R.id.img_addhome_myfb);
		img_addhome_myfb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent mainIntent = new Intent(Addhome.this,ListmainMy.class);
	    	    Addhome.this.startActivity(mainIntent);
			}
		});
		//打开百科发布画面
		RelativeLayout tlay_addhome_b2 = (RelativeLayout) findViewById(R.id.tlay_addhome_b2);
		tlay_addhome_b2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent mainIntent = new Intent(Addhome.this,BaikeAdd.class);
				// BaikeAdd receives c_in_type as the String "1". BaikeAdd must read it with
				// getString to see the value.
				Bundle bundle=new Bundle();
				bundle.putString("c_in_type", "1");
				mainIntent.putExtras(bundle);
				Addhome.this.startActivity(mainIntent);//百科发布
			}
		});
		//打开活动发布画面
		RelativeLayout tlay_addhome_b3 = (RelativeLayout) findViewById(R.id.tlay_addhome_b3);
		tlay_addhome_b3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent mainIntent = new Intent(Addhome.this,HuodongAdd.class);
	    	    Addhome.this.startActivity(mainIntent);
			}
		});
		//打开任务发布画面
		RelativeLayout tlay_addhome_b4 = (RelativeLayout) findViewById(R.id.tlay_addhome_b4);
		tlay_addhome_b4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent mainIntent = new Intent(Addhome.this,RenWuAdd.class);
				Bundle bundle=new Bundle();
				// Here c_in_type is an int 0 rather than a String, so RenWuAdd must read it with
				// getInt. Reading it with getString would return null.
				bundle.putInt("c_in_type", 0);
				mainIntent.putExtras(bundle);
	    	    Addhome.this.startActivity(mainIntent);
			}
		});
		//招商
		RelativeLayout tlay_addhome_b5 = (RelativeLayout) findViewById(R.id.tlay_addhome_b5);
		tlay_addhome_b5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((pubapplication) getApplication()).showpubToast("对不起，目前招商项目只能在电脑上发布！");
			}
		});
		
	}
	
	//等待窗口处理
	private void closeloadshowpar(boolean b_flag) {
		// True shows the overlay at once. False hides it only after a one-second delay, so a brief
		// show/hide pair still stays visible for about a second.
		if (b_flag) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			// The Handler is created on the UI thread, so the delayed hide runs on that thread's
			// looper and may touch the view.
			new Handler().postDelayed(new Runnable() {
				public void run() {					
					loadshowFramelayout.setVisibility(View.GONE);
				}
		    }, 1000L);
		}
	}
	
	@Override
	//app开始运行
	protected void onStart() {
		super.onStart();
	}
	@Override
	//app运行
	protected void onResume() {
		super.onResume();			
		// Paired with MobclickAgent.onPause below, so each visible period of this screen is
		// reported to the analytics SDK.
		MobclickAgent.onResume(this);//程序激活
	}
	//app暂停
	@Override
	protected void onPause() {		
		super.onPause();
		MobclickAgent.onPause(this);//程序暂停
	}
	@Override
	//app停止
	protected void onStop() {		
		super.onStop();
	}
	@Override
	//app再启动
	protected void onRestart() {		
		super.onRestart();
	}	
	@Override
	//app结束运行
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
