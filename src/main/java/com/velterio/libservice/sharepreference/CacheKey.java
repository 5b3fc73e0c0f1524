/*
 * Collects the preference file name and the string keys for cached values, grouped into interfaces
 * by where values are meant to live: memory only, preferences plus memory, one-shot memory, and
 * preferences. Only SPKeys declares keys, and its constants are passed as the key argument to
 * CacheManager's save, get and remove methods.
 */
package com.velterio.libservice.sharepreference;

/**
 * 缓存
 */

public class CacheKey {

    /**
     * Package-private, so only code in this package, such as CacheHelper, can bind a CacheManager
     * to this file name.
     */
    static final String SP_NAME = "sp_app";

    /**
     * 只放内存的key
     */
    public interface MemoryKeys {
    }

    /**
     * sp和内存都保存的key
     */
    public interface SPAndMemoryKeys {
    }

    /**
     * 临时缓存
     */
    public interface TemporaryMemoryKeys {
    }

    /**
     * Each value is the literal key used in storage, so renaming one leaves data saved under the
     * old key unreachable.
     */
    public interface SPKeys {
        String SESSION = "session";//登录用户 session
        String USER_INFO = "userinfo";//登录用户信息
        String USER_ACCOUNT = "user_account";//登录用户账号
        String USER_ACCOUNT_PWD = "user_account_pwd";//登录用户密码
        String IS_BRACELET_BIND ="IsBraceletBind";

        String BRACELET_NEWS_QQ ="bracelet_news_qq";
        String BRACELET_NEWS_SJDX ="bracelet_news_sjdx";
        String BRACELET_NEWS_TWLP ="bracelet_news_twlp";
        String BRACELET_NEWS_JZTX ="bracelet_news_jztx";
        String BRACELET_NEWS_YUBO ="bracelet_news_yb";
        String BRACELET_NEWS_WEICHAT ="bracelet_news_weichat";
        String BRACELET_NEWS_ZDCL ="bracelet_news_zdcl";
        String BRACELET_NEWS_LDTX ="bracelet_news_ldtx";
        String BRACELET_NEWS_YUBO_COMING_PHONE ="bracelet_coming_phone";
        String BRACELET_NEWS_YB_BRACELET ="bracelet_news_yb_bracelet";

        String LAST_VISIT_USE_NOTIFY_DIALOG_TIME = "lastVisitUseNotifyDialogTime";
        String LAST_VISIT_SYS_NOTIFY_DIALOG_TIME = "lastVisitSysNotifyDialogTime";
        String REFUSE_OPEN_USE_NOTIFY_NUMB = "refuseOpenUseNotifyNumb";
        String REFUSE_OPEN_SYS_NOTIFY_NUMB = "refuseOpenSysNotifyNumb";
        String REFUSE_OPEN_LOCATION_NUMB = "refuseOpenLocationNumb";
        String APP_AUTO_START = "app_auto_start";
        String IS_SHOW_GUIDE = "is_show_guide";
        String DEVICE_INFO = "deviceInfo"; //设备信息
        String BAND_INFO = "bandInfo"; //手环信息
        String PUSH_NOTIFY_ID = "pushNotifyId"; //推送标识ID
    }
}
