/*
 * Callbacks from EmoticonPickerView for emoji taps and sticker taps.
 */
package com.velterio.im.emoji;

/**
 * 表情面板的选择回调，key 为 "/DEL" 时表示删除
 */
public interface IEmoticonSelectedListener {
    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName);
}
