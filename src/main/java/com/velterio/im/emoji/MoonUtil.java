/*
 * Turns emoji tags in text into inline images by laying ImageSpans over matched tags.
 * identifyFaceExpression scans a whole string for a TextView. replaceEmoticons rescans only the
 * area around an edit. Both go through replace, which looks up each tag in EMOJI.
 */
package com.velterio.im.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velterio.im.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文本里的表情标签(如 [微笑])显示为表情图片
 */
public class MoonUtil {
    /**
     * Insertion order is kept, and EmoticonPickerView lists emoji in this order.
     */
    static final Map<String, Integer> EMOJI = new LinkedHashMap<>();
    /**
     * A single bracketed run with no brackets inside, such as [微笑]; in [[微笑] only the inner tag
     * matches.
     */
    private static final Pattern TAG = Pattern.compile("\\[[^\\[\\]]+\\]");

    static {
        EMOJI.put("[微笑]", R.drawable.emoji_00);
        EMOJI.put("[大笑]", R.drawable.emoji_01);
        EMOJI.put("[流泪]", R.drawable.emoji_02);
        EMOJI.put("[生气]", R.drawable.emoji_03);
        EMOJI.put("[爱心]", R.drawable.emoji_04);
        EMOJI.put("[点赞]", R.drawable.emoji_05);
    }

    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        SpannableString text = new SpannableString(value);
        // Throws ClassCastException unless the view is a TextView.
        float size = ((TextView) textView).getTextSize();
        replace(context, text, 0, text.length(), size, align);
        ((TextView) textView).setText(text);
    }

    /**
     * 只处理新输入的这段 [start, start + count)，连同前后可能拼成的标签
     */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
        if (editable == null || count <= 0) {
            return;
        }
        // Widens the window by 10 on each side so a tag closed by the new text still matches. With
        // [微笑 present and ] added at 3 with count 1, from is 0 and to is 4, covering the whole
        // tag.
        int from = Math.max(0, start - 10);
        int to = Math.min(editable.length(), start + count + 10);
        replace(context, editable, from, to, 0, ImageSpan.ALIGN_BOTTOM);
    }

    private static void replace(Context context, Spanned text, int from, int to, float size, int align) {
        Matcher m = TAG.matcher(text.subSequence(from, to));
        while (m.find()) {
            Integer res = EMOJI.get(m.group());
            int s = from + m.start();
            int e = from + m.end();
            // Unknown tags are skipped, and so are ranges that already carry an ImageSpan, so
            // rescanning never stacks images.
            if (res == null || text.getSpans(s, e, ImageSpan.class).length > 0) {
                continue;
            }
            Drawable d = ContextCompat.getDrawable(context, res);
            // For example, a 40px text size gives 52px, and size 0 from replaceEmoticons gives
            // 20dp, which is 60px at density 3.0.
            int px = size > 0 ? (int) (size * 1.3f) : (int) (context.getResources().getDisplayMetrics().density * 20);
            d.setBounds(0, 0, px, px);
            ((android.text.Spannable) text).setSpan(new ImageSpan(d, align), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
