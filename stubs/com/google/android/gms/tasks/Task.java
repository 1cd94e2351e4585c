// Stand-in for Google Play services' Task: a result known now, handed to listeners later on the main looper.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private final T result;
    public Task(T result) { this.result = result; }
    public boolean isSuccessful() { return result != null; }
    public T getResult() { return result; }
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }
}
