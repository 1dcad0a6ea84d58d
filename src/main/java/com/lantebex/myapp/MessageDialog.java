package com.lantebex.myapp;

import android.app.AlertDialog;
import android.content.Context;

import com.tubemusic.youtubeenka.R;

/**
 * Simple message box: a message with an icon and an OK button.
 */
public class MessageDialog {

	private Context context;

	public MessageDialog(Context context) {
		this.context = context;
	}

	/**
	 * OK has no listener, so it only dismisses. The context must be able to show a dialog window,
	 * such as an activity.
	 */
	public void show(String message, int iconResId) {
		// the icon is drawn in the title bar, so the dialog needs a title
		new AlertDialog.Builder(context)
				.setTitle(R.string.app_name)
				.setIcon(iconResId)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
