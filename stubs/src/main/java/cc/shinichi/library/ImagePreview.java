/* Stand-in for ImagePreview (cc.shinichi.library, not served by any registry): one picture full screen. */
package cc.shinichi.library;

import android.content.Context;
import android.content.Intent;

import cc.shinichi.library.view.ImagePreviewActivity;

public class ImagePreview {
    private static final ImagePreview instance = new ImagePreview();
    private Context context;
    private String image;

    public static ImagePreview getInstance() {
        return instance;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setImage(String image) {
        this.image = image;
        return this;
    }

    public void start() {
        context.startActivity(new Intent(context, ImagePreviewActivity.class).putExtra("image", image));
    }
}
