/*
 * Notification listener that reacts to notifications from the SMS, QQ and WeChat packages and the
 * two com.velterio packages listed in ComeMessage. For each match it builds "title:text" from the
 * notification extras. It then broadcasts that text with the source package name under
 * SEND_MSG_BROADCAST, addressed to this app, where ComeMessage's receiver forwards it to the
 * bracelet. getNotiInfo reads text from a notification's RemoteViews by reflection.
 * ensureCollectorRunning toggles the component off and on when the service is not found running in
 * this process.
 */
package com.velterio.bracelet.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.widget.RemoteViews;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotifyService extends NotificationListenerService {
    /**
     * ComeMessage registers its receiver for this action string.
     */
    public static final  String SEND_MSG_BROADCAST = "SEND_MSG_BROADCAST";

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.e("NotifyService----------onCreate");

    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn, RankingMap rankingMap) {
        String packageName = sbn.getPackageName();
        LogUtils.e("onNotificationPosted-------packageName = " + packageName);
        // These are substring matches, so a package such as "com.tencent.mm.xyz" also counts as
        // WeChat.
        if (packageName.contains(ComeMessage.MMS) || packageName.contains(ComeMessage.QQ) || packageName.contains(ComeMessage.WX)||packageName.contains(ComeMessage.YUBOMMS)
        ||packageName.contains(ComeMessage.YUBO_BRACELET)) {
            String content = null;
            Intent i = new Intent();
            i.setAction(SEND_MSG_BROADCAST);
            // Limiting the broadcast to this package matches ComeMessage's not-exported receiver.
            i.setPackage(getPackageName());
            Bundle bd = new Bundle();
            bd.putString("packageName", packageName);
            Notification nf = sbn.getNotification();
            Bundle extras = nf.extras;
            // A missing title becomes "" and a missing text becomes the fixed default phrase. A
            // title "Team" with text "hi" gives "Team:hi", and a title alone gives "Team:"
            // followed by that phrase.
            if (extras != null) {
                //获取通知标题和内容
                content = extras.getCharSequence(Notification.EXTRA_TITLE, "")+":"+extras.getCharSequence(Notification.EXTRA_TEXT, "给您发送了一条信息");
               LogUtils.e("onNotificationPosted------content1111111 = "+ StringUtils.null2Length0(content));
            }
            // content stays null only when the notification has no extras, and then nothing is
            // broadcast.
            if(content==null){
                return;
            }
            i.putExtra("content", content);
            // content is added first as a single extra, then putExtras merges in the bundle with
            // packageName; the receiver reads both through getExtras.
            i.putExtras(bd);
            sendBroadcast(i);
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {}

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {}

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn, RankingMap rankingMap) {}

    @Override
    public StatusBarNotification[] getActiveNotifications() {
        return super.getActiveNotifications();
    }

    /**
     * Returns null for a null notification or contentView and for any reflection failure;
     * otherwise the map may still be empty.
     */
    private Map<String, Object> getNotiInfo(Notification notification) {
        if (notification == null){
            return null;
        }
        RemoteViews views = notification.contentView;
        if (views == null){
            return null;
        }
        Class secretClass = views.getClass();
        try {
            Map<String,Object> text = new HashMap<>();
            Field outerFields[] = secretClass.getDeclaredFields();
            for (int i = 0; i < outerFields.length; i++) {
                // Only the RemoteViews field named mActions is read.
                if (!outerFields[i].getName().equals("mActions")) {
                    continue;
                }
                outerFields[i].setAccessible(true);
                ArrayList<Object> actions = (ArrayList<Object>) outerFields[i].get(views);
                int count = 0;
                for (Object action : actions) {
                    Field innerFields[] = action.getClass().getDeclaredFields();
                    Object value = null;
                    Integer type = null;
                    for (Field field : innerFields) {
                        field.setAccessible(true);
                        if (field.getName().equals("value")) {
                            value = field.get(action);
                        } else if (field.getName().equals("type")) {
                            type = field.getInt(action);
                        }
                    }
                    // Actions without a type field are skipped and do not advance count.
                    if (type == null) {
                        continue;
                    }

                    // 9、10 为文本类型的 action
                    if (type == 9 || type == 10) {

                        // Text actions are numbered in order: the first goes under "title", the
                        // second under "text", and later ones under their index, so the third is
                        // stored as "2". Missing values become "" for title and text but null for
                        // the later keys.
                        switch (count) {
                            case 0:
                                text.put("title", value != null ? value.toString() : "");
                                break;
                            case 1:
                                text.put("text", value != null ? value.toString() : "");
                                break;
                            default:
                                text.put(Integer.toString(count), value != null ? value.toString() : null);
                                break;
                        }
                        count++;
                    }
                }
            }
            return text;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void ensureCollectorRunning() {
        ComponentName collectorComponent = new ComponentName(this, NotifyService.class);
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        boolean collectorRunning = false;
        // A null list ends the check without toggling the component.
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
        if (runningServices == null) {
            return;
        }
        for (ActivityManager.RunningServiceInfo service : runningServices) {
            if (service.service.equals(collectorComponent)) {
                // The service counts as running only when it is found in this app's own process.
                if (service.pid == android.os.Process.myPid()) {
                    collectorRunning = true;
                }
            }
        }
        if (collectorRunning) {
            return;
        }
        toggleNotificationListenerService();
    }
    private void toggleNotificationListenerService() {
        ComponentName compName = new ComponentName(this, NotifyService.class);
        PackageManager pm = getPackageManager();
        // When the service was not found running, the component is disabled and then re-enabled;
        // DONT_KILL_APP keeps the app process alive through both changes.
        pm.setComponentEnabledSetting(compName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(compName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }
}
