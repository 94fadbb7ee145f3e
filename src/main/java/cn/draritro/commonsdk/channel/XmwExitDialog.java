/*
 * Builds and shows a two-button exit confirmation for XmwChannel; only the positive button reaches
 * the game.
 */
package cn.draritro.commonsdk.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shown as soon as it is built. Confirming tells the game to exit through exitOnFinish; cancelling
 * only closes the dialog.
 */
class XmwExitDialog extends AlertDialog {

	XmwExitDialog(final XmwChannel channel, Activity activity) {
		super(activity);
		setTitle("退出游戏");
		setMessage("确定要退出游戏吗？");
		setButton(BUTTON_POSITIVE, "退出", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Code 0 tells the game to exit; the channel's callback is read at click time, not
				// when the dialog is built.
				channel.callback.exitOnFinish("退出游戏", 0);
			}
		});
		// A null listener leaves only the dialog's own dismissal on click.
		setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
		show();
	}
}
