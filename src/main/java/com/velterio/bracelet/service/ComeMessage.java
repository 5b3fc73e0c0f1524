/*
 * Forwards phone events to the bracelet through CommandManager. Construction registers a receiver
 * for SEND_MSG_BROADCAST and a call-state listener. Ringing, answering and hanging up, as well as
 * notification text that NotifyService broadcasts for WeChat, QQ, SMS and two com.velterio
 * packages, are each sent with a type code. A message is sent only if its matching switch in the
 * cached settings is on, and each switch defaults to on. unRegistBroadcast undoes both
 * registrations, and openSetting and isEnabled open and check the notification-listener access
 * that NotifyService needs.
 */
package com.velterio.bracelet.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.tormeria.mylibrary.command.CommandManager;
import com.velterio.libservice.sharepreference.CacheHelper;

public class ComeMessage{
    /**
     * 来电状态监听
     */
    private Context context;
    /**
     * Final and set in the constructor; unRegistBroadcast needs this same instance to stop
     * listening.
     */
    private final PhoneCallListener callListener ;
    private TelephonyManager telephonyManager;
    /**
     * context is stored before registBroadCast because registration reads the field; receiver is
     * already set at this point, since field initializers run before the constructor body.
     */
    public ComeMessage(Context context){
        this.context = context;
        registBroadCast();
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        callListener = new PhoneCallListener();
        telephonyManager.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
        // Every handler checks commandManagerIns for null and sends nothing while it is unset.
        if(context!=null){
            commandManagerIns = CommandManager.getInstance();
        }
    }

    public class PhoneCallListener extends PhoneStateListener {
        /**
         * The call-alert switch is read on every state change, so a change to the setting takes
         * effect at the next call event; with nothing stored it defaults to true.
         */
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            //来电提醒的开关状态
            Boolean isCalling = CacheHelper.getInstance().getParamsCacheManager().getSPParam("bracelet_news_ldtx",
                    Boolean.class, true);
            switch (state) {
                // IDLE and OFFHOOK send the same command with first argument 2, so hanging up and
                // answering look alike to the bracelet; only RINGING sends first argument 1; all
                // three pass the incoming number.
                case TelephonyManager.CALL_STATE_IDLE:
                    // 电话挂断
                    LogUtils.e("-----  CALL_STATE_IDLE 挂断");
                    if(commandManagerIns!=null){
                        if(isCalling){
                            LogUtils.e("-----发送挂电话指令");
                            commandManagerIns.sendMessage(2, 2, incomingNumber);
                        }
                        LogUtils.e("sendMessage---CALL_STATE_IDLE  isCalling ="+isCalling);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    LogUtils.e("-----  CALL_STATE_OFFHOOK 接听");
                    // 电话接通
                    if(commandManagerIns!=null){
                        if(isCalling){
                            commandManagerIns.sendMessage(2, 2, incomingNumber);
                        }
                        LogUtils.e("sendMessage---CALL_STATE_OFFHOOK  isCalling ="+isCalling);

                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    // 电话来电响铃
                    if(commandManagerIns!=null){
                        //发送数据
                        if(isCalling){
                            commandManagerIns.sendMessage(1, 2, incomingNumber);
                        }
                        LogUtils.e("sendMessage---CALL_STATE_RINGING  isCalling ="+isCalling);
                    }
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }

    /**
     * 短信、QQ、微信
     */
    private static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
    //收到短信类型
    public static final String MMS="com.android.mms";
    //QQ
    public static final String QQ="com.tencent.mobileqq";
    /**
     * Package names are matched with contains, both here and in NotifyService, so any package
     * whose name includes one of these strings counts as that source.
     */
    public static final String WX = "com.tencent.mm";

    //娱播
    public static final String YUBOMMS="com.velterio.yubo";
//智能手环
    public static final String YUBO_BRACELET="com.velterio.bracelet";
    private CommandManager commandManagerIns;
    /**
     * From API 33 a runtime receiver must declare whether it is exported; RECEIVER_NOT_EXPORTED
     * limits it to broadcasts from this app, which NotifyService's setPackage meets.
     */
    private void registBroadCast(){
        IntentFilter filter=new IntentFilter();
        filter.addAction(NotifyService.SEND_MSG_BROADCAST);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
    /**
     * Calling this a second time makes unregisterReceiver throw IllegalArgumentException, because
     * the receiver is no longer registered.
     */
    public void unRegistBroadcast(){
        context.unregisterReceiver(receiver);
        telephonyManager.listen(callListener, PhoneStateListener.LISTEN_NONE);
    }
    /**
     * Branches are checked in the order WX, QQ, MMS, then the two com.velterio packages, and the
     * first match wins. Each branch reads its own cached switch, defaulting to true, and sends its
     * type code: WeChat 9, QQ 7, SMS 3, YUBOMMS 22, YUBO_BRACELET 23.
     */
    private BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extra = intent.getExtras();
            // Broadcasts without extras or without a package name are ignored; content is not
            // checked and may be null.
            if (extra == null) {
                return;
            }
            String packageName = extra.getString("packageName");
            String content = extra.getString("content");
            if (packageName == null) {
                return;
            }
            if(packageName.contains(WX)){
                if(commandManagerIns!=null){
                    Boolean isWeichat = CacheHelper.getInstance().getParamsCacheManager().getSPParam("bracelet_news_weichat",
                            Boolean.class, true);
                    if (isWeichat) {
                        commandManagerIns.sendMessage(9, 2, content);
                        LogUtils.e("sendMessage----WX  isWeichat = " + isWeichat);
                    }
                }
            }else if(packageName.contains(QQ)){
                if(commandManagerIns!=null){
                    Boolean isQQ = CacheHelper.getInstance().getParamsCacheManager().getSPParam("bracelet_news_qq",
                            Boolean.class, true);
                    if (isQQ) {
                        commandManagerIns.sendMessage(7, 2, content);
                    }
                    LogUtils.e("sendMessage----QQ isQQ = " + isQQ);
                }
            }else if(packageName.contains(MMS)){
                if(commandManagerIns!=null){
                    Boolean  isMessage = CacheHelper.getInstance().getParamsCacheManager().getSPParam("bracelet_news_sjdx",
                            Boolean.class, true);
                    if(isMessage){
                        //发送数据
                        commandManagerIns.sendMessage(3, 2, content);
                    }
                    LogUtils.e("sendMessage----MMS   isMessage= "+isMessage);
                }
            }else if(packageName.contains(MMS)){// 来自短信
                if(commandManagerIns!=null){
                    Boolean  isMessage = CacheHelper.getInstance().getParamsCacheManager().getSPParam("bracelet_news_sjdx",
                            Boolean.class, true);
                    if(isMessage){
                        //发送数据
                        commandManagerIns.sendMessage(3, 2, content);
                    }
                    LogUtils.e("sendMessage----MMS   isMessage= "+isMessage);
                }
            }else if(packageName.contains(YUBOMMS)){//娱播
                if(commandManagerIns!=null){
                    Boolean  isMessage = CacheHelper.getInstance().getParamsCacheManager().getSPParam("bracelet_news_yb",
                            Boolean.class, true);
                    if(isMessage){
                        //发送数据
                        commandManagerIns.sendMessage(22, 2, content);
                    }
                    LogUtils.e("sendMessage----娱播   isMessage= "+isMessage);
                }
            }else if(packageName.contains(YUBO_BRACELET)){//智能手环
                if(commandManagerIns!=null){
                    Boolean  isMessage = CacheHelper.getInstance().getParamsCacheManager().getSPParam("bracelet_news_yb_bracelet",
                            Boolean.class, true);
                    if(isMessage){
                        //发送数据
                        commandManagerIns.sendMessage(23, 2, content);
                    }
                    LogUtils.e("sendMessage----娱播健康  isMessage= "+isMessage);
                }
            }
        }
    };
    /**
     * Starting an activity from a context that is not an Activity needs NEW_TASK, so the flag is
     * added only in that case.
     */
    public void openSetting() {
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The secure setting holds enabled notification-listener components as flattened names
     * separated by colons. A value such as "a.b/.X:c.d/.Y" yields two entries, and entries that
     * fail to parse are skipped. The method returns true as soon as one entry belongs to this
     * app's package, and false when none does or the setting is empty or missing.
     */
    public boolean isEnabled() {
        String pkgName = context.getPackageName();
        final String flat = Settings.Secure.getString(context.getContentResolver(),
                ENABLED_NOTIFICATION_LISTENERS);
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
