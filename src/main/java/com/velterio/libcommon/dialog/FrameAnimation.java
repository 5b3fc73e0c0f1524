/*
 * Each frame is a runnable posted to a main-thread handler after mDuration milliseconds. It sets
 * that frame as the view's background and posts the next frame, so the first frame appears only
 * after one delay. Listener calls are made from inside this chain. release stops the chain through
 * the mReleased flag and by clearing the handler's queue.
 */
package com.velterio.libcommon.dialog;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * 帧动画：依次把图片设为 ImageView 的背景，每帧 duration 毫秒，可循环；创建后立即开始
 */
public class FrameAnimation {

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationRepeat();

        void onAnimationPause();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ImageView mImageView;
    private final int[] mFrameRes;
    private final int mDuration;
    private final boolean mIsRepeat;
    private AnimationListener mAnimationListener;
    private boolean mReleased;

    /**
     * frameRes must be non-empty, since the first runnable reads index 0 unconditionally.
     */
    public FrameAnimation(ImageView iv, int[] frameRes, int duration, boolean isRepeat) {
        mImageView = iv;
        mFrameRes = frameRes;
        mDuration = duration;
        mIsRepeat = isRepeat;
        play(0);
    }

    /**
     * The first frame runs only after one delay, so a listener set right after the constructor
     * still receives onAnimationStart.
     */
    public void setAnimationListener(AnimationListener listener) {
        mAnimationListener = listener;
    }

    private void play(final int i) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // release may be called from inside a listener, e.g. onAnimationRepeat, after
                // which play(0) still posts a runnable; this flag makes that runnable return.
                if (mReleased) {
                    return;
                }
                if (i == 0 && mAnimationListener != null) {
                    mAnimationListener.onAnimationStart();
                }
                mImageView.setBackgroundResource(mFrameRes[i]);
                // Example with 3 frames: indexes 0 and 1 post the next one; at 2, a repeating
                // animation reports a repeat and restarts at 0, otherwise it reports the end.
                if (i < mFrameRes.length - 1) {
                    play(i + 1);
                } else if (mIsRepeat) {
                    if (mAnimationListener != null) {
                        mAnimationListener.onAnimationRepeat();
                    }
                    play(0);
                } else if (mAnimationListener != null) {
                    mAnimationListener.onAnimationEnd();
                }
            }
        }, mDuration);
    }

    /**
     * 停止并清除未执行的帧
     */
    public void release() {
        mReleased = true;
        // Passing null removes every pending runnable on this handler, which only this instance
        // posts to.
        mHandler.removeCallbacksAndMessages(null);
        if (mAnimationListener != null) {
            // onAnimationPause fires on every release, even after a non-repeating animation has
            // already ended.
            mAnimationListener.onAnimationPause();
        }
    }
}
