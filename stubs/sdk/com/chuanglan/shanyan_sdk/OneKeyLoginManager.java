// Stand-in for the one-key login SDK, a sign-in service: it answers that one-key login is not available.
package com.chuanglan.shanyan_sdk;

import android.content.Context;

public class OneKeyLoginManager {
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    public int phoneInfoCount;

    public interface Listener {
        void onResult(int code, String result);
    }

    public static OneKeyLoginManager getInstance() { return INSTANCE; }

    public void init(Context context, String appId, Listener listener) {
        listener.onResult(-1, "not available");
    }

    public void getPhoneInfo(Listener listener) {
        phoneInfoCount++;
        listener.onResult(-1, "not available");
    }
}
