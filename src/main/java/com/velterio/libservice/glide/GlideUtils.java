/*
 * Static helpers that hand an image source to Glide and into an ImageView, with the request bound
 * to the given context's lifecycle. The overloads differ only in their request options: none, a
 * placeholder that also serves as the error image, a circle crop, or a center crop with rounded
 * corners. onLowMemory and onTrimMemory pass the system's memory callbacks to Glide's shared
 * instance so it can shrink its caches; the app has to call them from its own callbacks.
 */
package com.velterio.libservice.glide;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载
 */
public class GlideUtils {

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView, int placeholder) {
        // The placeholder doubles as the error image, so a failed load leaves the placeholder
        // showing.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(imageView);
    }

    public static void load(Context context, int resId, ImageView imageView, int placeholder) {
        Glide.with(context).load(resId).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(imageView);
    }

    /**
     * 圆形图片
     */
    public static void loadCicle(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * 圆角图片，radius 单位 dp
     */
    public static void loadRound(Context context, String url, ImageView imageView, float radius) {
        // CenterCrop runs before RoundedCorners so the corners are cut from the cropped bitmap;
        // the radius goes from dp to px, e.g. 8 dp gives 24 px at density 3.0. No placeholder is
        // set here.
        Glide.with(context).load(url)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(radius))))
                .into(imageView);
    }

    public static void onLowMemory(Context context) {
        Glide.get(context).onLowMemory();
    }

    public static void onTrimMemory(Context context, int level) {
        Glide.get(context).onTrimMemory(level);
    }
}
