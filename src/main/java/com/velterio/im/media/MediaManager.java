/*
 * Process-wide voice-message player built around one MediaPlayer that is created lazily and
 * reused. playSound resets it for each new file, pause and resume toggle it, and stopPlaying
 * returns it to idle. release frees it until the next playSound creates another. The paused flag
 * records whether resume should restart playback.
 */
package com.velterio.im.media;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

/**
 * 语音消息播放，同一时间只播放一条
 */
public class MediaManager {
    private static final MediaManager instance = new MediaManager();
    private MediaPlayer mediaPlayer;
    private boolean paused;

    public static MediaManager getInstance() {
        return instance;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void playSound(String path, MediaPlayer.OnCompletionListener listener) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // On error the player is reset so the next playSound starts from idle.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                mp.reset();
                return false;
            });
        } else {
            // Reset returns the reused player to the idle state that setDataSource requires.
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build());
            mediaPlayer.setOnCompletionListener(listener);
            mediaPlayer.setDataSource(path);
            // Prepare is synchronous, so it blocks the calling thread until the file is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
            paused = false;
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.reset();
            if (listener != null) {
                // A failed start reaches the caller through the same completion listener as a
                // finished one.
                listener.onCompletion(mediaPlayer);
            }
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            paused = true;
        }
    }

    public void resume() {
        // Does nothing unless pause set the flag, so a stopped or never-started player is not
        // restarted.
        if (mediaPlayer != null && paused) {
            mediaPlayer.start();
            paused = false;
        }
    }

    public void stopPlaying() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        // Cleared so that a later resume does not restart a stopped file.
        paused = false;
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
