/*
 * Centered popup that shows a reward draw's details and plays an opening animation when the open
 * button is pressed after the draw time. pushDatas stores the bean and fills the text views.
 * onClick checks that bean against the current time, starts the frame animation and, two seconds
 * later, calls the listener's onOpenClick. Closing or dismissing stops the animation and clears
 * any pending delayed callbacks.
 */
package com.velterio.libcommon.dialog;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.velterio.libcommon.R;
import com.velterio.libcommon.dialog.bean.RedPacketBean;
import com.velterio.libcommon.util.DateUtil;

import razerdp.basepopup.BasePopupWindow;

public class RedPacketDialog extends BasePopupWindow implements View.OnClickListener {
    private OnRedPacketDialogClickListener mListener;
    private ImageView mIvOpen;
    /**
     * Non-null only while an opening animation exists; onClick uses this to ignore repeated open
     * taps, and stopAnim resets it.
     */
    private FrameAnimation mFrameAnimation;

    private TextView tvArriveNum;
    private TextView tvYuBei;
    private TextView tvDate;

    private RedPacketBean bean;

    /**
     * Runs the delayed open callback; its queue is cleared on dismiss.
     */
    private final Handler mHandler = new Handler();

    /**
     * Frame sequence in play order; some frames appear twice, giving 13 entries in all.
     */
    private int[] mImgResIds = {R.drawable.icon_open_red_packet1, R.drawable.icon_open_red_packet2, R.drawable.icon_open_red_packet3,
            R.drawable.icon_open_red_packet4, R.drawable.icon_open_red_packet5, R.drawable.icon_open_red_packet6,
            R.drawable.icon_open_red_packet7, R.drawable.icon_open_red_packet7, R.drawable.icon_open_red_packet8, R.drawable.icon_open_red_packet9,
            R.drawable.icon_open_red_packet4, R.drawable.icon_open_red_packet10, R.drawable.icon_open_red_packet11};

    public RedPacketDialog(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);

        ImageView mIvClose = findViewById(R.id.iv_close);
        mIvOpen = findViewById(R.id.iv_open);

        tvArriveNum = findViewById(R.id.tvArriveNum);
        tvYuBei = findViewById(R.id.tvYuBei);
        tvDate = findViewById(R.id.tvDate);

        mIvClose.setOnClickListener(this);
        mIvOpen.setOnClickListener(this);

        // This listener covers every way the popup closes, so the delayed onOpenClick cannot fire
        // after dismissal.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                stopAnim();
                mHandler.removeCallbacksAndMessages(null);
            }
        });
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_red_packet);
    }

    public void setListener(OnRedPacketDialogClickListener listener) {
        mListener = listener;
    }


    /**
     * Must be called before the open button does anything, since onClick returns early while bean
     * is null.
     */
    public void pushDatas(RedPacketBean bean){
        this.bean = bean;

        if(tvArriveNum != null){
            tvArriveNum.setText(Html.fromHtml("您是第<font color='#FEE514'>"
                    + bean.getArriveNum() + "</font>位到达终点"));
        }

        if(tvYuBei != null){
            tvYuBei.setText("开奖池：" + bean.getTotalYubei() + "鱼贝");
        }

        if(tvDate != null){
            // bean.getDate() is compared against System.currentTimeMillis() in onClick, so it is
            // in epoch milliseconds.
            tvDate.setText("开奖日期：" + DateUtil.getTimeString(bean.getDate(), 12));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            stopAnim();
            dismiss();

            if (mListener != null) mListener.onCloseClick();
        } else if (id == R.id.iv_open) {
            if(bean == null){
                return;
            }
            // Opens only after the draw time has passed. A tap while an animation already exists
            // does nothing, so at most one delayed callback is queued per animation.
            if(System.currentTimeMillis() > bean.getDate()){
                if (mFrameAnimation != null) return;
                startAnim();
                // The listener is checked when the callback is posted, and onOpenClick runs 2000
                // ms later on the Handler's looper.
                if (mListener != null)
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onOpenClick();
                        }
                    }, 2000);
            }else{
                ToastUtils.showShort("还未到开奖日期");
            }
        }
    }

    public void stopAnim() {
        if (mFrameAnimation != null) {
            mFrameAnimation.release();
            mFrameAnimation = null;
        }
    }

    public void startAnim() {
        // The animation targets mIvOpen. Its listener only logs, except on pause, where the
        // button's background is reset to the first frame.
        mFrameAnimation = new FrameAnimation(mIvOpen, mImgResIds, 125 , true);
        mFrameAnimation.setAnimationListener(new FrameAnimation.AnimationListener() {
            @Override
            public void onAnimationStart() {
                Log.e("------", "start" );

            }

            @Override
            public void onAnimationEnd() {
                Log.e("------", "end" );
            }

            @Override
            public void onAnimationRepeat() {
                Log.e("------", "repeat" );
            }

            @Override
            public void onAnimationPause() {
                mIvOpen.setBackgroundResource(R.drawable.icon_open_red_packet1);
            }
        });
    }

}
