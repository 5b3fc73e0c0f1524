/* Stand-in for the Aliyun player SDK (not served by any registry): plays through Android MediaPlayer. */
package com.aliyun.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

/** Android's MediaPlayer under the Aliyun player's calls; start before prepared waits for it. */
public class AliPlayer implements IPlayer {
    private final Context context;
    private final MediaPlayer player = new MediaPlayer();
    private PlayerConfig config = new PlayerConfig();
    private OnPreparedListener preparedListener;
    private OnErrorListener errorListener;
    private OnCompletionListener completionListener;
    private OnRenderingStartListener renderingStartListener;
    private boolean prepared;
    private boolean startWhenPrepared;
    private long seekWhenPrepared;
    private String uri;

    AliPlayer(Context context) {
        this.context = context;
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (seekWhenPrepared > 0) {
                player.seekTo((int) seekWhenPrepared);
            }
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
            if (startWhenPrepared) {
                start();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (errorListener != null) {
                errorListener.onError(new ErrorInfo(what == MediaPlayer.MEDIA_ERROR_TIMED_OUT
                        ? ErrorCode.ERROR_LOADING_TIMEOUT : ErrorCode.ERROR_UNKNOWN, "what=" + what));
            }
            return true;
        });
        player.setOnCompletionListener(mp -> {
            if (completionListener != null) {
                completionListener.onCompletion();
            }
        });
    }

    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    public void redraw() {
    }

    /**
     * The mode is ignored here, so the video always fits however MediaPlayer draws it. The Aliyun
     * player scales to the mode that was set.
     */
    public void setScaleMode(ScaleMode mode) {
    }

    public PlayerConfig getConfig() {
        return config;
    }

    /**
     * The config is stored and returned but never applied to playback, unlike the Aliyun player,
     * which applies the config set on it.
     */
    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    public void setLoop(boolean loop) {
        player.setLooping(loop);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        renderingStartListener = listener;
    }

    public void enableLog(boolean enable) {
    }

    public void seekTo(long position) {
        if (prepared) {
            player.seekTo((int) position);
        } else {
            seekWhenPrepared = position;
        }
    }

    public void setDataSource(UrlSource source) {
        uri = source.getUri();
        try {
            player.setDataSource(context, Uri.parse(uri));
        } catch (Exception e) {
            if (errorListener != null) {
                errorListener.onError(new ErrorInfo(ErrorCode.ERROR_UNKNOWN, String.valueOf(e.getMessage())));
            }
        }
    }

    public String getUri() {
        return uri;
    }

    public void prepare() {
        try {
            player.prepareAsync();
        } catch (IllegalStateException e) {
            // no data source
        }
    }

    /** Rendering starts with playback; the listener hears of it then. */
    public void start() {
        if (prepared) {
            player.start();
            if (renderingStartListener != null) {
                // Fired as soon as start is called, before any frame is drawn. The Aliyun player
                // fires it when the first frame has been rendered.
                renderingStartListener.onRenderingStart();
            }
        } else {
            startWhenPrepared = true;
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public void pause() {
        startWhenPrepared = false;
        if (prepared) {
            player.pause();
        }
    }

    public void stop() {
        startWhenPrepared = false;
        if (prepared) {
            player.stop();
            prepared = false;
        }
    }

    public void release() {
        player.release();
    }
}
