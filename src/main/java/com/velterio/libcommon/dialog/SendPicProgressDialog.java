/*
 * Center-aligned popup built on BasePopupWindow that shows one progress text, which callers update
 * through setTvProgress. Touches outside it are not passed through.
 */
package com.velterio.libcommon.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.velterio.libcommon.R;

import razerdp.basepopup.BasePopupWindow;

public class SendPicProgressDialog extends BasePopupWindow {

   private ShareDialogClickListener listener;
    private  AppCompatTextView tvProgress;

    /**
     * Null-guarded because the view comes from a findViewById lookup in the constructor.
     */
    public void setTvProgress(String s) {
        if (this.tvProgress != null) {
            this.tvProgress.setText(s);
        }
    }

    @Override
    public View onCreateContentView() {
        // Inflates popup_send_pic_progress as the popup content, where tvProgress is found.
        return createPopupById(R.layout.popup_send_pic_progress);
    }

    public SendPicProgressDialog(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setOutSideTouchable(false);
        tvProgress = findViewById(R.id.tvProgress);
    }


    public void setListener(ShareDialogClickListener listener) {
        this.listener = listener;
    }
}
