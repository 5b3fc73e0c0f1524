/*
 * Shows a reward dialog with two panels: an open panel (rlOpen) with ranking, prize pool and draw
 * date, and a result panel (rlClose) with the reward amount. pushDatas fills the texts and picks
 * which panel and button are visible. Tapping the open image plays a frame animation, and 1.5
 * seconds later the listener's onOpenClick is called. Pending callbacks and the animation are
 * cleared on close and on any dismissal.
 */
package com.velterio.libcommon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velterio.libcommon.R;
import com.velterio.libcommon.dialog.bean.RedPacketBean;
import com.velterio.libcommon.span.SpanStr;
import com.velterio.libcommon.span.SpanStrUtil;
import com.velterio.libcommon.util.DateUtil;

public class RedPacketDialog2 extends Dialog implements View.OnClickListener {

    private final TextView tvYuBei;
    private final TextView tvDate;
    private final TextView tvArriveNum;
    private final TextView tvArriveTotal;
    private final TextView tvYuBeiTotal;
    private final TextView tvYubeiGetNum;
    private final RelativeLayout rlClose;
    private final RelativeLayout rlOpen;
    /**
     * Non-null only between startAnim and stopAnim; onClick uses this to ignore further taps on
     * the open image while an open is in progress.
     */
    private FrameAnimation mFrameAnimation;
    private final ImageView mIvOpen;
    private OnRedPacketDialogClickListener mListener;
    /**
     * Set by pushDatas; until then taps on the open image are ignored, and toggleViewVisibility
     * reads the arrival count and pool from it.
     */
    private RedPacketBean bean;
    private final TextView tvOpenEnable;
    /**
     * Carries the delayed onOpenClick post, so clearing this handler cancels a callback that has
     * not yet run.
     */
    private final Handler mHandler = new Handler();

    public RedPacketDialog2(Context context) {
        super(context, R.style.red_dialog);
        setContentView(R.layout.popup_red_packet);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        setCanceledOnTouchOutside(false);
        window.setAttributes(params);

        ImageView ivClose = findViewById(R.id.iv_close);
        mIvOpen = findViewById(R.id.iv_open);
        rlClose = findViewById(R.id.rlClose);
        rlOpen = findViewById(R.id.rlOpen);
        tvArriveNum = findViewById(R.id.tvArriveNum);
        tvYuBei = findViewById(R.id.tvYuBei);
        tvOpenEnable = findViewById(R.id.tvOpenEnable);
        tvYubeiGetNum = findViewById(R.id.tvYubeiGetNum);
        tvYuBeiTotal = findViewById(R.id.tvYuBeiTotal);
        tvArriveTotal = findViewById(R.id.tvArriveTotal);
        tvDate = findViewById(R.id.tvDate);

        ivClose.setOnClickListener(this);
        tvOpenEnable.setOnClickListener(this);
        mIvOpen.setOnClickListener(this);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialogInterface) {
                // Dismissal by any route, including back press, drops the queued onOpenClick and
                // releases the animation, so the listener is not called after the dialog has gone.
                mHandler.removeCallbacksAndMessages(null);
                stopAnim();
            }
        });
    }

    public void setListener(OnRedPacketDialogClickListener listener) {
        this.mListener = listener;
    }


    public void pushDatas(RedPacketBean bean) {
        this.bean = bean;
        if (tvArriveNum != null) {
            // Html.fromHtml lets the ranking number take its own colour inside the sentence.
            tvArriveNum.setText(Html.fromHtml("您是第<font color='#FEE514'>" + bean.getRanking() + "</font>位到达终点"));
        }
        if (tvYuBei != null) {
            tvYuBei.setText("开奖池：" + bean.getTotalYubei() + "鱼贝");
        }
        if (tvDate != null) {
            tvDate.setText("开奖日期：" + DateUtil.getTimeString(bean.getDate(), 12));
        }
        // Status 2 shows the open image once bean.getDate(), compared as epoch milliseconds with
        // the current time, has passed, and otherwise shows the disabled text. Status 6 switches
        // straight to the result panel. Any other status leaves visibility unchanged.
        if (bean.getStatus() == 2) {
            if (mIvOpen != null) {
                if (System.currentTimeMillis() < bean.getDate()) {//未到开奖日期
                    mIvOpen.setVisibility(View.GONE);
                    tvOpenEnable.setVisibility(View.VISIBLE);
                } else {
                    mIvOpen.setVisibility(View.VISIBLE);
                    tvOpenEnable.setVisibility(View.GONE);
                }
            }
        } else if (bean.getStatus() == 6) {
            // Appending an empty string turns the reward into text for the span builder, e.g. 50
            // becomes "50".
            toggleViewVisibility(bean.getReward() + "");
        }
    }

    @Override
    public void onClick(final View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            // Clearing posts before dismiss stops a pending onOpenClick from following
            // onCloseClick.
            mHandler.removeCallbacksAndMessages(null);
            stopAnim();
            dismiss();
            if (mListener != null) mListener.onCloseClick();
        } else if (id == R.id.tvOpenEnable) {
            ToastUtils.showShort("还未到开奖日期");
        } else if (id == R.id.iv_open) {
            if (bean == null) return;
            // Returning here keeps each open to one animation and one delayed callback.
            if (mFrameAnimation != null) return;
            startAnim();
            if (mListener != null) {
                // The 1500 ms delay lets the animation play before the listener reacts. Without a
                // listener the animation still runs.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onOpenClick();
                    }
                }, 1500);
            }
        }
    }

    /**
     * Nulling the field is what lets the next tap on the open image start a new animation.
     */
    public void stopAnim() {
        if (mFrameAnimation != null) {
            mFrameAnimation.release();
            mFrameAnimation = null;
        }
    }

    public void startAnim() {
        // The field is overwritten without releasing an earlier instance; onClick calls this only
        // when the field is null.
        mFrameAnimation = new FrameAnimation(mIvOpen, mImgResIds, 125, true);
        mFrameAnimation.setAnimationListener(new FrameAnimation.AnimationListener() {
            @Override
            public void onAnimationStart() {
                Log.e("------", "start");
            }

            @Override
            public void onAnimationEnd() {
                Log.e("------", "end");
            }

            @Override
            public void onAnimationRepeat() {
                Log.e("------", "repeat");

            }

            @Override
            public void onAnimationPause() {
                // On pause the image background returns to the first frame.
                mIvOpen.setBackgroundResource(R.drawable.icon_open_red_packet1);
            }
        });
    }

    /**
     * Frames in play order. Some drawables repeat, giving 13 entries.
     */
    private int[] mImgResIds = {
            R.drawable.icon_open_red_packet1,
            R.drawable.icon_open_red_packet2,
            R.drawable.icon_open_red_packet3,
            R.drawable.icon_open_red_packet4,
            R.drawable.icon_open_red_packet5,
            R.drawable.icon_open_red_packet6,
            R.drawable.icon_open_red_packet7,
            R.drawable.icon_open_red_packet7,
            R.drawable.icon_open_red_packet8,
            R.drawable.icon_open_red_packet9,
            R.drawable.icon_open_red_packet4,
            R.drawable.icon_open_red_packet10,
            R.drawable.icon_open_red_packet11,
    };

    public void toggleViewVisibility(String reward) {
        // The panels switch even when bean is null; the text fields are filled only after
        // pushDatas has set a bean.
        rlClose.setVisibility(View.VISIBLE);
        rlOpen.setVisibility(View.GONE);
        if (bean != null) {
            tvArriveTotal.setText("共" + bean.getArriveNum() + "人到达终点");
            tvYuBeiTotal.setText("总奖池：" + bean.getTotalYubei() + "鱼贝");
            // Both parts share one colour and differ only in size: the amount at 30sp and the unit
            // at 12sp, converted to pixels by SizeUtils.sp2px.
            SpannableString spannableString = SpanStrUtil.getSpannableString(getContext(), reward + "鱼贝",
                    new SpanStr(reward, SizeUtils.sp2px(30), R.color.color_148DFE),
                    new SpanStr("鱼贝", SizeUtils.sp2px(12), R.color.color_148DFE)
            );
            tvYubeiGetNum.setText(spannableString);
        }
    }

}
