// Stand-in for Google Sign-In's client: silent sign-in answers with an account later on the main looper.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    /**
     * This always succeeds; the real silent sign-in can fail.
     */
    public Task<GoogleSignInAccount> silentSignIn() { return new Task<>(new GoogleSignInAccount()); }
    public Intent getSignInIntent() { return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN"); }
}
