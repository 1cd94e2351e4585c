// Stand-in for the Cocos2d-x script bridge: logs each script it is handed; no script runtime.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String script) { Log.i("Cocos2dxJavascriptJavaBridge", script); return 0; }
}
