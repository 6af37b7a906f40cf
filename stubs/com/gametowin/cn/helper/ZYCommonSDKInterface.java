// Stand-in for the publisher's billing SDK, which is not part of this project.
// Every purchase answers unpaid; only a test's own call sets paid. Music is on,
// and the exit dialog answers yes.
package com.gametowin.cn.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class ZYCommonSDKInterface {
	public static boolean paid = false;

	public static void onInit(Context context) {
	}

	public static boolean isMusicEnabled(Context context) {
		return true;
	}

	public static void pay(Context context, String payIndex, ZYIPayResultListener listener) {
		Log.i("ZYCommonSDK", "pay " + payIndex);
		if (paid)
			listener.onSuccess(payIndex);
		else
			listener.onFailed(payIndex);
	}

	public static void onExit(Activity activity, ZYGameExitListener listener) {
		listener.onGameExit(true);
	}
}
