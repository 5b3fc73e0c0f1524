/*
 * Centered popup for entering a remark. The left button reports a close; the right button reads
 * the edit field's current text and passes it, with the click, to the EditRemarkSelectListener set
 * via setListener.
 */
package com.velterio.libcommon.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.velterio.libcommon.R;

import razerdp.basepopup.BasePopupWindow;

public class EditRemarkDialog extends BasePopupWindow {

    private EditRemarkSelectListener listener;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_edit_remarks);
    }

    public EditRemarkDialog(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);

        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCloseBtnClick(view);
                }
            }
        });

        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The text is read at click time, so the callback gets whatever is in the
                    // field then, which can be an empty string.
                    String s = ((AppCompatEditText) findViewById(R.id.tvEdit)).getText().toString();
                    listener.onSureBtnClick(view, s);
                }
            }
        });

    }

    public void setListener(EditRemarkSelectListener listener) {
        this.listener = listener;
    }
}
