// Stand-in for the publisher's billing SDK (see ZYCommonSDKInterface).
package com.gametowin.cn.helper;

public interface ZYIPayResultListener {
	void onSuccess(String result);

	void onFailed(String result);

	void onCanceled(String result);
}
