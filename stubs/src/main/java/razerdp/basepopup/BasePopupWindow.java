/*
 * Stand-in for BasePopup 2.x (razerdp.basepopup.BasePopupWindow), which no registry serves. The
 * content view is built in the constructor (onCreateContentView), placed by the popup gravity on a
 * dimmed full-window PopupWindow; show and dismiss play the subclass's animations; a tap outside
 * the content dismisses unless setOutSideDismiss(false).
 */
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private final Context mContext;
    private final View mContentView;
    private final FrameLayout mMaskView;
    private final PopupWindow mPopupWindow;
    private OnDismissListener mOnDismissListener;
    private boolean mOutSideDismiss = true;
    private boolean mDismissing;

    public BasePopupWindow(Context context) {
        mContext = context;
        mMaskView = new FrameLayout(context);
        mMaskView.setBackgroundColor(Color.parseColor("#8f000000"));
        mContentView = onCreateContentView();
        mContentView.setClickable(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        ViewGroup.LayoutParams given = mContentView.getLayoutParams();
        if (given != null) {
            params.width = given.width;
            params.height = given.height;
        }
        mMaskView.addView(mContentView, params);
        mMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOutSideDismiss) {
                    dismiss();
                }
            }
        });
        mPopupWindow = new PopupWindow(mMaskView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mDismissing = false;
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
    }

    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public Context getContext() {
        return mContext;
    }

    public View getContentView() {
        return mContentView;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) mContentView.findViewById(id);
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        ((FrameLayout.LayoutParams) mContentView.getLayoutParams()).gravity = gravity;
        return this;
    }

    public int getPopupGravity() {
        return ((FrameLayout.LayoutParams) mContentView.getLayoutParams()).gravity;
    }

    /**
     * false: touches outside the content are not passed to the window below.
     */
    public BasePopupWindow setOutSideTouchable(boolean touchable) {
        mPopupWindow.setOutsideTouchable(touchable);
        return this;
    }

    public boolean isOutSideTouchable() {
        return mPopupWindow.isOutsideTouchable();
    }

    public BasePopupWindow setOutSideDismiss(boolean dismiss) {
        mOutSideDismiss = dismiss;
        return this;
    }

    public boolean isOutSideDismiss() {
        return mOutSideDismiss;
    }

    public BasePopupWindow setBackPressEnable(boolean enable) {
        mPopupWindow.setFocusable(enable);
        return this;
    }

    public boolean isBackPressEnable() {
        return mPopupWindow.isFocusable();
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void showPopupWindow() {
        if (isShowing() || !(mContext instanceof Activity)) {
            return;
        }
        View anchor = ((Activity) mContext).getWindow().getDecorView();
        mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        Animation show = onCreateShowAnimation();
        if (show != null) {
            mContentView.startAnimation(show);
        }
    }

    /**
     * Plays the dismiss animation first, then closes the window.
     */
    public void dismiss() {
        if (!isShowing() || mDismissing) {
            return;
        }
        Animation hide = onCreateDismissAnimation();
        if (hide == null) {
            mPopupWindow.dismiss();
            return;
        }
        mDismissing = true;
        mContentView.startAnimation(hide);
        mContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPopupWindow.dismiss();
            }
        }, hide.getDuration());
    }

    /**
     * Vertical slide by fractions of the content's own height.
     */
    public Animation getTranslateVerticalAnimation(float fromY, float toY, int duration) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * This listener has only onDismiss; the library's OnDismissListener also has onBeforeDismiss,
     * which can veto a dismissal, so dismiss() here never asks first.
     */
    public static abstract class OnDismissListener {
        public abstract void onDismiss();
    }
}
