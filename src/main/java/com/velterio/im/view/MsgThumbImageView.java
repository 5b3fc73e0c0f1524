/*
 * Shows a chat message thumbnail loaded through Glide and, when a mask drawable is set, clips the
 * image to that mask's shape. Each load method first records the mask from a resource id via
 * setBlendDrawable and then starts the Glide request. onDraw later reads the mask to choose
 * between masked and plain drawing. An empty path falls back to the placeholder resource, still
 * with the same mask.
 */
package com.velterio.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.velterio.im.R;
import com.velterio.im.util.ImageUtil;

import java.io.File;

/**
 * 此类用于显示聊天消息里的缩略图，与ImageView的区别是使用了BlendDrawable，可以对显示的图片进行裁切
 */

public class MsgThumbImageView extends AppCompatImageView {

    /**
     * Alpha mask from the last load call; null means the image is drawn unclipped.
     */
    private Drawable mask;
    /**
     * One paint shared by every instance. Its SRC_IN mode keeps the source only where the
     * destination already has alpha, which is what turns the drawn mask into a clip.
     */
    private static final Paint paintMask=createMaskPaint();

    public MsgThumbImageView(Context context) {
        super(context);
    }

    public MsgThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgThumbImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private static Paint createMaskPaint() {
        Paint paintMask = new Paint();
        paintMask.setAntiAlias(true);
        paintMask.setFilterBitmap(true);
        paintMask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        return paintMask;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Masked path: the mask is drawn into one offscreen layer, then the image goes into a
        // second layer that is composited onto the mask with SRC_IN when it is popped.
        if (mask != null) {
            int width = getWidth();
            int height = getHeight();
            // Save the canvas
            canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
            // Draw the mask
            if (mask != null) {
                // Stretching the mask to the full view bounds makes its shape scale with the
                // view's size.
                mask.setBounds(0, 0, width, height);
                mask.draw(canvas);
            }
            // This inner layer carries paintMask, so on restore its contents are blended with
            // SRC_IN against the mask below, leaving image pixels only where the mask has alpha.
            canvas.saveLayer(0, 0, width, height, paintMask, Canvas.ALL_SAVE_FLAG);
            super.onDraw(canvas);
            // Restore the canvas
            canvas.restore();
            // The second restore pops the outer layer and puts the clipped result onto the real
            // canvas; the two pops must match the two saveLayer calls.
            canvas.restore();
        } else
            super.onDraw(canvas);

    }

    /**
     * Glide is bound to the application context, so this request is not tied to an activity's
     * lifecycle.
     */
    public void loadAsResource(int id, int shape) {
        setBlendDrawable(shape);
        Glide.with(getContext().getApplicationContext()).load(id).into(this);
    }

    /**
     * Loads a local file into the view. shape is a drawable resource id for the mask, or 0 for
     * none; width and height apply only to non-GIF images.
     */
    public void loadAsPath(String path, int width, int height, int shape, String extension) {
        if (TextUtils.isEmpty(path)) {
            loadAsResource(R.drawable.ic_placeholer, shape);
        } else {
            setBlendDrawable(shape);
            RequestBuilder requestBuilder;
            // GIFs skip the size override, fitCenter and placeholder options used for bitmaps.
            if (ImageUtil.isGif(extension)) {
                requestBuilder = Glide.with(getContext().getApplicationContext()).asGif().load(new File(path));
            } else {
                // Decodes the bitmap to the given width and height, scaled to fit inside them, and
                // shows the placeholder both while loading and on failure.
                RequestOptions requestOptions = new RequestOptions().override(width, height).fitCenter().
                        placeholder(R.drawable.ic_placeholer).error(R.drawable.ic_placeholer);
                requestBuilder = Glide.with(getContext().getApplicationContext()).asBitmap().apply(requestOptions).load(new File(path));
            }
            requestBuilder.into(this);
        }
    }

    private void setBlendDrawable(int shape) {

        // A zero id clears the mask, which sends onDraw down the plain path.
        mask = shape != 0 ? getResources().getDrawable(shape) : null;
    }

    @Override
    public boolean isOpaque() {
        // Always reports non-opaque, because masked drawing leaves transparent pixels outside the
        // shape that the views behind must show through.
        return false;
    }

    /**
     * Same as loadAsPath, except that the non-GIF branch hands Glide the path as a String rather
     * than a File, leaving Glide to resolve it as a path, URI or URL.
     */
    public void loadAsPath2(String path, int width, int height, int shape, String extension) {
        if (TextUtils.isEmpty(path)) {
            loadAsResource(R.drawable.ic_placeholer, shape);
        } else {
            setBlendDrawable(shape);
            RequestBuilder requestBuilder;
            if (ImageUtil.isGif(extension)) {
                requestBuilder = Glide.with(getContext().getApplicationContext()).asGif().load(new File(path));
            } else {
                RequestOptions requestOptions = new RequestOptions().override(width, height).fitCenter().
                        placeholder(R.drawable.ic_placeholer).error(R.drawable.ic_placeholer);
                requestBuilder = Glide.with(getContext().getApplicationContext()).asBitmap().apply(requestOptions).load(path);
            }
            requestBuilder.into(this);
        }
    }

}
