/*
 * Wraps the Android notification APIs used by the push code. It creates one notification channel
 * and group, reports whether the app may post notifications, posts notifications, checks
 * notification-listener access, and opens the matching system settings screens. Version branches
 * choose the API per Android level: 26 and up use channels and NotificationManagerCompat, 19 to 25
 * use AppOps through reflection, and older levels fall back to defaults. On API 26 and up,
 * createNotificationChannel has to run before showNotification, because showNotification builds
 * every notification for the fixed channel id created there.
 */
package com.velterio.bracelet.push

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.AppOpsManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.blankj.utilcode.util.LogUtils
import com.velterio.bracelet.R
import com.velterio.libcommon.application.Core
import com.velterio.push.common.PushUtils

object NotificationUtil {

    private val TAG: String = PushUtils.logHeaderTag() + NotificationUtil::class.java.simpleName

    private const val CHECK_OP_NO_THROW = "checkOpNoThrow"
    private const val OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION"
    private const val DEFAULT_NOTIFICATION_CHANNEL_ID = "yubo_notification_channel_id"
    private const val DEFAULT_NOTIFICATION_GROUP_ID = "yubo_notification_group_id"

    /**
     * 创建通知栏 channel
     */
    fun createNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            if (notificationManager != null && notificationManager.getNotificationChannel(DEFAULT_NOTIFICATION_CHANNEL_ID) == null) {
                // The group is created before the channel so that the group id set on the channel
                // below names an existing group.
                notificationManager.createNotificationChannelGroup(NotificationChannelGroup(
                        DEFAULT_NOTIFICATION_GROUP_ID, context.getString(R.string.app_name)))
                val channel = NotificationChannel(DEFAULT_NOTIFICATION_CHANNEL_ID,
                        context.getString(R.string.notification_channel_title), NotificationManager.IMPORTANCE_DEFAULT)
                channel.description = context.getString(R.string.notification_channel_title)
                channel.group = DEFAULT_NOTIFICATION_GROUP_ID
                notificationManager.createNotificationChannel(channel)
            }
        }
    }

    /**
     * 检测通知栏权限
     * @param context [Context]
     * @return true:已打开 false：未打开
     */
    fun isNotificationEnabled(context: Context): Boolean {
        // API 26 and up ask NotificationManagerCompat, API 19 to 25 use AppOps, and
        // anything older always counts as enabled.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //8.0手机以上
            isEnableV26(context)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            isEnableV19(context)
        } else {
            //4.4以下视为已打开
            true
        }
    }

    /**
     * 获取通知监听器，确认通知监听器是否开启
     * @return true:已开启 false:未开启
     */
    fun isEnabled(): Boolean {
        // This checks notification-listener access, not permission to post notifications. It
        // throws if Core.getContext() is null.
        val pkgName = Core.getContext()!!.packageName
        // The setting holds the enabled listener components as flattened ComponentName strings
        // joined by ':'. A null or empty value means no listener is enabled, so the method returns
        // false.
        val flat = Settings.Secure.getString(Core.getContext()!!.contentResolver, "enabled_notification_listeners")
        if (!flat.isNullOrEmpty()) {
            // Splitting "a/.X:b/.Y:" gives "a/.X", "b/.Y" and "", and dropLastWhile removes the
            // trailing empty entry. Entries that do not unflatten to a component are skipped
            // below.
            val names = flat.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (i in names.indices) {
                val cn = ComponentName.unflattenFromString(names[i])
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.packageName)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    //Android 4.4得判断
    @SuppressLint("PrivateApi")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun isEnableV19(context: Context): Boolean {
        // Reaches the hidden AppOps check through reflection: it looks up checkOpNoThrow(int, int,
        // String) and the OP_POST_NOTIFICATION constant, then checks that op for this app's uid
        // and package. Only MODE_ALLOWED counts as enabled; any other mode, or any exception while
        // reflecting or casting, gives false.
        return try {
            val mAppOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val appInfo = context.applicationInfo
            val pkg = context.applicationContext.packageName
            val uid = appInfo.uid
            val appOpsClass: Class<*>? /* = java.lang.Class<*>? */
            appOpsClass = Class.forName(AppOpsManager::class.java.name)
            val checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String::class.java)
            val opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION)
            val value = opPostNotificationValue.get(Int::class.java) as Int
            (checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) as Int == AppOpsManager.MODE_ALLOWED)
        } catch (e: Exception) {
            LogUtils.e(TAG, "isEnableV19==>Exception:${e.message}")
            e.printStackTrace()
            false
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun isEnableV26(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    fun showNotification(context: Context, id: Int, title: String?, content: String?, pendingIntent: PendingIntent, defaults: Int, vibrate: LongArray?) {
        val mWhen = System.currentTimeMillis()
        val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        lateinit var notification: Notification
        // API 26 and up need the platform builder with a channel id, while older levels use
        // NotificationCompat.Builder without one. Both branches set the same fields, so keep them
        // in step when changing either.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val builder = Notification.Builder(context, DEFAULT_NOTIFICATION_CHANNEL_ID)
            builder.setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setWhen(mWhen)
                    .setTicker(content)
                    .setSmallIcon(R.mipmap.ic_launcher)
            // A defaults value of 0 leaves the builder's defaults untouched, and a null vibrate
            // array leaves vibration unset. The compat branch repeats the same two checks.
            if (defaults != 0) {
                builder.setDefaults(defaults)
            }
            if (vibrate != null) {
                builder.setVibrate(vibrate)
            }
            notification = builder.build()
        } else {
            val builder = NotificationCompat.Builder(context)
            builder.setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setWhen(mWhen)
                    .setTicker(content)
                    .setSmallIcon(R.mipmap.ic_launcher)
            if (defaults != 0) {
                builder.setDefaults(defaults)
            }
            if (vibrate != null) {
                builder.setVibrate(vibrate)
            }
            notification = builder.build()
        }
        // Posting with an id that is already on screen replaces that notification rather than
        // adding another. PushTools therefore passes a fresh id for each message.
        mNotificationManager.notify(id, notification)
    }

    /**
     * 打开notification访问权限界面
     * @param context [Context]
     */
    fun openSetting(context: Context?) {
        // Opens the notification-listener access screen, which is the setting isEnabled reads. A
        // non-Activity context needs FLAG_ACTIVITY_NEW_TASK, and a null context throws at the !!
        // below.
        val intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context!!.startActivity(intent)
    }


    /**
     * 跳转到通知栏消息开关设置界面
     *
     * @param context
     */
    fun startNotifySetting(context: Context?) {
        if (context == null) {
            return
        }
        try {
            // First tries the app's own notification settings screen, putting the package in the
            // extras each Android level reads: EXTRA_APP_PACKAGE on 26 and up, and app_package
            // plus app_uid on 21 to 25. Below 21 it goes straight to the app details screen.
            var intent = Intent()
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                    intent.putExtra("app_package", context.packageName)
                    intent.putExtra("app_uid", context.applicationInfo.uid)
                }
                else -> {
                    intent = setDefaultSettings(context, intent)
                }
            }
            //MI 6 改为跳转到应用详情设置界面
            if ("MI 6" == Build.MODEL) {
                intent = setDefaultSettings(context, intent)
            }
            // 跳转到app通知设置界面
            context.startActivity(intent)
        } catch (e: Exception) {
            // If starting the settings screen throws, a fresh Intent opens the app details screen
            // instead. An exception from this second start is not caught and reaches the caller.
            e.printStackTrace()
            val intent = Intent()
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(setDefaultSettings(context, intent))
        }
    }

    /**
     * Rewrites the given Intent in place to open the system app details screen, with
     * package:<name> as its data, and returns that same object. Extras and flags already on the
     * Intent stay.
     */
    private fun setDefaultSettings(context: Context, intent: Intent): Intent {
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.data = Uri.fromParts("package", context.packageName, null)
        return intent
    }

}
