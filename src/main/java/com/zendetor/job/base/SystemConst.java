/*
 * Keeps app settings in SPUtils' default preferences: config and login as JSON strings, the rest
 * as plain values.
 */
package com.zendetor.job.base;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.zendetor.job.bean.ConfigBean;
import com.zendetor.job.bean.LoginBean;

public class SystemConst {

    public static ConfigBean getConfig() {
        ConfigBean configBean = GsonUtils.fromJson(SPUtils.getInstance().getString("config"), ConfigBean.class);
        // When nothing is stored this returns an empty ConfigBean, so callers need no null check.
        // getLoginBean instead returns null when logged out, and isLogin relies on that.
        return configBean == null ? new ConfigBean() : configBean;
    }

    public static void setConfig(ConfigBean configBean) {
        SPUtils.getInstance().put("config", GsonUtils.toJson(configBean));
    }

    public static LoginBean getLoginBean() {
        return GsonUtils.fromJson(SPUtils.getInstance().getString("login"), LoginBean.class);
    }

    public static boolean hasAgreePrivacyAgreement() { return SPUtils.getInstance().getBoolean("privacy_agreement"); }
    /**
     * Defaults to true, so the guide shows until setShowGuide(false) has been stored.
     */
    public static boolean showGuide() { return SPUtils.getInstance().getBoolean("show_guide", true); }
    public static void setShowGuide(boolean showGuide) { SPUtils.getInstance().put("show_guide", showGuide); }
    /**
     * Compares today's yyyy-MM-dd string with the stored one. It is true when nothing is stored,
     * false after setFirstDaily, and true again once the local date changes.
     */
    public static boolean isFirstDaily() { return !today().equals(SPUtils.getInstance().getString("daily")); }
    public static void setFirstDaily() { SPUtils.getInstance().put("daily", today()); }
    private static String today() { return TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")); }
}
