/*
 * Forwards each lifecycle step and activity result to the shared Sdk after the engine's own
 * handling. onDestroy is the exception: there the Sdk releases its services before the engine
 * tears the activity down.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import com.utils.Sdk;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sdk init runs after super.onCreate, so it receives an activity the engine has already
        // set up.
        Sdk.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sdk.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Sdk.getInstance().onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Sdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        Sdk.getInstance().onDestroy();
        super.onDestroy();
    }
}
