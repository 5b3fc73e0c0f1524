/*
 * Holds one piece of text with an optional size and color, which are set only at construction and
 * read back through getters.
 */
package com.velterio.libcommon.span;

import android.text.style.ClickableSpan;

/**
 * 一段文字及其样式：字号（px，0 为不设置）、颜色资源（0 为不设置）、点击
 */
public class SpanStr {

    private String text;
    private int size;
    private int color;
    private ClickableSpan clickableSpan;

    /**
     * Because 0 means unset for both size and color, a zero size or color id can't be requested
     * explicitly.
     */
    public SpanStr(String text, int size, int color) {
        this.text = text;
        this.size = size;
        this.color = color;
    }

    public SpanStr(String text, int color) {
        this(text, 0, color);
    }

    public String getText() {
        return text;
    }

    public int getSize() {
        return size;
    }

    public int getColor() {
        return color;
    }

    public ClickableSpan getClickableSpan() {
        return clickableSpan;
    }
}
