/*
 * Bottom popup offering two share targets, each a row in the inflated layout. Clicks on either row
 * are forwarded to the ShareDialogClickListener set through setListener. The popup slides up on
 * show and back down on dismiss.
 */
package com.velterio.libcommon.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.velterio.libcommon.R;

import razerdp.basepopup.BasePopupWindow;

public class BottomShareDialog extends BasePopupWindow {

    private ShareDialogClickListener listener;
    private final LinearLayout llWeixin;
    private final LinearLayout llWeiPyq;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_common_bottom_share);
    }

    public BottomShareDialog(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);

        // Looked up right after super(context), so the layout from onCreateContentView must
        // already be inflated at this point.
        llWeixin = (LinearLayout) findViewById(R.id.llWeixin);
        llWeiPyq = (LinearLayout) findViewById(R.id.llWeiPyq);

        llWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks made before setListener is called are ignored rather than failing.
                if(listener != null){
                    listener.onWeixinBtnClick(view);
                }
            }
        });

        llWeiPyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onWeiPyqBtnClick(view);
                }
            }
        });

    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides from an offset of 1f to 0 over 450 ms; dismiss runs the same motion in reverse.
        return getTranslateVerticalAnimation(1f, 0, 450);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1f, 450);
    }

    public void setListener(ShareDialogClickListener listener) {
        this.listener = listener;
    }
}
