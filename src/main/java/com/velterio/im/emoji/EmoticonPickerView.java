/*
 * Builds the emoji and sticker panel in code. show clears the view and adds a row of emoji images
 * in MoonUtil.EMOJI order, with a delete entry at its end. It then adds a row holding every
 * sticker from StickerManager. Each tap goes to the listener passed to show, and nothing is drawn
 * until show is called.
 */
package com.velterio.im.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velterio.im.R;

import java.util.List;
import java.util.Map;

/**
 * 表情面板：一行表情(末尾为删除)，一行贴图
 */
public class EmoticonPickerView extends LinearLayout {

    public EmoticonPickerView(Context context) {
        this(context, null);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void show(IEmoticonSelectedListener listener) {
        // Clearing first lets show run again without duplicating rows.
        removeAllViews();
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout emojiRow = row();
        for (Map.Entry<String, Integer> e : MoonUtil.EMOJI.entrySet()) {
            // 36dp, which at density 3.0 is 108px.
            ImageView image = image(e.getValue(), Math.round(36 * dp));
            image.setContentDescription(e.getKey());
            // The listener is called only on click, so it must be non-null by the time a tap
            // happens.
            image.setOnClickListener(v -> listener.onEmojiSelected(e.getKey()));
            emojiRow.addView(image);
        }
        TextView del = new TextView(getContext());
        del.setText("删除");
        del.setGravity(Gravity.CENTER);
        int delPad = Math.round(8 * dp);
        del.setPadding(delPad, delPad, delPad, delPad);
        del.setOnClickListener(v -> listener.onEmojiSelected("/DEL"));
        emojiRow.addView(del);
        LinearLayout stickerRow = row();
        for (Map.Entry<String, List<String>> c : StickerManager.getInstance(getContext()).getCategories().entrySet()) {
            for (String sticker : c.getValue()) {
                // getIdentifier returns 0 when no drawable named sticker_ plus the name exists, so
                // this prefix must match the one StickerManager uses in its URIs.
                ImageView image = image(getResources().getIdentifier("sticker_" + sticker, "drawable", getContext().getPackageName()), Math.round(56 * dp));
                image.setContentDescription(sticker);
                image.setOnClickListener(v -> listener.onStickerSelected(c.getKey(), sticker));
                stickerRow.addView(image);
            }
        }
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Each row is attached as soon as it is made, so rows appear in the order row() is called.
        addView(row);
        return row;
    }

    private ImageView image(int res, int size) {
        ImageView image = new ImageView(getContext());
        // Integer division, so a 108px image gets 13px of padding per side.
        int pad = size / 8;
        image.setPadding(pad, pad, pad, pad);
        image.setImageResource(res);
        image.setLayoutParams(new LayoutParams(size, size));
        return image;
    }
}
