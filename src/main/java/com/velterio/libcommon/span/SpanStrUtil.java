/*
 * Builds a styled SpannableString from a full text and an ordered series of SpanStr pieces. Each
 * piece's size, click handler and colour are applied to the next slice of the text, starting at
 * index 0.
 */
package com.velterio.libcommon.span;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

public class SpanStrUtil {
    public SpanStrUtil() {
    }

    /**
     * The pieces are laid end to end: each covers as many characters as its own text, starting
     * where the previous one ended. With pieces "ab" and "cde", the ranges are [0,2) and [2,5).
     * Their texts should spell out totalContent in order, because a range past its length makes
     * setSpan throw IndexOutOfBoundsException.
     */
    public static SpannableString getSpannableString(Context context, String totalContent, SpanStr... spans) {
        if (TextUtils.isEmpty(totalContent)) {
            return new SpannableString("");
        }

        //定义一个带完整文字样式的SpannableString对象，此对象后面内容会发生改变
        SpannableString spannableString = new SpannableString(totalContent);
        if (spans == null || spans.length == 0) {
            return spannableString;
        }

        int startIndex = 0;
        for (int i = 0; i < spans.length; i++) {
            String text = spans[i].getText();
            int textColor = spans[i].getColor();
            int textSize = spans[i].getSize();
            ClickableSpan clickText = spans[i].getClickableSpan();

            int end = startIndex + text.length();
            //字体大小
            if (textSize > 0) {
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize);
                spannableString.setSpan(sizeSpan, startIndex, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            //需要点击事件模式
            if (clickText != null) {
                spannableString.setSpan(clickText, startIndex, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            //颜色属性加载模式
            if (textColor > 0) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, textColor));
                spannableString.setSpan(colorSpan, startIndex, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            startIndex = end;
        }
        return spannableString;
    }


}
