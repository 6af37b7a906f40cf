/*
 * Shows a blocking prompt that the save data was updated, and ends the process once the player
 * responds. The builder is created once and reused, with its message, buttons and key listener set
 * again on each call.
 */
package com.belsanex.arcadefight;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class UMengStatistics {
	
	public static boolean isHaveDialogShow = false;

	
	private static AlertDialog.Builder SaveDatabuilder;
	private static String mMsg = "存档已更新，请重新启动游戏";
	
	public static void remindUpdateSaveDate(){
		if(SaveDatabuilder == null)
			SaveDatabuilder = new AlertDialog.Builder(ArcadeFight.mContext);
		
		SaveDatabuilder.setMessage(mMsg);
		SaveDatabuilder.setTitle("提示");

		// Not cancelable, so touching outside cannot close it. The positive button and the back
		// key both dismiss the dialog and kill the process, leaving no way to continue the
		// session.
		SaveDatabuilder.setCancelable(false);
		SaveDatabuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});

		SaveDatabuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						dialog.dismiss();
						android.os.Process.killProcess(android.os.Process.myPid());
						return true;
				}
				return false;
			}
		});
		SaveDatabuilder.create().show();
	}
	
	public static void MobEvent(String pageId, String pageVal) {
	}

    public static void beginLogPageView(String page_name) {
    }
	public static void endLogPageView(String page_name) {
	}
}
