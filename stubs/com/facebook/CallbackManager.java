// Stand-in for the Facebook SDK's callback manager: hands each activity result to what was registered for its request code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public class CallbackManager {
    public final Map<Integer, BiConsumer<Integer, Intent>> callbacks = new HashMap<>();
    public static class Factory {
        public static CallbackManager create() { return new CallbackManager(); }
    }
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        BiConsumer<Integer, Intent> callback = callbacks.get(requestCode);
        if (callback != null) callback.accept(resultCode, data);
        return callback != null;
    }
}
