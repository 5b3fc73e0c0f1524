/*
 * Lazily created singleton listing sticker names by category, with one built-in category of four
 * stickers. getStickerUri turns a category and sticker pair into an android.resource URI only when
 * that pair is listed.
 */
package com.velterio.im.emoji;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 贴图表情：分类名 -> 贴图名，图片为 drawable/sticker_<贴图名>
 */
public class StickerManager {
    private static StickerManager instance;
    private final String packageName;
    private final Map<String, List<String>> categories = new LinkedHashMap<>();

    private StickerManager(Context context) {
        packageName = context.getPackageName();
        categories.put("yubo", Arrays.asList("yubo01", "yubo02", "yubo03", "yubo04"));
    }

    public static synchronized StickerManager getInstance(Context context) {
        if (instance == null) {
            // The context is used only to read the package name.
            instance = new StickerManager(context.getApplicationContext());
        }
        return instance;
    }

    public Map<String, List<String>> getCategories() {
        // Read-only view, so callers cannot add or remove categories.
        return Collections.unmodifiableMap(categories);
    }

    /**
     * 贴图的资源地址，未知的贴图返回null
     */
    public String getStickerUri(String catalog, String chartlet, Context context) {
        List<String> stickers = categories.get(catalog);
        if (stickers == null || !stickers.contains(chartlet)) {
            return null;
        }
        return "android.resource://" + packageName + "/drawable/sticker_" + chartlet;
    }
}
