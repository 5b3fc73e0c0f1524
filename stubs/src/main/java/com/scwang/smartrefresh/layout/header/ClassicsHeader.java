/*
 * Stand-in for SmartRefreshLayout 1.x's ClassicsHeader: a line of state text ("下拉可以刷新" ...)
 * and the time of the last update, formatted with mTextUpdate. Subclasses change the texts.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text only, without the arrow and progress images of the library's ClassicsHeader.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    protected String mTextPulling = "下拉可以刷新";
    protected String mTextRefreshing = "正在刷新...";
    protected String mTextRelease = "释放立即刷新";
    protected String mTextFinish = "刷新完成";
    protected String mTextFailed = "刷新失败";
    protected String mTextUpdate = "上次更新 M-d HH:mm";

    protected TextView mTitleText;
    protected TextView mLastUpdateText;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        mTitleText = new TextView(context);
        mTitleText.setText(mTextPulling);
        mLastUpdateText = new TextView(context);
        // Hidden until a refresh succeeds, while the library shows the last-update line from the
        // start.
        mLastUpdateText.setVisibility(GONE);
        addView(mTitleText);
        addView(mLastUpdateText);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, int state, boolean success) {
        switch (state) {
            case 0:
                mTitleText.setText(mTextPulling);
                break;
            case 1:
                mTitleText.setText(mTextRelease);
                break;
            case 2:
                mTitleText.setText(mTextRefreshing);
                break;
            default:
                mTitleText.setText(success ? mTextFinish : mTextFailed);
                if (success) {
                    mLastUpdateText.setText(new SimpleDateFormat(mTextUpdate, Locale.getDefault()).format(new Date()));
                    mLastUpdateText.setVisibility(VISIBLE);
                }
        }
    }
}
