package com.chuanglan.shanyan_sdk;

import android.content.Context;

/**
 * Stand-in for the one-key login SDK, a sign-in service that is not rebuilt here: each call answers
 * through its listener that one-key login is not available, and is recorded.
 */
public class OneKeyLoginManager {
    public static final int NOT_AVAILABLE = -1;
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    public int initCount;
    public int phoneInfoCount;

    public interface Listener {
        void onResult(int code, String result);
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, Listener listener) {
        initCount++;
        listener.onResult(NOT_AVAILABLE, "one-key login is not available here");
    }

    public void getPhoneInfo(Listener listener) {
        phoneInfoCount++;
        listener.onResult(NOT_AVAILABLE, "one-key login is not available here");
    }
}
