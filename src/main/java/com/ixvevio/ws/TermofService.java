/*
 * Shows the terms-of-service layout with no title bar. Its return image finishes the activity.
 */
package com.ixvevio.ws;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

public class TermofService extends Activity {
	@Override
	//开始
	public void onCreate(Bundle savedInstanceState) {
		// The feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//不要标题栏
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.termofservice);
		//返回按钮
		ImageView btn_termofservice_return = (ImageView) findViewById(R.id.btn_termofservice_return);
		btn_termofservice_return.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				finish();
			}
		});		
	}    
}
