/*
 * Shows a status page made of an image and a tip text, inflated from a fixed layout into this
 * LinearLayout. Each constructor funnels into initView, which looks up the child views and applies
 * the imageSrc and tipText XML attributes through the same public setters callers use later. The
 * getters hand out the inner views so callers can restyle them directly.
 */
package com.velterio.libcommon.widget.statuslayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.velterio.libcommon.R;

public class DefaultStatusLayout extends LinearLayout {

    private LinearLayout baseRootView;
    private AppCompatImageView mImageView;
    private AppCompatTextView mTextView;


    public DefaultStatusLayout(Context context) {
        this(context, null);
    }

    public DefaultStatusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_status_layout, this, true);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.statusLayout);
        // The three view fields are assigned only inside this branch, so the setters and getters
        // below depend on it having run.
        if (ta != null) {
            baseRootView = view.findViewById(R.id.ll_base_root);
            mImageView = view.findViewById(R.id.iv_status_image);
            mTextView = view.findViewById(R.id.tv_status_text);
            // A missing imageSrc yields -1, and the check below uses > 0, so both -1 and 0 leave
            // the image untouched.
            int imgResId = ta.getResourceId(R.styleable.statusLayout_imageSrc, -1);
            String tipText = ta.getString(R.styleable.statusLayout_tipText);
            // A literal tipText value has no resource id, so this returns -1 for it.
            int tipStrResId = ta.getResourceId(R.styleable.statusLayout_tipText, -1);
            // Recycled only after every attribute has been read, since the TypedArray must not be
            // used afterwards.
            ta.recycle();

            if (imgResId > 0) {
                setImage(imgResId);
            }
            // 优先使用文字，否则退回到字符串资源
            if (!TextUtils.isEmpty(tipText)) {
                setTipText(tipText);
            } else if (tipStrResId != -1) {
                setTipText(tipStrResId);
            }
        }

    }

    public void setImage(@DrawableRes int drawableRes) {
        mImageView.setImageResource(drawableRes);
    }

    public void setTipText(@StringRes int tipResId) {
        mTextView.setText(tipResId);
        Log.d("status layout", "status layout DefaultStatusLayout setTipText:"+tipResId);
    }

    public void setTipText(CharSequence charSequence) {
        mTextView.setText(charSequence);
        Log.d("status layout", "status layout DefaultStatusLayout setTipText:"+charSequence);
    }

    /**
     * 获取提示文案view
     * @return view
     */
    public AppCompatTextView getTextView() {
        return mTextView;
    }

    /**
     * 获取图片view
     * @return view
     */
    public AppCompatImageView getImageView() {
        return mImageView;
    }

    /**
     * 根布局
     * @return Linearlayout
     */
    public LinearLayout getRootLayoutView() {
        return baseRootView;
    }

    public void setDefaultBackgroundColor(int resId) {
        // resId must be a color resource id; it is resolved to a color int here, so passing a raw
        // color value would be looked up as an id.
        baseRootView.setBackgroundColor(getResources().getColor(resId));
    }
}
