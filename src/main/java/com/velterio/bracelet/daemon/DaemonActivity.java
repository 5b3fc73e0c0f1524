/*
 * Screen with two buttons that both go through the hellodaemon library. One starts the bracelet
 * keep-alive service. The other asks the user to add the app to the system's background-run
 * whitelist. Nothing happens until a button is tapped.
 */
package com.velterio.bracelet.daemon;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.velterio.bracelet.R;
import com.xdandroid.hellodaemon.DaemonEnv;
import com.xdandroid.hellodaemon.IntentWrapper;

/**
 * 服务页：开启手环守护服务，设置后台运行白名单
 */
public class DaemonActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daemon);
        findViewById(R.id.btn_start).setOnClickListener(this);
        findViewById(R.id.btn_white).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_start) {
            // The stop flag is cleared before the start call, so the service is not left marked as
            // stopped.
            DaemonServiceImpl.sShouldStopService = false;
            DaemonEnv.startServiceMayBind(DaemonServiceImpl.class);
        } else if (v.getId() == R.id.btn_white) {
            IntentWrapper.whiteListMatters(this, "手环连接服务的持续运行");
        }
    }
}
