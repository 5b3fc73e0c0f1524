/*
 * Short-lived activity launched when a notification is tapped. It checks the intent for an IM
 * extra; otherwise it reads the push title, content and extras. It hands them to MainActivity or
 * to PushTransferHelper, depending on whether a session is cached, and then finishes itself, also
 * when handling throws.
 */
package com.velterio.bracelet.push;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.velterio.bracelet.model.home.ui.activity.MainActivity;
import com.velterio.libservice.bean.SessionBean;
import com.velterio.libservice.sharepreference.CacheHelper;
import com.velterio.push.common.PushUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class NotificationTransferActivity extends AppCompatActivity {
    private final String TAG = PushUtils.logHeaderTag() + NotificationTransferActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        handleMessage();
    }

    /**
     * 处理通知
     */
    private void handleMessage() {
        // Any exception while parsing or starting activities is logged and swallowed, and the
        // activity still finishes.
        try {
            if (getIntent() != null) {
                //IM
                if (this.getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                    parseIM();
                } else {  //JPush
                    parseJPush();
                }
            }
            finish();
        } catch (Exception e) {
            LogUtils.d(TAG, "handleMessage ==> Exception:" + e.getMessage());
            finish();
        }
    }

    /**
     * 解析IM跳转
     */
    private void parseIM() {
        final ArrayList contents = (ArrayList) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        SessionBean session = CacheHelper.getInstance().getParamsCacheManager().getSPParam("session", SessionBean.class, null);
        // The IM payload is forwarded only when a session is cached and the list holds exactly one
        // item; with an empty, missing or multi-item list, or with no session, MainActivity opens
        // without it.
        if (session != null && null != contents && 1 == contents.size()) {
            //已登录
            final Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", (Serializable) contents.get(0));
            startActivity(intent);
        } else {
            Intent i = new Intent(this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
    }

    /**
     * 极光推送跳转逻辑
     */
    private void parseJPush() {
        final String title = getIntent().getStringExtra("push_title");
        final String content = getIntent().getStringExtra("push_content");
        final String extras = getIntent().getStringExtra("push_extras");
        startGo(title, content, extras);
    }

    /**
     * 根据推送内容跳转
     */
    private void startGo(String title, String content, String extras) {
        SessionBean session = CacheHelper.getInstance().getParamsCacheManager().getSPParam("session", SessionBean.class, null);
        // Without a session, or when MainActivity is not in the activity stack, the push fields go
        // to MainActivity to handle after it starts; only a logged-in user with MainActivity
        // already open goes straight through PushTransferHelper.
        if (session == null || !ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
            //未登录 或 home不存在
            Intent i = new Intent(this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("push_title", title);
            i.putExtra("push_content", content);
            i.putExtra("push_extras", extras);
            startActivity(i);
        } else {
            //已登录
            PushTransferHelper.INSTANCE.start(this, title, content, extras);
        }
    }

}
