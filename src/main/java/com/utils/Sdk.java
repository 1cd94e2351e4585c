/*
 * Gives the Cocos JavaScript layer one Java-side set of static entry points for ads, purchases,
 * sharing, analytics, vibration and store or web links. Most of them reach state through the
 * shared instance and move work onto the Android UI thread. Results return to script through
 * callJs, which evaluates a cc.sdk.* call on the GL thread. init must run first with the
 * AppActivity, because every static method dereferences _instance and its context. The lifecycle
 * methods forward activity events to IronSource, InappUtil, GoogleGamePlay and fb.
 */
package com.utils;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class Sdk {
    private FB fb;
    private Firebase firebase;

    /**
     * The static methods read state only through this field, so getInstance().init must have
     * completed before any of them runs.
     */
    private static Sdk _instance = null;
    private AppActivity context;

    private Vibrator vb;
    public static Sdk getInstance() {
        if (_instance == null) {
            _instance = new Sdk();
        }
        return _instance;
    }

    /**
     * Order matters: fb and firebase exist before share or logEvent can use them, InappUtil
     * creates its billing manager before any purchase, and setListener runs only after
     * IronSource.init.
     */
    public void init(AppActivity context) {
        this.context = context;
        this.fb = new FB(context);
        this.firebase = new Firebase(context);

        // IronSource Init
        IronSource.init(context, "YOUR_IRONSOURCE_APP_KEY");

        IntegrationHelper.validateIntegration(context);

        // InappUtil
        InappUtil.getInstance().init(context, new InappUtil.InitCallback() {
            @Override
            public void result(boolean success) {
                Log.i("Sdk", "InappUtil init");
            }
        });

        // google play game init
        GoogleGamePlay.getInstance().init(context, "YOUR_GAME_SERVICES_ID");

        // listener
        setListener();
    }

    /**
     * Starts an interstitial load up front so the first showInterAd can find one ready. Of the
     * rewarded-video events, only rewarded and show-failed reach script, as true or false to
     * cc.sdk.setRewardVideoShowCallback.
     */
    private void setListener() {
        // set LoadInterstitial
        IronSource.loadInterstitial();

        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            /**
             * Invoked when the RewardedVideo ad view has opened.
             */
            @Override
            public void onRewardedVideoAdOpened() {
            }
            /*
             * Invoked when the RewardedVideo ad view is about to be closed.
             */
            @Override
            public void onRewardedVideoAdClosed() {
            }
            /*
             * Invoked when there is a change in the ad availability status.
             */
            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
            }

            /*
             * Invoked when the user completed the video and should be rewarded.
             *
             * @param - placement - the Placement the user completed a video from.
             */
            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {

                callJs("cc.sdk.setRewardVideoShowCallback(true)");

            }
            /*
             * Invoked when the Rewarded Video failed to show
             * @param error - An object which represents the reason of the error
             */
            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError error) {
                callJs("cc.sdk.setRewardVideoShowCallback(false)");

            }
            /**
             * Invoked when the end user clicked on the RewardedVideo ad
             */
            @Override
            public void onRewardedVideoAdClicked(Placement placement) {
            }
            /*
             * Invoked when the RewardedVideo ad starts to play.
             */
            @Override
            public void onRewardedVideoAdStarted() {

            }
            /*
             * Invoked when the RewardedVideo ad finished playing.
             */
            @Override
            public void onRewardedVideoAdEnded() {

            }
        });
    }

    
    /**
     * Looks up the vibrator service once and caches it in vb. The result is false when the lookup
     * returns null or the device has no vibrator. Unlike most static methods here, it runs on the
     * calling thread.
     */
    public static boolean isVibrateSupport() {
        if (_instance.vb == null) {
            _instance.vb = (Vibrator)_instance.context.getSystemService(Service.VIBRATOR_SERVICE);
        }
        return _instance.vb != null && _instance.vb.hasVibrator();
    }

    /**
     * time goes to Vibrator.vibrate as milliseconds; if no service is returned, nothing happens.
     */
    public static void vibrate(int time) {
        if (_instance.vb == null) {
            _instance.vb = (Vibrator)_instance.context.getSystemService(Service.VIBRATOR_SERVICE);
        }
        if (_instance.vb != null) {
            _instance.vb.vibrate(time);
        }
    }

    /**
     * Both strings are handed unchanged to fb on the UI thread.
     */
    public static void share(final String base64, final String text) {
        _instance.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _instance.fb.share(base64, text);
            }
        });
    }

    /**
     * jsonParam must be a JSON object. Gson decodes its numbers as doubles and every value is
     * stored as a string, so {"level":3} becomes level="3.0" in the Bundle. The same bundle goes
     * to both fb and firebase.
     */
    public static void logEvent(final String eventName, final int isFb, final String jsonParam) {
        _instance.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                Map<String, Object> decode = new HashMap<String, Object>();
                decode = gson.fromJson(jsonParam, decode.getClass());
                Bundle bundle = new Bundle();
                for (Map.Entry<String, Object> entry : decode.entrySet()) {
                    bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
                }
                _instance.fb.logEvent(eventName, isFb, bundle);
                _instance.firebase.logEvent(eventName, bundle);
            }
        });
    }

    public static void rate() {
        _instance.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A market: URI opens the store page for this app's own package; if no installed
                // app can handle it, a toast is shown instead of starting anything.
                String url = "market://details?id=" + _instance.context.getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                if (i.resolveActivity(_instance.context.getPackageManager()) != null) {
                    _instance.context.startActivity(i);
                } else {
                    Toast.makeText(_instance.context, "No Market Services!!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public static void goUrl(final String url) {
        String _url = url;
        if (!_url.startsWith("http://") && !_url.startsWith("https://")) {
            _url = "http://" + _url;
        }

        final String finalUrl = _url;
        _instance.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl));
                if (i.resolveActivity(_instance.context.getPackageManager()) != null) {
                    _instance.context.startActivity(i);
                } else {
                    Toast.makeText(_instance.context, "No Internet Explorer Services!!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Each call replaces InappUtil's purchase callback with one that forwards to purchaseCallback,
     * so script receives the result of the latest purchase request.
     */
    public static void purchase(final String sku) {
        _instance.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InappUtil.getInstance().purchase(sku, new InappUtil.ResultCallBack() {
                    @Override
                    public void purchaseResult(boolean success, String product) {
                        _instance.purchaseCallback(success, product);
                    }
                });
            }
        });
    }

    /**
     * The callback passed here becomes InappUtil's repair callback only the first time. Repaired
     * purchases then reach script through the same cc.sdk.purchaseCallback as new ones.
     */
    public static void queryInventoryByJS(final String skus_string, final String subs_string) {
        _instance.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InappUtil.getInstance().queryInventoryByJS(skus_string, subs_string, new InappUtil.ResultCallBack() {
                    @Override
                    public void purchaseResult(boolean success, String product) {
                        _instance.purchaseCallback(success, product);
                    }
                });
            }
        });
    }

    // 购买回调
    private void purchaseCallback(boolean result, String product) {
        // For success with gem_10 this evaluates cc.sdk.purchaseCallback(true, "gem_10"); the
        // product string is inserted between quotes as given.
        callJs("cc.sdk.purchaseCallback("+ result +", \""+ product +"\")");
    }

    // 发送商品单价
    public void getPriceCallback(String json_str) {
        // json_str is the object literal built by InappUtil.skuPriceCallback, passed as the single
        // script argument.
        callJs("cc.sdk.getPriceCallback("+ json_str +")");
    }

    /**
     * Every result to script goes through here, so evaluation happens on the GL thread whatever
     * thread the event arrived on.
     */
    private void callJs(final String js_str) {
        context.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(js_str);
            }
        });
    }

    /*
        IronSource
    */
    public void onResume() {
        // Forwarded to GoogleGamePlay and IronSource together; onPause forwards only to
        // IronSource.
        GoogleGamePlay.getInstance().onResume();

        IronSource.onResume(this.context);
    }
    
    public void onPause() {
        IronSource.onPause(this.context);
    }

    /**
     * The same request code reaches all three handlers, and each receives every result.
     */
    public void onActivityResult(int request, int response, Intent data) {
        InappUtil.getInstance().onActivityResult(request, response, data);
        GoogleGamePlay.getInstance().onActivityResult(request, response, data);
        this.fb.onActivityResult(request, response, data);
    }

    /**
     * Only InappUtil is torn down here, which ends its billing connection.
     */
    public void onDestroy() {
        InappUtil.getInstance().onDestroy();
    }

    /**
     * The answer comes back asynchronously through cc.sdk.setRewardVideoReadyCallback, not as a
     * return value.
     */
    public static void isRewardReady() {
        _instance.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isReady = IronSource.isRewardedVideoAvailable();
                _instance.callJs("cc.sdk.setRewardVideoReadyCallback("+ isReady +")");
            }
        });
    }

    public static void showRewardVideo() {
        _instance.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IronSource.showRewardedVideo();
            }
        });
    }

    /**
     * When no interstitial is ready, this only starts a load and shows nothing, so a later call is
     * needed to display it.
     */
    public static void showInterAd() {
        _instance.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial();
                }else{
                    IronSource.loadInterstitial();
                }
            }
        });
    }

    /**
     * These forward straight to GoogleGamePlay on the calling thread, without the UI-thread hop
     * used elsewhere.
     */
    public static void showLeaderboard(int id) {
        GoogleGamePlay.showLeaderboard(id);
    }

    public static void uploadScore(int score) {
        GoogleGamePlay.uploadLeaderboard(score);
    }
}
