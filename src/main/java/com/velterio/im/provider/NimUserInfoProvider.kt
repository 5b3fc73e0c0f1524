/*
 * Bridges the NIM SDK's UserInfoProvider to the app's providers held by NimCacheManager, supplying
 * user info, notification avatars and notification titles. Avatars come from the user profile or
 * recent-contact icon, loaded through Glide with a short blocking wait, and fall back to a bundled
 * default drawable. Titles prefer the profile name, then the recent-contact name.
 */
package com.velterio.im.provider

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.uinfo.UserInfoProvider
import com.netease.nimlib.sdk.uinfo.model.UserInfo
import com.velterio.im.NimCacheManager
import com.velterio.im.R
import com.velterio.libcommon.application.Core
import java.util.concurrent.TimeUnit

class NimUserInfoProvider : UserInfoProvider {

    override fun getUserInfo(account: String): UserInfo? {
        val mNimUserInfoProvider =
            NimCacheManager.getInstance().userInfoProvider
        return mNimUserInfoProvider!!.getUserInfo(
            account
        )
    }

    override fun getAvatarForMessageNotifier(sessionType: SessionTypeEnum?, sessionId: String): Bitmap? {
        var bitmap : Bitmap? = null
        // Only one-to-one sessions look up a personal avatar; every other session type goes
        // straight to the default image.
        if (SessionTypeEnum.P2P == sessionType) {
            val provider =
                NimCacheManager.getInstance().userInfoProvider
            val url = provider!!.getUserIcon(sessionId)
            url?.let {
                bitmap = getNotificationBitmapFromCache(it)
            }
        }
        if (bitmap == null) {
            val drawable = Core.getContext()!!.resources.getDrawable(R.drawable.avatar_default)
            // If the default drawable is not a BitmapDrawable, bitmap stays null and the notifier
            // gets no avatar.
            if (drawable is BitmapDrawable) {
                bitmap = drawable.bitmap
            }
        }
        return bitmap
    }

    override fun getDisplayNameForMessageNotifier(account: String?, sessionId: String, sessionType: SessionTypeEnum?): String {
         // The SDK expects a non-null name, so an unresolved session yields an empty string.
         return getNimTitle(sessionId) ?: ""
    }

    private fun getNimTitle(sessionId: String): String? {
        NimCacheManager.getInstance().userInfoProvider!!.getUserInfo(
            sessionId
        )?.apply {
            if (!TextUtils.isEmpty(name)) {
                return name
            }
        }
        // Reached when the profile is missing or its name is empty; unlike the profile check, an
        // empty recent-contact name is still returned.
        NimCacheManager.getInstance().recentContactsProvider!!.getRecentContactInfo(sessionId)?.let {
            if (it.name != null) {
                return it.name
            }
        }
        return null
    }

    // Loads the avatar synchronously, giving up after a short timeout
    private fun getNotificationBitmapFromCache(url: String): Bitmap? {
        if (TextUtils.isEmpty(url)) {
            return null
        }

        // The dimension resource comes back in pixels as a float and is truncated to an int for a
        // square resize.
        val width = Core.getContext()!!.resources.getDimension(R.dimen.avatar_notification_size)

        return try {
            // Blocks the calling thread for at most 200 ms; a timeout or load failure is caught
            // and null is returned, so the caller falls back to the default avatar.
            return Glide.with(Core.getContext()!!).asBitmap().load(url).apply(RequestOptions().centerCrop().override(width.toInt(),width.toInt())).submit().get(200, TimeUnit.MILLISECONDS)
        } catch (e : Exception) {
            e.printStackTrace()
            null
        }
    }

}
