/*
 * Shows a titled list dialog at once and passes the index of the tapped row to a callback supplied
 * by the caller. The dialog is returned so the caller can dismiss it.
 */
package com.ixvevio.ws.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class MMAlert {
	/**
	 * Receives the zero-based position of the chosen item.
	 */
	public interface OnAlertSelectId {
		void onClick(int which);
	}

	/** 列表选择框：回调所点项的序号（从 0 开始）；取消时不回调。exit 未用（调用处均传 null） */
	public static Dialog showAlert(Context context, String title, String[] items, String exit, final OnAlertSelectId alertDo) {
		AlertDialog dlg = new AlertDialog.Builder(context).setTitle(title)
				.setItems(items, (d, which) -> alertDo.onClick(which)).create();
		dlg.show();
		return dlg;
	}
}
