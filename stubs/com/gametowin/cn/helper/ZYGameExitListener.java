// Stand-in for the publisher's billing SDK (see ZYCommonSDKInterface).
package com.gametowin.cn.helper;

public interface ZYGameExitListener {
	void onGameExit(boolean isExit);
}
