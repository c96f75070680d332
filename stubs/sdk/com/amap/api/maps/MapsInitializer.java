package com.amap.api.maps;

import android.content.Context;

/** Stand-in for the map SDK's MapsInitializer (the served map SDK lacks these calls): it records the privacy flags. */
public class MapsInitializer {
    public static boolean privacyContains;
    public static boolean privacyShow;
    public static boolean privacyAgree;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContains = isContains;
        privacyShow = isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgree = isAgree;
    }
}
