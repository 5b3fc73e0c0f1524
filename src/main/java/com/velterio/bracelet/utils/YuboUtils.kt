/*
 * Stateless helpers for the app's screens. They cover status bar height, with a reflective lookup
 * of Huawei notch sizes, and formatting of step counts and sleep durations. They also provide the
 * file extension used when naming uploads, de-duplication of sleep records, a rounded percentage,
 * and a check for whether WeChat is installed. Each function works only on its arguments and the
 * given Context.
 */
package com.velterio.bracelet.utils

import android.content.Context
import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.velterio.libcommon.util.BigDecimalUtils
import com.velterio.libservice.bean.BandSleepInfoBean
import java.lang.reflect.Method
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.ArrayList

object YuboUtils {

    /**
     * 获取状态栏高度
     */
    fun getStateBarHeight(context: Context): Int {
        // Starts from the system status_bar_height dimension, or 0 if that resource is missing. On
        // Huawei devices that report a notch, the value is replaced by the notch height. The
        // result is never less than 24dp in pixels.
        var result: Int = 0
        var resourceId: Int =
            context.resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId);
        }
        if (hasNotchInScreenOfHuaWei(context)) {
            //华为
            result = getNotchSizeOfHuaWei(context).get(1)
        }
        return if (result < SizeUtils.dp2px(24f)) {
            result = SizeUtils.dp2px(24f)
            result
        } else {
            result
        }
    }


    fun hasNotchInScreenOfHuaWei(context: Context): Boolean {
        // The vendor class is loaded by reflection and may not exist on the device. Any failure
        // returns false, including errors caught by the outer Throwable handler.
        try {
            try {
                var HwNotchSizeUtil =
                    context.classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
                var getNotchSize =
                    HwNotchSizeUtil.getMethod("hasNotchInScreenOfHuaWei")
                // The target is a static method, so the class object passed as the receiver is
                // ignored.
                return getNotchSize.invoke(HwNotchSizeUtil) as Boolean
            } catch (e: ClassNotFoundException) {
                LogUtils.e("test", "hasNotchInScreenOfHuaWei ClassNotFoundException")
            } catch (e: NoSuchMethodException) {
                LogUtils.e("test", "hasNotchInScreenOfHuaWei NoSuchMethodException")
            } catch (e: Exception) {
                LogUtils.e("test", "hasNotchInScreenOfHuaWei Exception")
            }
        } catch (e: Throwable) {
        }
        return false
    }

    /**
     * 获取华为手机刘海尺寸：width、height
     *
     * @param context
     * @return ret[0]：width
     *
     *
     * ret[1]：height
     */
    fun getNotchSizeOfHuaWei(context: Context): IntArray {
        // When the reflective call fails, callers get this {0, 0} array.
        var ret: IntArray = intArrayOf(0, 0);
        try {
            try {
                var HwNotchSizeUtil: Class<*> =
                    context.classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                var get: Method = HwNotchSizeUtil.getMethod("getNotchSizeOfHuaWei");
                return get.invoke(HwNotchSizeUtil) as IntArray;
            } catch (e: ClassNotFoundException) {
                Log.e("test", "getNotchSizeOfHuaWei ClassNotFoundException");
            } catch (e: NoSuchMethodException) {
                Log.e("test", "getNotchSizeOfHuaWei NoSuchMethodException");
            } catch (e: Exception) {
                Log.e("test", "getNotchSizeOfHuaWei Exception");
            }
        } catch (e: Throwable) {
        }

        return ret;
    }


    fun getStepString(step: Float): String {
        try {
            val stringBuffer: StringBuffer = StringBuffer()
            // Values of 10000 and above are shown in units of ten thousand with two decimals and a
            // w suffix, so 15000 gives 1.50w. Smaller values are truncated to an integer, so
            // 9999.7 gives 9999.
            if (step >= 10000) {
                return stringBuffer.append(
                    DecimalFormat("0.00").format(step / 10000)
                ).append("w").toString()
            }
            return stringBuffer.append(
                step.toInt().toString()
            ).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * This Int overload delegates to the Float version, so every count passes through a float
     * conversion first.
     */
    fun getStepString(step: Int) = getStepString(step.toFloat())

    fun fileSuffix(filename: String): String? {
        // Returns everything after the last dot, so a.b.jpg gives jpg and file. gives an empty
        // string. A name with no dot gives null.
        val lastIndex = filename.lastIndexOf(".")
        return if (lastIndex == -1) null else filename.substring(lastIndex + 1)
    }


    /**
     * 去除睡眠数据中重复的数据信息
     */
    fun getLists(lists: ArrayList<BandSleepInfoBean>): ArrayList<BandSleepInfoBean> {
        // Keeps the first occurrence of each bean, in the original order. Duplicates are found
        // with contains, which uses BandSleepInfoBean's equals, and each check scans the list
        // built so far.
        val list = ArrayList<BandSleepInfoBean>()
        val iterator = lists.iterator()
        while (iterator.hasNext()) {
            val bean = iterator.next()
            if (!list.contains(bean)) {
                list.add(bean)
            }
        }
        return list
    }


    fun getTotalSleep(totalSleep: Int): String {
        try {
            // The input is in minutes, so 135 gives 2小时15分钟 and 45 gives 45分钟.
            if (totalSleep >= 60) {
                return "${totalSleep / 60}小时${totalSleep % 60}分钟"
            }
            return "${totalSleep}分钟"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "${totalSleep}分钟"
    }


    fun getTotalSleepScale(totalSleep: Int): Double {
        try {
            // Converts minutes to hours. Below 60, the whole value is divided by 60 to one
            // decimal, so 30 gives 0.5. Otherwise the result is whole hours plus the remainder's
            // fraction, so 90 gives 1 + 0.5 = 1.5. Any exception yields 0.0.
            if (totalSleep < 60) {
                return BigDecimalUtils.div(
                    BigDecimal(totalSleep),
                    BigDecimal(60),
                    1
                ).toDouble()
            } else {
                val hour = totalSleep / 60
                val min = totalSleep % 60
                val minHour = BigDecimalUtils.div(
                    BigDecimal(min),
                    BigDecimal(60),
                    1
                )
                return hour + minHour.toDouble()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0.0
    }


    fun getProgress(actual: Int, target: Int): Int {
        val format = DecimalFormat("0.00")
        // Rounds the ratio to two decimals through a format and parse round trip, then scales it
        // to a percentage. For example, 1 of 4 gives 0.25 and returns 25. Results above 100 are
        // not capped.
        return (format.parse(format.format((actual / target.toFloat()))).toDouble() * 100).toInt()
    }

    fun isWeChatAppInstall(mContext: Context): Boolean {
        // First asks the WeChat SDK. If that reports no installation, it scans the installed
        // packages for the WeChat package name, compared case-insensitively.
        val msgApi: IWXAPI = WXAPIFactory.createWXAPI(mContext, "")
        if (msgApi.isWXAppInstalled) {
            return true
        } else {
            val localPackageInfoList = mContext.packageManager.getInstalledPackages(
                0
            )
            if (localPackageInfoList != null) {
                val i = localPackageInfoList.size
                for (j in 0 until i) {
                    if (localPackageInfoList[j].packageName.equals(
                            "com.tencent.mm",
                            true
                        )
                    ) {
                        return true
                    }
                }
            }
        }
        return false
    }

}
