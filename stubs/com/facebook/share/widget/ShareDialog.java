// Stand-in for the Facebook SDK's share dialog: starts its activity for a result with the photo it is given; the
// result comes back through the callback manager (success on RESULT_OK, cancel on RESULT_CANCELED).
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {
    public static final int REQUEST_CODE = 0xface;
    private final Activity activity;
    public ShareDialog(Activity activity) { this.activity = activity; }
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.callbacks.put(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) callback.onSuccess(new Sharer.Result());
            else if (resultCode == Activity.RESULT_CANCELED) callback.onCancel();
        });
    }
    public void show(SharePhotoContent content) {
        // Only the first photo is sent, unlike the Facebook SDK, which shares every photo added.
        SharePhoto photo = content.photos.get(0);
        activity.startActivityForResult(new Intent("com.facebook.share.SHARE")
                .putExtra("photo", photo.bitmap).putExtra("caption", photo.caption), REQUEST_CODE);
    }
}
