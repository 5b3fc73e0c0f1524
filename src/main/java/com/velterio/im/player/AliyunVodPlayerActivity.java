/*
 * Plays one video URL full-screen in a SurfaceView through an Aliyun player, with a tap-to-show
 * control bar holding a play button, seek bar and elapsed/total time. The launch extras carry the
 * URL, a start offset, the duration and the fullVideo flag. initView reads them, builds the
 * controls, binds the surface, configures the player and starts playback. Elapsed time is not read
 * from the player: a TimerUtils tick count, created on the first rendered frame, drives the seek
 * bar and clock and marks playback as ended once it passes the duration. The tap handler, seek
 * listener, timer callback and lifecycle methods all share the isPlay and playEnded flags, and
 * onDestroy releases the player and timer.
 */
package com.velterio.im.player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.aliyun.utils.NetWatchdog;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velterio.im.R;
import com.velterio.im.timer.TimerCallback;
import com.velterio.im.timer.TimerUtils;
import com.velterio.im.util.VideoUtil;
import com.velterio.libcommon.application.Core;
import com.velterio.libcommon.util.DoubleClickUtils;
import com.velterio.libservice.uibase.base.BaseYuboActivity;
import com.velterio.libservice.uibase.presenter.DefaultYuboPresenter;

import java.lang.ref.WeakReference;

public class AliyunVodPlayerActivity extends BaseYuboActivity<DefaultYuboPresenter> implements View.OnClickListener {
    private SurfaceView surfaceView;
    private AliPlayer player;
    private ConstraintLayout clPlayInfo;
    private ImageView imgPlay;
    private AppCompatSeekBar seekBar;
    private TextView tvCurTime;
    private TextView tvAllTime;

    /**
     * Start offset in milliseconds, passed to seekTo before each prepare; when fullVideo is false,
     * seek bar seconds are added to this offset.
     */
    private long videoPosition;
    /**
     * Duration in milliseconds; play() refuses a value of zero or below, and the seek bar and
     * timer work in whole seconds of it.
     */
    private long videoDuration;
    /**
     * True means seek bar positions are absolute, and false means they are relative to
     * videoPosition.
     */
    private boolean fullVideo;
    /**
     * Starts false, so the first tap on the content area shows the control bar.
     */
    private boolean showPlayInfo;
    /**
     * The play state the user asked for, which onResume obeys; onPause pauses the player without
     * changing it.
     */
    private boolean isPlay=true;
    /**
     * Set by the timer once the count passes the duration, after the player has been stopped; the
     * next play tap then reloads the source instead of just resuming.
     */
    private boolean playEnded;
    private String url;
    /**
     * Stays null until the first rendering-start callback, and play/pause taps and playStatus do
     * nothing until it exists.
     */
    private TimerUtils timerUtils;
    /**
     * Kept in a field so onDestroy can cancel it, and so a pending delayed runnable does nothing
     * once it has been nulled.
     */
    private TranslateAnimation ctrlAnimation;
    private NetWatchdog netWatchdog;

    @Override
    protected DefaultYuboPresenter initPresenter() {
        return new DefaultYuboPresenter();
    }

    /**
     * Plays from the start with absolute seek positions.
     */
    public static void start(Context context, String url, long videoDuration) {
        start(context, url, 0, videoDuration, true);
    }

    /**
     * The extra keys arg1 to arg4 must match the ones intentData reads.
     */
    public static void start(Context context, String url, long videoPosition, long videoDuration, boolean fullVideo) {
        Intent intent = new Intent(context, AliyunVodPlayerActivity.class);
        intent.putExtra("arg1", url);
        intent.putExtra("arg2", videoPosition);
        intent.putExtra("arg3", videoDuration);
        intent.putExtra("arg4", fullVideo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_aliyun_vod_player;
    }

    @Override
    public void initView(View root, Bundle savedInstanceState) {
        // The order matters: initcontrolview needs videoDuration from the intent, initVodPlayer
        // needs surfaceView to give the player its display, and play needs the player.
        intentData();

        initcontrolview();

        initSurfaceView();

        initVodPlayer();

        play(url);
    }

    private void intentData() {
        url = getIntent().getStringExtra("arg1");
        videoPosition = getIntent().getLongExtra("arg2", 0);
        videoDuration = getIntent().getLongExtra("arg3", 0);
        // A missing flag counts as a full video.
        fullVideo = getIntent().getBooleanExtra("arg4", true);
    }

    private void initcontrolview() {
        ConstraintLayout clContent = findViewById(R.id.cl_content);
        clPlayInfo = findViewById(R.id.cl_play_info);
        ImageView imgBack = findViewById(R.id.img_back);
        seekBar = findViewById(R.id.seekbar);
        imgPlay = findViewById(R.id.img_play);
        tvCurTime = findViewById(R.id.tv_cur_time);
        tvAllTime = findViewById(R.id.tv_all_time);

        imgBack.setOnClickListener(this);
        imgPlay.setOnClickListener(this);
        clContent.setOnClickListener(this);

        ViewGroup.LayoutParams layoutParams = imgBack.getLayoutParams();
        // The back button's height is the toolbar dimension plus the status bar height, so it
        // reaches down past the status bar area.
        layoutParams.height = (int) getResources().getDimension(R.dimen.common_toolbar_height) + BarUtils.getStatusBarHeight();
        imgBack.setLayoutParams(layoutParams);

        tvCurTime.setText("00:00");
        tvAllTime.setText(VideoUtil.generateTime(videoDuration));

        // The seek bar counts whole seconds, and the int cast truncates: a duration of 95500 ms
        // gives a max of 95.
        seekBar.setMax((int) (videoDuration / 1000));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // These bound one drag; only user changes update stopProgress, so timer-driven
            // setProgress calls do not count as a seek.
            int startProgress = 0;
            int stopProgress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isViewDestroyed()) {
                    return;
                }
                if (fromUser) {
                    stopProgress = progress;
                    // Previews the target time while dragging; the player itself seeks only when
                    // the touch ends.
                    tvCurTime.setText(VideoUtil.generateTime(progress * 1000));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (isViewDestroyed()) {
                    return;
                }
                startProgress = seekBar.getProgress();
                stopProgress = startProgress;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isViewDestroyed()) {
                    return;
                }
                // A touch that ends where it began, with no movement, does not seek.
                if (startProgress == stopProgress) {
                    return;
                }
                try {
                    imgPlay.setImageResource(R.drawable.icon_pause);
                    isPlay = true;
                    playEnded = false;
                    // For example, with stopProgress 12 a full video seeks to 12000 ms, while a
                    // clip with videoPosition 30000 seeks to 42000 ms.
                    int time = fullVideo ? stopProgress * 1000 : (int) (videoPosition + stopProgress * 1000);
                    // Seeks, then reloads and prepares the same URL, in the same order that play()
                    // and playStatus use.
                    player.seekTo(time);
                    UrlSource urlSource = new UrlSource();
                    urlSource.setUri(url);
                    player.setDataSource(urlSource);
                    player.prepare();
                    player.start();
                    if (timerUtils != null) {
                        // returnTime adds one to the value it receives, so the count is set one
                        // below the target second for the clock to carry on from it.
                        timerUtils.updateCount(stopProgress - 1);
                        timerUtils.rePlayTimer();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    private void initSurfaceView() {
        surfaceView = findViewById(R.id.surfaceview);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Keeps the screen on while the video surface exists.
                holder.setKeepScreenOn(true);
                if (player != null) {
                    // Reattaches the player whenever the surface is created again, and redraws the
                    // current frame.
                    player.setDisplay(holder);
                    player.redraw();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (player != null) {
                    player.redraw();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player != null) {
                    // Detaches the player from the surface once that surface is gone.
                    player.setDisplay(null);
                }
            }
        });
    }

    private void initVodPlayer() {
        // Created with the context from Core rather than with this activity.
        player = AliPlayerFactory.createAliPlayer(Core.Companion.getContext());
        player.setDisplay(surfaceView.getHolder());
        player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
        PlayerConfig config = player.getConfig();
        config.mMaxDelayTime = 100;
        player.setConfig(config);
        // Looping is on and MyCompletedListener takes no action, so the end of playback is
        // detected by the timer in MyFrameInfoListener.
        player.setLoop(true);
        player.setOnPreparedListener(new MyPrepareListener(this));
        player.setOnErrorListener(new MyErrorListener(this));
        player.setOnCompletionListener(new MyCompletedListener(this));
        player.setOnRenderingStartListener(new MyFrameInfoListener(this));
        player.enableLog(false);
    }

    private void play(String urlStr) {
        // On an empty URL, a missing player or a non-positive duration, only a toast is shown; no
        // dialog, watchdog or playback starts.
        if (TextUtils.isEmpty(urlStr) || player == null || videoDuration <= 0) {
            showToast("视频解析出错，请退出重试");
            return;
        }
        // MyFrameInfoListener hides this dialog once the first frame renders.
        showProgressDialog();
        netWatchdog = new NetWatchdog(this);
        netWatchdog.setNetChangeListener(new MyNetChangeListener(this));
        netWatchdog.startWatch();

        // The start offset is applied before the source is set and prepared.
        player.seekTo((int) videoPosition);
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(urlStr);
        player.setDataSource(urlSource);
        player.prepare();
        // Playback is also started again in MyPrepareListener once preparation finishes.
        player.start();
    }

    @Override
    public void onClick(View v) {
        // Clicks that DoubleClickUtils reports as invalid are dropped.
        if (DoubleClickUtils.Companion.getInstance().isInvalidClick()) {
            return;
        }
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.img_play) {
            // isPlay starts true because play() begins playback on open. The tap is ignored until
            // both the player and the timer exist.
            if (player != null && timerUtils != null) {
                isPlay = !isPlay;
                playStatus(isPlay);
            }
        } else if (v.getId() == R.id.cl_content) {
            // Each tap on the content area flips the control bar between shown and hidden.
            showPlayInfo = !showPlayInfo;
            playInfo(showPlayInfo);
        }
    }

    /**
     * Showing slides the bar up from one own height below into place, and hiding slides it down by
     * its own height. In both cases visibility changes after a 200 ms delay, and the animation
     * then runs for 500 ms. Each runnable reads the field when it runs, so it starts whichever
     * animation was created most recently.
     */
    private void playInfo(boolean showPlayInfo) {
        if (showPlayInfo) {
            ctrlAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
            ctrlAnimation.setDuration(500);
            clPlayInfo.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (clPlayInfo != null && ctrlAnimation != null) {
                        clPlayInfo.setVisibility(View.VISIBLE);
                        clPlayInfo.startAnimation(ctrlAnimation);
                    }
                }
            }, 200);
        } else {
            ctrlAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
            ctrlAnimation.setDuration(500);
            clPlayInfo.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (clPlayInfo != null && ctrlAnimation != null) {
                        clPlayInfo.setVisibility(View.GONE);
                        clPlayInfo.startAnimation(ctrlAnimation);
                    }
                }
            }, 200);
        }
    }

    /**
     * Resuming after the end first resets the timer to zero and reloads the source from its start
     * position; otherwise it just resumes the timer and player. Pausing stops both and switches
     * the icon back to play.
     */
    private void playStatus(boolean isPlay) {
        if (player == null || timerUtils == null) {
            return;
        }
        if (isPlay) {
            if (playEnded) {
                playEnded = false;
                // With -1 and returnTime's increment, the clock starts again from second 0.
                timerUtils.updateCount(-1);
                // The restart goes to 0 for a full video, or to the clip's start offset.
                player.seekTo(fullVideo ? 0 : (int) videoPosition);
                UrlSource urlSource = new UrlSource();
                urlSource.setUri(url);
                player.setDataSource(urlSource);
                player.prepare();
            }
            timerUtils.rePlayTimer();
            imgPlay.setImageResource(R.drawable.icon_pause);
            player.start();
        } else {
            timerUtils.pauseTimer();
            imgPlay.setImageResource(R.drawable.icon_play);
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only if the user had not paused, because onPause pauses unconditionally.
        if (player != null && isPlay) {
            player.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is stopped and released before the watchdog and timer, and then nulled so
        // later callbacks see that it is gone.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (netWatchdog != null) {
            netWatchdog.stopWatch();
        }
        if (timerUtils != null) {
            timerUtils.stopTimer();
            timerUtils = null;
        }
        if (ctrlAnimation != null) {
            ctrlAnimation.cancel();
            ctrlAnimation = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    /**
     * Static, holding the activity only through a weak reference; of the network changes it
     * receives, it reacts only to a disconnect, with a toast.
     */
    private static class MyNetChangeListener implements NetWatchdog.NetChangeListener {
        private WeakReference<AliyunVodPlayerActivity> activityWeakReference;

        private MyNetChangeListener(AliyunVodPlayerActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onWifiTo4G() {

        }

        @Override
        public void onNetDisconnected() {
            if (activityWeakReference == null || activityWeakReference.get() == null) {
                return;
            }
            AliyunVodPlayerActivity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }

            ToastUtils.showShort("网络已断开");
        }

        @Override
        public void on4GToWifi() {

        }
    }

    private class MyErrorListener implements IPlayer.OnErrorListener {
        private WeakReference<AliyunVodPlayerActivity> activityWeakReference;

        private MyErrorListener(AliyunVodPlayerActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            if (activityWeakReference == null || activityWeakReference.get() == null) {
                return;
            }
            AliyunVodPlayerActivity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }

            // An error code value of 4008 only shows a toast and keeps the activity open; any
            // other code closes the activity and shows a different toast.
            if (errorInfo.getCode().getValue() == 4008) {
                ToastUtils.showLong("视频加载超时，请检查网络状况,请重新播放");
            } else {
                finish();
                ToastUtils.showLong("获取地址失败或网络连接失败,请重新播放");
            }
        }
    }

    private class MyPrepareListener implements IPlayer.OnPreparedListener {
        private WeakReference<AliyunVodPlayerActivity> activityWeakReference;

        private MyPrepareListener(AliyunVodPlayerActivity activity) {
            this.activityWeakReference = new WeakReference<AliyunVodPlayerActivity>(activity);
        }

        @Override
        public void onPrepared() {
            if (activityWeakReference == null || activityWeakReference.get() == null) {
                return;
            }
            AliyunVodPlayerActivity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }

            // Starts playback once the source is prepared.
            if (player != null) {
                player.start();
            }
        }
    }

    private class MyCompletedListener implements IPlayer.OnCompletionListener {
        private WeakReference<AliyunVodPlayerActivity> activityWeakReference;

        private MyCompletedListener(AliyunVodPlayerActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onCompletion() {
            // Only checks the reference and takes no action when playback completes.
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                AliyunVodPlayerActivity activity = activityWeakReference.get();
                if (activity == null) {
                    return;
                }

            }
        }
    }

    private class MyFrameInfoListener implements IPlayer.OnRenderingStartListener {
        private WeakReference<AliyunVodPlayerActivity> activityWeakReference;

        private MyFrameInfoListener(AliyunVodPlayerActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onRenderingStart() {
            if (activityWeakReference == null || activityWeakReference.get() == null) {
                return;
            }
            AliyunVodPlayerActivity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }

            // The timer is created once, on the first rendered frame; later rendering starts after
            // a reload only hide the dialog.
            if (timerUtils == null) {
                timerUtils = new TimerUtils(new TimerCallback() {
                    @Override
                    public void returnTime(int time) {
                        if (isViewDestroyed()) {
                            return;
                        }
                        // The received value plus one is the second to show. With a 95 s duration,
                        // a tick that receives 95 gives 96, which is above 95, so playback stops.
                        time++;
                        try {
                            if (time > (int) (videoDuration / 1000)) {
                                timerUtils.pauseTimer();
                                imgPlay.setImageResource(R.drawable.icon_play);
                                // Stopping the player and setting playEnded makes the next play
                                // tap take the reload branch in playStatus.
                                player.stop();
                                isPlay = false;
                                playEnded = true;
                            } else {
                                seekBar.setProgress(time);
                                tvCurTime.setText(VideoUtil.generateTime(time * 1000));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                timerUtils.startTimer();
            }

            // Closes the dialog opened in play() once a frame is on screen.
            hideProgressDialog();
        }
    }
}
