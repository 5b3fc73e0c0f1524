/*
 * Image loader handed to the PictureSelector library, with one lazily created shared instance that
 * routes each kind of picture the picker shows through Glide. Plain and large images load at their
 * own size, while album covers and grid thumbnails are center-cropped and decoded at a fixed pixel
 * size. A large image goes to a custom target that puts the bitmap into the long-image view when
 * one is given, and otherwise into the plain ImageView. That target also reports loading start and
 * end through the optional callback.
 */
package com.velterio.libservice.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector 的 Glide 图片加载
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    /**
     * Returns the same instance after the first call; the engine holds no state of its own.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 大图：位图交给长图控件显示
     */
    @Override
    public void loadImage(Context context, String url, final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        if (callback != null) {
            callback.onShowLoading();
        }
        // asBitmap forces a decoded Bitmap, because the long-image view takes an ImageSource built
        // from a bitmap rather than a Drawable.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                if (longImageView != null) {
                    longImageView.setImage(ImageSource.bitmap(resource));
                } else {
                    imageView.setImageBitmap(resource);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // On failure only the loading indicator is hidden; the views keep whatever they
                // showed before.
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // override(180, 180) decodes the cover at 180×180 px to keep it small in memory, and
        // centerCrop fills that square without distortion.
        Glide.with(context).load(url).apply(new RequestOptions().centerCrop().override(180, 180)).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid cells are decoded the same way at 200×200 px.
        Glide.with(context).load(url).apply(new RequestOptions().centerCrop().override(200, 200)).into(imageView);
    }
}
