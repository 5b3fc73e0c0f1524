/* Stand-in for the NetEase NIM SDK (not served by any registry): only the members the app calls, working on this device. */
package com.netease.nimlib.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Entry of the stand-in: there is no IM server, so login, message store, recent contacts and user
 * infos live on this device. The other side of a chat is what {@link #receive} is given.
 */
public class NIMClient {
    private static Context context;
    private static SDKOptions options;
    private static boolean notification;
    private static LoginInfo login;
    private static final Map<Class<?>, Object> services = new HashMap<>();

    public static void init(Context ctx, LoginInfo info, SDKOptions sdkOptions) {
        context = ctx.getApplicationContext();
        options = sdkOptions == null ? new SDKOptions() : sdkOptions;
        // auto login with the stored account, as the SDK does
        if (info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken())) {
            setLogin(info);
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> cls) {
        Object service = services.get(cls);
        if (service == null) {
            try {
                service = cls.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException(cls.getName(), e);
            }
            services.put(cls, service);
        }
        return (T) service;
    }

    public static void toggleNotification(boolean on) {
        notification = on;
    }

    public static StatusCode getStatus() {
        return login == null ? StatusCode.UNLOGIN : StatusCode.LOGINED;
    }

    public static void setLogin(LoginInfo info) {
        login = info;
        if (info != null) {
            getService(UserService.class).addAccount(info.getAccount(), null);
        }
    }

    /** The logged-in account, or null. */
    public static String getAccount() {
        return login == null ? null : login.getAccount();
    }

    public static Context getContext() {
        return context;
    }

    /** Where attachments are kept. */
    public static File storageDir(String sub) {
        String root = options != null && options.sdkStorageRootPath != null ? options.sdkStorageRootPath
                : context.getCacheDir() + "/nim";
        File dir = new File(root, sub);
        dir.mkdirs();
        return dir;
    }

    /** The other side of a chat: a message from message.getSessionId() arrives on this device. */
    public static void receive(IMMessage message) {
        boolean observed = getService(MsgService.class).receive(message);
        if (!observed && notification) {
            notifyMessage(message);
        }
    }

    private static void notifyMessage(IMMessage message) {
        StatusBarNotificationConfig config = options == null ? null : options.statusBarNotificationConfig;
        if (config == null || config.notificationEntrance == null) {
            return;
        }
        String title = options.userInfoProvider == null ? null : options.userInfoProvider
                .getDisplayNameForMessageNotifier(message.getFromAccount(), message.getSessionId(), message.getSessionType());
        ArrayList<IMMessage> contents = new ArrayList<>();
        contents.add(message);
        Intent intent = new Intent(context, config.notificationEntrance)
                .putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", contents)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("nim_message", "IM", NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, "nim_message");
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(config.notificationSmallIconId)
                .setContentTitle(TextUtils.isEmpty(title) ? message.getFromAccount() : title)
                .setContentText(message.getContent())
                .setContentIntent(pending)
                .setAutoCancel(true);
        manager.notify(message.getSessionId().hashCode(), builder.build());
    }

    /** Callbacks and observers run on the main thread, as the SDK's do. */
    public static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
