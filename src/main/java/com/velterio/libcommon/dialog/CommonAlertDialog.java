/*
 * Confirm dialog whose texts and listener are stored through setters before it is shown. onCreate
 * copies them into the views once, so setter calls made after the first show do not change what is
 * displayed. Each button dismisses the dialog and then notifies the optional listener.
 */
package com.velterio.libcommon.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.velterio.libcommon.R;

/**
 * 通用确认对话框：标题、内容、左右两个按钮，点击按钮回调后关闭
 */
public class CommonAlertDialog extends AppCompatDialog {

    public enum DialogType {
        Confirm
    }

    private DialogType type = DialogType.Confirm;
    private String title;
    private int titleResId;
    private String content;
    private int contentResId;
    /**
     * Default labels for the left (cancel) and right (confirm) buttons, replaced through the
     * setters.
     */
    private String leftBtnText = "取消";
    private String rightBtnText = "确定";
    private DialogClickListener listener;

    public CommonAlertDialog(Context context) {
        super(context, R.style.red_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_alert);
        TextView tvTitle = findViewById(R.id.tv_dialog_title);
        TextView tvContent = findViewById(R.id.tv_dialog_content);
        TextView tvLeft = findViewById(R.id.tv_dialog_left);
        TextView tvRight = findViewById(R.id.tv_dialog_right);
        // A non-zero resource id wins over the plain string; e.g. with titleResId set and title
        // "x", the resource text is shown.
        String titleText = titleResId != 0 ? getContext().getString(titleResId) : title;
        tvTitle.setText(titleText);
        // A null or empty title hides the title view (GONE), so a content-only dialog reserves no
        // space for it.
        tvTitle.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
        // Content has no hide rule; when neither content nor contentResId is set, an empty text
        // view shows.
        tvContent.setText(contentResId != 0 ? getContext().getString(contentResId) : content);
        tvLeft.setText(leftBtnText);
        tvRight.setText(rightBtnText);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes first, so the dialog is already closing when the listener runs;
                // with no listener the button only closes it.
                dismiss();
                if (listener != null) {
                    listener.onLeftBtnClick(v);
                }
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the left button: dismiss first, then the optional callback.
                dismiss();
                if (listener != null) {
                    listener.onRightBtnClick(v);
                }
            }
        });
    }

    public DialogType getType() {
        return type;
    }

    public void setType(DialogType type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    /**
     * This overloads the inherited setTitle(CharSequence) rather than overriding it; a String
     * argument resolves here and only stores the text for this dialog's own title view.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleResId() {
        return titleResId;
    }

    /**
     * Use this instead of the inherited setTitle(int) to have onCreate show a title from a
     * resource.
     */
    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentResId() {
        return contentResId;
    }

    public void setContentResId(int contentResId) {
        this.contentResId = contentResId;
    }

    public String getLeftBtnText() {
        return leftBtnText;
    }

    public void setLeftBtnText(String leftBtnText) {
        this.leftBtnText = leftBtnText;
    }

    public String getRightBtnText() {
        return rightBtnText;
    }

    public void setRightBtnText(String rightBtnText) {
        this.rightBtnText = rightBtnText;
    }

    public DialogClickListener getListener() {
        return listener;
    }

    public void setListener(DialogClickListener listener) {
        this.listener = listener;
    }
}
