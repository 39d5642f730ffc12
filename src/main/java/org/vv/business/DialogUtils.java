/*
 * Builds a two-button confirmation dialog and sends each button's click to one method of a
 * callback supplied by the caller. Callers therefore react to the answer without writing dialog
 * listeners of their own.
 */
package org.vv.business;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

	/**
	 * buttonClick must not be null, because each button handler calls it without a check.
	 */
	public interface IButtonClick {
		void doOKButton();

		void doCancelButton();
	}

	/** Shows title and message with 确定 (doOKButton) and 取消 (doCancelButton). */
	public static void showConfirmDialog(Context context, String title, String message, final IButtonClick buttonClick) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						buttonClick.doOKButton();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						buttonClick.doCancelButton();
					}
				})
				.show();
	}
}
