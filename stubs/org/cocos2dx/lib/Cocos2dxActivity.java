// Stand-in for the cocos2d-x engine's activity, which is not part of this project:
// a plain Activity, so that ArcadeFight runs without the engine.
package org.cocos2dx.lib;

import android.app.Activity;

public abstract class Cocos2dxActivity extends Activity {
}
