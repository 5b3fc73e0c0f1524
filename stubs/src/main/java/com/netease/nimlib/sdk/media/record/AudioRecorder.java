/* Stand-in for the NetEase NIM SDK (not served by any registry): only the members the app calls, working on this device. */
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.util.UUID;

/** Records through Android's MediaRecorder into the app's cache; stops itself at maxSeconds. */
public class AudioRecorder {
    private final Context context;
    private final RecordType recordType;
    private final int maxSeconds;
    private final IAudioRecordCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable maxTime = this::reachedMaxTime;
    private MediaRecorder recorder;
    private File file;
    private long startTime;

    public AudioRecorder(Context context, RecordType recordType, int maxSeconds, IAudioRecordCallback callback) {
        this.context = context;
        this.recordType = recordType;
        this.maxSeconds = maxSeconds;
        this.callback = callback;
    }

    public void startRecord() {
        File dir = new File(context.getCacheDir(), "audio");
        dir.mkdirs();
        file = new File(dir, UUID.randomUUID() + (recordType == RecordType.AAC ? ".aac" : ".amr"));
        callback.onRecordReady();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(recordType == RecordType.AAC ? MediaRecorder.OutputFormat.AAC_ADTS : MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(recordType == RecordType.AAC ? MediaRecorder.AudioEncoder.AAC : MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getPath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            release();
            callback.onRecordFail();
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        handler.postDelayed(maxTime, maxSeconds * 1000L);
        callback.onRecordStart(file, recordType);
    }

    /** Ends the recording: cancel drops the file, otherwise it is handed to the callback. */
    public void completeRecord(boolean cancel) {
        if (recorder == null) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - startTime;
        release();
        if (cancel) {
            file.delete();
            callback.onRecordCancel();
        } else {
            callback.onRecordSuccess(file, duration, recordType);
        }
    }

    private void reachedMaxTime() {
        if (recorder != null) {
            release();
            callback.onRecordReachedMaxTime(maxSeconds);
        }
    }

    /** After reaching the maximum time: success sends the file with the given length in seconds. */
    public void handleEndRecord(boolean success, int duration) {
        if (success && file != null) {
            callback.onRecordSuccess(file, duration * 1000L, recordType);
        } else if (file != null) {
            file.delete();
            callback.onRecordCancel();
        }
    }

    public void destroyAudioRecorder() {
        release();
    }

    private void release() {
        handler.removeCallbacks(maxTime);
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception ignored) {
            }
            recorder.release();
            recorder = null;
        }
    }
}
