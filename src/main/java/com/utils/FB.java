/*
 * Wraps the Facebook SDK for one activity. share decodes a base64 image and opens the share dialog
 * with it and a caption. logEvent forwards events to the app events logger only when its flag is
 * 1. The dialog's outcome comes back only through onActivityResult, which hands it to
 * callbackManager; the callback registered in the constructor then logs success, cancel or error
 * under TAG.
 */
package com.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import org.cocos2dx.javascript.AppActivity;

public class FB {

    public static String TAG = "FB";

    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    private AppEventsLogger logger;

    public FB(AppActivity context) {
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(context);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.i(TAG, "share success");
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "share cancel");
            }

            @Override
            public void onError(FacebookException error) {
                Log.e(TAG, "share error: " + error.getMessage());
            }
        });
        logger = AppEventsLogger.newLogger(context);
    }

    public void share(String base64, String text) {
        // A string that is not valid base64 makes decode throw IllegalArgumentException, and bytes
        // that are not an image make decodeByteArray return a null bitmap.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        SharePhoto photo = new SharePhoto.Builder().setBitmap(image).setCaption(text).build();
        SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
        shareDialog.show(content);
    }

    public void logEvent(String eventName, int isFb, Bundle params) {
        // Only exactly 1 sends the event; 0 or any other value skips Facebook.
        if (isFb == 1) {
            logger.logEvent(eventName, params);
        }
    }

    /**
     * The activity must pass every result on to this method; otherwise callbackManager never sees
     * the share dialog's result and the registered callback does not run.
     */
    public void onActivityResult(int request, int response, Intent data) {
        callbackManager.onActivityResult(request, response, data);
    }
}
