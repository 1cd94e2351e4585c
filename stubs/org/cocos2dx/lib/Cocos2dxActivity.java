// Stand-in for the Cocos2d-x engine's activity: the engine's GL thread is the main thread here.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;

public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable runnable) { new Handler(getMainLooper()).post(runnable); }
}
