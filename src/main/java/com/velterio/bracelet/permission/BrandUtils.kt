/*
 * Answers brand checks, doing isBrandMi and isBrandHuawei here and passing the others to the push
 * helper. A local check passes only if Build.BRAND matches case-insensitively and a named system
 * package is installed at or above a minimum versionCode. Any exception, including a missing
 * package, yields false.
 */
package com.velterio.bracelet.permission

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.velterio.push.YuboPushHelper

/**
 * 描述：推送相关帮助类
 */
object BrandUtils {
    fun isBrandMi(context: Context): Boolean {
        return try {
            if (!TextUtils.equals(Build.BRAND.toLowerCase(), "Xiaomi".toLowerCase())) return false
            val pkgName = "com.xiaomi.xmsf"
            val m = context.packageManager.getPackageInfo(pkgName, 0)
            // getPackageInfo throws when the package is absent, and the catch turns that into
            // false.
            m != null && m.versionCode >= 105
        } catch (ex: Throwable) {
            false
        }

    }

    fun isBrandHuawei(ctx: Context): Boolean {
        try {
            if (!TextUtils.equals("Huawei".toLowerCase(), Build.BRAND.toLowerCase()) &&
                !TextUtils.equals("Honor".toLowerCase(), Build.BRAND.toLowerCase())
            )
                return false
            val pi = ctx.packageManager.getPackageInfo("com.huawei.hwid", 0)
            // Stays 0 if the system property cannot be read or parsed, which fails the emuiApi > 9
            // check below.
            var emuiApi = 0
            try {
                val systemProperties = Class.forName("android.os.SystemProperties")
                val get = systemProperties.getDeclaredMethod("get", String::class.java)
                val apiLevel = get.invoke(systemProperties, "ro.build.hw_emui_api_level") as String
                emuiApi = Integer.parseInt(apiLevel)
            } catch (ignore: Throwable) {
            }

            // All three must hold; for example versionCode 20401300 with emuiApi 10 passes, but
            // emuiApi 9 does not.
            return pi != null && pi.versionCode >= 20401300 && emuiApi > 9
        } catch (ignore: Throwable) {
            ignore.printStackTrace()
        }

        return false
    }

    fun isBrandMeizu(ctx: Context): Boolean {
        return YuboPushHelper.getInstance().isBrandMeizu(ctx)
    }

    fun isBrandOppo(ctx: Context): Boolean {
        return YuboPushHelper.getInstance().isBrandOppo(ctx)
    }

    fun isBrandVivo(ctx: Context): Boolean {
        return YuboPushHelper.getInstance().isBrandVivo(ctx)
    }
}
