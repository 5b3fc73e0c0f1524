/*
 * Launches the PictureSelector gallery in three fixed setups: a square-cropped single image from a
 * fragment with the camera allowed, a single uncropped image from an activity without the camera,
 * and a short video to pick or record. Each method builds one chain on PictureSelector.create,
 * loads previews through GlideEngine and ends in forResult. The chosen media therefore comes back
 * through the caller's result callback under the request code given, not as a return value.
 */
package com.velterio.libservice.utils

import android.app.Activity
import android.content.pm.ActivityInfo

import androidx.fragment.app.Fragment

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

/**
 * <pre>
 *     desc   : 图片选择工具
 * </pre>
 */
object PictureSelectorUtils {

    /**
     * 打开相册和相机（裁剪）
     */
    fun openAlbumAndCamera(fragment: Fragment) {
        // The result arrives under CHOOSE_REQUEST. With crop on and a 1:1 ratio, the picked or
        // captured image is cropped square, then compressed unless it is under 150 KB.
        PictureSelector.create(fragment)
            .openGallery(PictureMimeType.ofImage())
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .enableCrop(true) // 是否裁剪
            .selectionMode(PictureConfig.SINGLE)
            .isSingleDirectReturn(false)
            .loadImageEngine(GlideEngine.createGlideEngine())
            .isCamera(true)
            .compress(true) //是否开启压缩
            .withAspectRatio(1, 1) // 裁剪比例 例如 1/1
            .isGif(false)
            .minimumCompressSize(150) // 小于150kb的图片不压缩
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }


    /**
     * 打开相册
     */
    fun openAlbum(activity: Activity) {
        // This uses the same CHOOSE_REQUEST code as openAlbumAndCamera, so a screen that calls
        // both cannot tell from the request code which one returned. Only existing images can be
        // picked here, because isCamera is false.
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .enableCrop(false) // 是否裁剪
            .selectionMode(PictureConfig.SINGLE)
            .isSingleDirectReturn(false)
            .loadImageEngine(GlideEngine.createGlideEngine())
            .isCamera(false)
            .compress(true) //是否开启压缩
            .withAspectRatio(1, 1) // 裁剪比例 例如 1/1
            .isGif(false)
            .minimumCompressSize(150) // 小于150kb的图片不压缩
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * 选择或录制视频
     * @param activity this
     */
    fun openVideoAlbum(activity: Activity) {
        // The result arrives under REQUEST_CAMERA rather than CHOOSE_REQUEST, so result handlers
        // must match that code for video. Recording stops at 10 seconds, and
        // isSingleDirectReturn(true) is set, unlike the two image pickers.
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofVideo())
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .isUseCustomCamera(true)
            .enableCrop(false) // 是否裁剪
            .selectionMode(PictureConfig.SINGLE)
            .isSingleDirectReturn(true)
            .loadImageEngine(GlideEngine.createGlideEngine())
            .isCamera(true)
            .compress(true) //是否开启压缩
            .isGif(false)
            .minimumCompressSize(100) //小于100kb的图片不压缩
            .videoQuality(0)
            .recordVideoSecond(10)
            .forResult(PictureConfig.REQUEST_CAMERA)
    }
}
