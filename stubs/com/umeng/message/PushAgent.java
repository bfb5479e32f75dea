// Stand-in for Umeng push (PushAgent): there is no push service here, so registration reports onFailure.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onFailure("-1", "no push service here");
    }

    public void onAppStart() {
    }
}
