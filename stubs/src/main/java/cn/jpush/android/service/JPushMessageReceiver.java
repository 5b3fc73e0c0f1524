/*
 * Stand-in of JPush Android's JPushMessageReceiver, which no registry serves. The SDK delivers
 * its events as a broadcast (action cn.jpush.android.intent.RECEIVE_MESSAGE) to the app's
 * subclass; this one reads the event and its message from the intent and calls the callback.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_EVENT = "event";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_REGISTRATION_ID = "registration_id";
    public static final String EVENT_REGISTER = "register";
    public static final String EVENT_MESSAGE = "message";
    public static final String EVENT_ARRIVED = "arrived";
    public static final String EVENT_OPENED = "opened";
    public static final String EVENT_DISMISSED = "dismissed";

    @Override
    public void onReceive(Context context, Intent intent) {
        String event = intent.getStringExtra(EXTRA_EVENT);
        Object message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (EVENT_REGISTER.equals(event)) {
            onRegister(context, intent.getStringExtra(EXTRA_REGISTRATION_ID));
            // Here the connection is always reported as up, straight after each registration, and
            // never as lost. The real SDK calls onConnected as its long connection opens and
            // drops.
            onConnected(context, true);
        } else if (EVENT_MESSAGE.equals(event)) {
            onMessage(context, (CustomMessage) message);
        } else if (EVENT_ARRIVED.equals(event)) {
            onNotifyMessageArrived(context, (NotificationMessage) message);
        } else if (EVENT_OPENED.equals(event)) {
            onNotifyMessageOpened(context, (NotificationMessage) message);
        } else if (EVENT_DISMISSED.equals(event)) {
            onNotifyMessageDismiss(context, (NotificationMessage) message);
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    /**
     * This onReceive never calls onCommandResult, onMultiActionClicked or the tag, alias and
     * mobile-number callbacks. The real SDK calls them after the matching operations.
     */
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
