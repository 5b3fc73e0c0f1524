/*
 * Builds a toolbar from an inflated layout with left, centre and right slots, each holding one
 * text view and one image view, plus a bottom divider line. The constructor reads the toolbarView
 * XML attributes and applies them through the same private helpers that the public chained setters
 * use. getView maps each ViewType to the view for its slot. Every click on a slot view goes
 * through onClick, which passes the view and its ViewType to an optional OnToolBarClickListener.
 */
package com.velterio.libcommon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.SizeUtils;
import com.velterio.libcommon.R;
import com.velterio.libcommon.uibase.inner.OnToolBarClickListener;

/**
 * Most public setters return this, so calls can be chained.
 */
public class ToolBarView extends Toolbar implements View.OnClickListener {
    /**
     * mToolBar is the toolbar inside the inflated layout. The XML backgroundColor is applied to
     * it, not to this outer view.
     */
    private Toolbar mToolBar;
    private AppCompatTextView mLeftTv;
    private AppCompatImageView mLeftIb;
    private AppCompatTextView mRightTv;
    private AppCompatImageView mRightIb;
    private AppCompatImageView mCenterIb;
    private AppCompatTextView mCenterTv;
    /**
     * The listener stays null until setToolBarClickListener is called, and clicks are ignored
     * until then.
     */
    private OnToolBarClickListener mListener;
    private View mBottomLine;

    public ToolBarView(Context context) {
        this(context, null);
    }

    public ToolBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The layout is inflated and attached to this view before the views are looked up.
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_toolbar, this, true);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.toolbarView);
        // findById has to run before any setter, because every helper reads the fields it assigns.
        if (ta != null) {
            findById(view);
            int startImageView = ta.getResourceId(R.styleable.toolbarView_leftImageView, 0);
            int centerImageView = ta.getResourceId(R.styleable.toolbarView_centerImageView, 0);
            int endImageView = ta.getResourceId(R.styleable.toolbarView_rightImageView, 0);
            int clickPressedBg = ta.getResourceId(R.styleable.toolbarView_clickPressedBg, 0);
            int backgroundColor = ta.getColor(R.styleable.toolbarView_backgroundColor, 0);
            // Each text attribute is read twice. A non-empty literal string wins, and otherwise a
            // string resource id is resolved. If neither is set, the text view is left untouched.
            String startText = ta.getString(R.styleable.toolbarView_leftText);
            int leftText = ta.getResourceId(R.styleable.toolbarView_leftText, 0);
            int leftTextColor = ta.getColor(R.styleable.toolbarView_leftTextColor, 0);
            // The fallback sizes of 15sp for the side texts and 18sp for the centre text are
            // converted to pixels, because setTextPxSize applies pixel units.
            int leftTextSize = ta.getDimensionPixelSize(R.styleable.toolbarView_leftTextSize,
                    SizeUtils.sp2px(15));

            String centerText = ta.getString(R.styleable.toolbarView_centerText);
            int centerText2 = ta.getResourceId(R.styleable.toolbarView_centerText, 0);
            int centerTextColor = ta.getColor(R.styleable.toolbarView_centerTextColor, 0);
            int centerTextSize = ta.getDimensionPixelSize(R.styleable.toolbarView_centerTextSize,
                    SizeUtils.sp2px(18));

            String endText = ta.getString(R.styleable.toolbarView_rightText);
            int endText2 = ta.getResourceId(R.styleable.toolbarView_rightText, 0);
            int rightTextColor = ta.getColor(R.styleable.toolbarView_rightTextColor, 0);
            int rightTextSize = ta.getDimensionPixelSize(R.styleable.toolbarView_rightTextSize,
                    SizeUtils.sp2px(15));

            boolean showBottomLine = ta.getBoolean(R.styleable.toolbarView_showBottomLine, false);
            // The TypedArray is recycled only after every value has been copied into locals, since
            // it can't be read after recycling.
            ta.recycle();
            // With no backgroundColor attribute the value is 0, so the inner toolbar is made
            // transparent.
            mToolBar.setBackgroundColor(backgroundColor);
            showLine(showBottomLine);
            // An image view becomes visible only when its attribute names a resource, because
            // setImageView also sets VISIBLE.
            if (startImageView != 0) {
                setImageView(ViewType.LEFT_IMAGE, startImageView);
            }
            if (centerImageView != 0) {
                setImageView(ViewType.CENTER_IMAGE, centerImageView);
            }
            if (endImageView != 0) {
                setImageView(ViewType.RIGHT_IMAGE, endImageView);
            }
            if (!TextUtils.isEmpty(startText)) {
                setText(ViewType.LEFT_TEXT, startText);
            } else if (leftText != 0) {
                setText(ViewType.LEFT_TEXT, context.getResources().getString(leftText));
            }
            // The size is applied even when no text was set, so a text set later keeps the XML
            // size.
            setTextPxSize(ViewType.LEFT_TEXT, leftTextSize);
            // A colour of 0 counts as not set, and the layout's own text colour stays in place.
            if (leftTextColor != 0) {
                setTextColorInt(ViewType.LEFT_TEXT, leftTextColor);
            }

            if (!TextUtils.isEmpty(centerText)) {
                setText(ViewType.CENTER_TEXT, centerText);
            } else if (centerText2 != 0) {
                setText(ViewType.CENTER_TEXT, context.getResources().getString(centerText2));
            }
            setTextPxSize(ViewType.CENTER_TEXT, centerTextSize);
            if (centerTextColor != 0) {
                setTextColorInt(ViewType.CENTER_TEXT, centerTextColor);
            }

            if (!TextUtils.isEmpty(endText)) {
                setText(ViewType.RIGHT_TEXT, endText);
            } else if (endText2 != 0) {
                setText(ViewType.RIGHT_TEXT, context.getResources().getString(endText2));
            }
            setTextPxSize(ViewType.RIGHT_TEXT, rightTextSize);
            if (rightTextColor != 0) {
                setTextColorInt(ViewType.RIGHT_TEXT, rightTextColor);
            }

            // One pressed-state background is shared by the three images and the left and right
            // texts. The centre text does not get it.
            if (clickPressedBg != 0) {
                setClickImageViewBg(ViewType.LEFT_IMAGE, clickPressedBg);
                setClickImageViewBg(ViewType.RIGHT_IMAGE, clickPressedBg);
                setClickImageViewBg(ViewType.CENTER_IMAGE, clickPressedBg);
                setClickTextBg(ViewType.LEFT_TEXT, clickPressedBg);
                setClickTextBg(ViewType.RIGHT_TEXT, clickPressedBg);
            }
        }
    }

    /**
     * 绑定id
     */
    private void findById(View view) {
        mToolBar = view.findViewById(R.id.toolbar);
        mLeftIb = view.findViewById(R.id.ib_left);
        mLeftTv = view.findViewById(R.id.tv_left);

        mCenterIb = view.findViewById(R.id.ib_center);
        mCenterTv = view.findViewById(R.id.tv_center);

        mRightIb = view.findViewById(R.id.ib_right);
        mRightTv = view.findViewById(R.id.tv_right);
        mBottomLine = view.findViewById(R.id.bottom_line);

        // All six slot views are registered with this class, so onClick can tell them apart by id.
        mLeftIb.setOnClickListener(this);
        mLeftTv.setOnClickListener(this);

        mCenterIb.setOnClickListener(this);
        mCenterTv.setOnClickListener(this);

        mRightIb.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
    }

    /**
     * 是否显示底部横线
     */
    private void showLine(boolean showBottomLine) {
        // GONE also removes the line's space from the layout, not just hides it.
        mBottomLine.setVisibility(showBottomLine ? VISIBLE : GONE);
    }

    /**
     * Sizes here are in pixels. The public setXTextSize methods go through setTextSize, which uses
     * sp.
     */
    private void setTextPxSize(ViewType viewType, int leftTextSize) {
        AppCompatTextView leftTv = (AppCompatTextView) getView(viewType);
        leftTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
    }

    /**
     * 设置背景颜色（颜色值）
     */
    public ToolBarView setToolBarBackgroundResource(int resource) {
        // The argument is used directly as a colour value on this outer view, e.g. 0xFFFFFFFF. It
        // is not resolved as a resource.
        setBackgroundColor(resource);
        return this;
    }

    /**
     * 设置背景颜色
     */
    public ToolBarView setToolBarBackgroundColor(int resource) {
        // The argument is a colour resource id, resolved through the resources before it is
        // applied to this outer view.
        setBackgroundColor(getResourcesColor(resource));
        return this;
    }

    private int getResourcesColor(int color) {
        return getResources().getColor(color);
    }

    /**
     * 设置图片控件 图片
     */
    private void setImageView(ViewType viewType, int resourceId) {
        // Setting an image also makes its view visible.
        AppCompatImageView iv = (AppCompatImageView) getView(viewType);
        iv.setVisibility(VISIBLE);
        iv.setImageResource(resourceId);
    }

    /**
     * 点击的时候控件改变背景状态
     */
    public void setClickImageViewBg(ViewType viewType, int id) {
        // The id is a drawable resource, typically a state selector, used as the view's background
        // so it changes when pressed.
        AppCompatImageView view = (AppCompatImageView) getView(viewType);
        view.setBackgroundResource(id);
    }

    /**
     * 点击的时候控件改变背景状态
     */
    public void setClickTextBg(ViewType viewType, int bg) {
        AppCompatTextView view = (AppCompatTextView) getView(viewType);
        view.setBackgroundResource(bg);
    }

    /**
     * Setting text also makes the text view visible.
     */
    private void setText(ViewType viewType, CharSequence text) {
        AppCompatTextView textView = (AppCompatTextView) getView(viewType);
        textView.setVisibility(VISIBLE);
        textView.setText(text);
    }

    /**
     * 按需求显示控件
     */
    public ToolBarView setToolBarViewVisible(boolean isVisible, ViewType... viewTypes) {
        for (ViewType viewType : viewTypes) {
            switch (viewType) {
                case LEFT_TEXT:
                    setLeftTextVisible(isVisible);
                    break;
                case LEFT_IMAGE:
                    setLeftImageVisible(isVisible);
                    break;
                case RIGHT_TEXT:
                    setRightTextVisible(isVisible);
                    break;
                case RIGHT_IMAGE:
                    setRightImageVisible(isVisible);
                    break;
                case CENTER_TEXT:
                    setCenterTextVisible(isVisible);
                    break;
                case CENTER_IMAGE:
                    setCenterImageVisible(isVisible);
                    break;
                default:
                    break;
            }
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        // The view id picks the ViewType passed to the listener. Views with other ids produce no
        // callback.
        int id = v.getId();
        if (id == R.id.tv_left) {
            mListener.onClickToolBarView(v, ViewType.LEFT_TEXT);
        } else if (id == R.id.ib_left) {
            mListener.onClickToolBarView(v, ViewType.LEFT_IMAGE);
        } else if (id == R.id.tv_center) {
            mListener.onClickToolBarView(v, ViewType.CENTER_TEXT);
        } else if (id == R.id.ib_center) {
            mListener.onClickToolBarView(v, ViewType.CENTER_IMAGE);
        } else if (id == R.id.tv_right) {
            mListener.onClickToolBarView(v, ViewType.RIGHT_TEXT);
        } else if (id == R.id.ib_right) {
            mListener.onClickToolBarView(v, ViewType.RIGHT_IMAGE);
        }
    }

    /**
     * The getters return the slot views themselves, so changes made through them bypass the
     * helpers here.
     */
    public AppCompatTextView getLeftText() {
        return mLeftTv;
    }

    public AppCompatImageView getLeftImage() {
        return mLeftIb;
    }

    public AppCompatTextView getCenterText() {
        return mCenterTv;
    }

    public AppCompatImageView getCenterImage() {
        return mCenterIb;
    }

    public AppCompatTextView getRightText() {
        return mRightTv;
    }

    public AppCompatImageView getRightImage() {
        return mRightIb;
    }

    public ToolBarView setLeftTextVisible(boolean show) {
        setVisible(ViewType.LEFT_TEXT, show);
        return this;
    }

    public ToolBarView setLeftTextPadding(int left, int top, int right, int bottom) {
        setTextPadding(ViewType.LEFT_TEXT, left, top, right, bottom);
        return this;
    }

    public ToolBarView setLeftImagePadding(int left, int top, int right, int bottom) {
        setImagePadding(ViewType.LEFT_IMAGE, left, top, right, bottom);
        return this;
    }

    public ToolBarView setLeftImageVisible(boolean show) {
        setVisible(ViewType.LEFT_IMAGE, show);
        return this;
    }

    public ToolBarView setCenterTextPadding(int left, int top, int right, int bottom) {
        setTextPadding(ViewType.CENTER_TEXT, left, top, right, bottom);
        return this;
    }

    public ToolBarView setCenterTextVisible(boolean show) {
        setVisible(ViewType.CENTER_TEXT, show);
        return this;
    }

    public ToolBarView setCenterImageVisible(boolean show) {
        setVisible(ViewType.CENTER_IMAGE, show);
        return this;
    }

    public ToolBarView setCenterImagePadding(int left, int top, int right, int bottom) {
        setImagePadding(ViewType.CENTER_IMAGE, left, top, right, bottom);
        return this;
    }

    public ToolBarView setRightTextVisible(boolean show) {
        setVisible(ViewType.RIGHT_TEXT, show);
        return this;
    }

    public ToolBarView setRightTextPadding(int left, int top, int right, int bottom) {
        setTextPadding(ViewType.RIGHT_TEXT, left, top, right, bottom);
        return this;
    }

    public ToolBarView setRightImageVisible(boolean show) {
        setVisible(ViewType.RIGHT_IMAGE, show);
        return this;
    }

    public ToolBarView setRightImagePadding(int left, int top, int right, int bottom) {
        setImagePadding(ViewType.RIGHT_IMAGE, left, top, right, bottom);
        return this;
    }

    public enum ToolBarBg {
        YELLOW, WHITE, BLACK
    }

    /**
     * 设置控件是否隐藏
     */
    private void setVisible(ViewType viewType, boolean isShow) {
        View view = getView(viewType);
        view.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * These are the six slots that getView resolves and that onClick reports.
     */
    public enum ViewType {
        LEFT_TEXT, LEFT_IMAGE, CENTER_TEXT, CENTER_IMAGE, RIGHT_TEXT, RIGHT_IMAGE
    }

    /**
     * Uses TextView.setTextSize(float), which reads the value as sp, so 15 means 15sp.
     */
    private void setTextSize(ViewType viewType, int size) {
        AppCompatTextView appCompatTextView = (AppCompatTextView) getView(viewType);
        appCompatTextView.setTextSize(size);
    }

    private void setTextPadding(ViewType viewType, int left, int top, int right, int bottom) {
        AppCompatTextView appCompatTextView = (AppCompatTextView) getView(viewType);
        appCompatTextView.setPadding(left, top, right, bottom);
    }

    private void setImagePadding(ViewType viewType, int left, int top, int right, int bottom) {
        AppCompatImageView appCompatTextView = (AppCompatImageView) getView(viewType);
        appCompatTextView.setPadding(left, top, right, bottom);
    }

    /**
     * The color argument is a colour resource id, resolved before it is applied. setTextColorInt
     * takes a colour value directly.
     */
    private void setTextColor(ViewType viewType, int color) {
        setTextColorInt(viewType, getResourcesColor(color));
    }

    private void setTextColorInt(ViewType viewType, int color) {
        AppCompatTextView appCompatTextView = (AppCompatTextView) getView(viewType);
        appCompatTextView.setTextColor(color);
    }

    /**
     * All six constants map to one slot view, so callers can cast the result to the text or image
     * type for that slot.
     */
    private View getView(ViewType viewType) {
        View view = null;
        switch (viewType) {
            case LEFT_TEXT:
                view = mLeftTv;
                break;
            case LEFT_IMAGE:
                view = mLeftIb;
                break;
            case RIGHT_TEXT:
                view = mRightTv;
                break;
            case RIGHT_IMAGE:
                view = mRightIb;
                break;
            case CENTER_TEXT:
                view = mCenterTv;
                break;
            case CENTER_IMAGE:
                view = mCenterIb;
                break;
            default:
                view = new View(getContext());
                break;
        }
        return view;
    }

    public ToolBarView setLeftTextSize(int size) {
        setTextSize(ViewType.LEFT_TEXT, size);
        return this;
    }

    public ToolBarView setLeftTextColor(int color) {
        setTextColor(ViewType.LEFT_TEXT, color);
        return this;
    }

    /**
     * getText keeps any styling in the string resource, unlike the getString used for the XML
     * attributes.
     */
    public ToolBarView setLeftText(int res) {
        setLeftText(getContext().getResources().getText(res));
        return this;
    }

    /**
     * 设置文本
     */
    public ToolBarView setLeftText(CharSequence text) {
        setText(ViewType.LEFT_TEXT, text);
        return this;
    }

    /**
     * 点击事件listener
     */
    public ToolBarView setToolBarClickListener(OnToolBarClickListener listener) {
        // Passing null turns click callbacks off again.
        mListener = listener;
        return this;
    }

    public ToolBarView setCenterText(int res) {
        setCenterText(getContext().getResources().getText(res));
        return this;
    }

    /**
     * 设置文本
     */
    public ToolBarView setCenterText(CharSequence text) {
        setText(ViewType.CENTER_TEXT, text);
        return this;
    }

    /**
     * 设置字体大小
     */
    public ToolBarView setCenterTextSize(int size) {
        setTextSize(ViewType.CENTER_TEXT, size);
        return this;
    }

    /**
     * 设置字体颜色
     */
    public ToolBarView setCenterTextColor(int color) {
        setTextColor(ViewType.CENTER_TEXT, color);
        return this;
    }

    public ToolBarView setRightText(int res) {
        setRightText(getContext().getResources().getText(res));
        return this;
    }

    /**
     * 设置文本
     */
    public ToolBarView setRightText(CharSequence text) {
        setText(ViewType.RIGHT_TEXT, text);
        return this;
    }

    /**
     * 设置字体大小
     */
    public ToolBarView setRightTextSize(int size) {
        setTextSize(ViewType.RIGHT_TEXT, size);
        return this;
    }

    /**
     * 设置字体颜色
     */
    public ToolBarView setRightTextColor(int color) {
        setTextColor(ViewType.RIGHT_TEXT, color);
        return this;
    }

    /**
     * 设置图片资源
     */
    public ToolBarView setLefImage(int resource) {
        // Sets the left image and makes it visible.
        setImageView(ViewType.LEFT_IMAGE, resource);
        return this;
    }

    public ToolBarView setCenterImage(int resource) {
        setImageView(ViewType.CENTER_IMAGE, resource);
        return this;
    }

    /**
     * 设置图片资源
     */
    public ToolBarView setRightImage(int resource) {
        setImageView(ViewType.RIGHT_IMAGE, resource);
        return this;
    }

    /**
     * 显示底部横线
     */
    public ToolBarView showBottomLine(boolean show) {
        // The line can be toggled after inflation, independent of the XML showBottomLine value.
        showLine(show);
        return this;
    }

}
