// Stand-in for XUpdate: the entry point that starts a download builder.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;

public final class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();

    private XUpdate() {
    }

    public static XUpdate get() {
        return INSTANCE;
    }

    public void init(Application application) {
        // Nothing global to set up: each download carries its own context and HTTP service.
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }
}
