/*
 * Uploads local image files to Alibaba Cloud OSS using temporary credentials fetched from the
 * app's backend. The single shared instance holds the client, the bucket name and the domain.
 * initAliOss requests a token through NetManager, configOss builds the OSSClient from it, and
 * asyncUploadImg then puts the file and reports progress and the final URL through an
 * OssUploadCallback. If the client or either string is absent when an upload starts, the upload
 * first runs initialisation and calls itself again once that succeeds. A service error clears all
 * three fields, so the next upload fetches a fresh token.
 */
package com.velterio.bracelet.utils

import android.text.TextUtils
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ViewUtils
import com.velterio.bracelet.inner.OssUploadCallback
import com.velterio.libcommon.application.Core
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.AliOssTokenBean
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import java.text.SimpleDateFormat

/**
 * The constructor is private, so callers go through instance or getInstance(). Both return the
 * same lazily created object, so every caller shares one client and one set of bucket and domain
 * values.
 */
class AliOssHelper private constructor() {
    private val TAG = javaClass.simpleName

    /**
     * Both values come from the token bean. They must be non-empty, together with ossClient,
     * before asyncUploadImg uploads anything, and the domain also becomes the prefix of the
     * returned file URL.
     */
    private var buckName: String? = null
    private var endPoint: String? = null
    private var ossClient: OSSClient? = null

    companion object {
        /**
         * The JvmName makes Java see this getter as instance(), so it does not clash with the
         * explicit getInstance() declared below.
         */
        @get:JvmName("instance")
        val instance: AliOssHelper by lazy { AliOssHelper() }

        @JvmStatic
        fun getInstance(): AliOssHelper = instance
    }

    /**
     * Starts initialisation without a callback, so the caller gets no result and failures are only
     * logged.
     */
    fun initAliOss() {
        initAliOss(null)
    }

    /**
     * The token arrives asynchronously in the listener. The callback may be null, in which case
     * failures are only logged.
     */
    private fun initAliOss(callback: DataCallBack<Any>?) {
        NetManager.getAliOssToken(object : BaseUIHttpTaskListener<AliOssTokenBean>() {
            override fun onSuccess(data: AliOssTokenBean?) {
                if (data != null)
                    configOss(data, callback)
                else {
                    // Code 1003 marks a successful request that returned no bean, while network
                    // errors pass the listener's own error code through.
                    callback?.onError(1003, "获取AliOssToken失败：AliOssTokenBean为null")
                    LogUtils.e(TAG, "initAliOss 获取AliOssToken失败：AliOssTokenBean为null")
                }
            }

            override fun onError(error: Int, message: String?) {
                callback?.onError(error, "获取AliOssToken失败,message:$message")
                LogUtils.e(TAG, "initAliOss 获取AliOssToken失败 error:$error，message:$message")
            }

        })
    }

    /**
     * Any exception during setup is reported with code 1004, and a null client afterwards with
     * code 1005. On success the callback receives an empty string.
     */
    private fun configOss(data: AliOssTokenBean, callback: DataCallBack<Any>?) {
        try {
            buckName = data.getBucketName()
            endPoint = data.getImgDomain()
            // The provider keeps a reference to the bean and builds a token from it each time the
            // SDK asks for credentials.
            var ossFederationCredentialProvider = getOSSFederationCredentialProvider(data)
            var config = ClientConfiguration()
            config.setConnectionTimeout(15 * 1000) // 连接超时
            config.setSocketTimeout(15 * 1000) // socket超时
            config.setMaxConcurrentRequest(5) // 最大并发请求数
            config.setMaxErrorRetry(2) // 失败后最大重试次数
            ossClient = OSSClient(Core.context, endPoint, ossFederationCredentialProvider)
            if (ossClient != null) {
                callback?.onSuccess("")
            } else {
                LogUtils.e(TAG, "configOss==>ossClient为null了")
                callback?.onError(1005, "configOss==>ossClient为null了")
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "configOss出錯了,errormessage:" + e.message)
            callback?.onError(1004, "configOss出錯了,errormessage:" + e.message)
        }
        // This check runs whether or not the setup above failed. SDK file logging is switched on
        // only when both storage permissions are granted.
        if (PermissionUtils.isGranted(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
            )
        ) {
            OSSLog.enableLog() // sdk写入本地日志
        }
    }

    private fun getOSSFederationCredentialProvider(data: AliOssTokenBean): OSSFederationCredentialProvider {
        return object : OSSFederationCredentialProvider() {
            /**
             * The SDK calls this whenever it needs credentials. Each call builds a token from the
             * same captured bean and sets the bucket and domain again from it. Any exception while
             * doing so makes this return null.
             */
            override fun getFederationToken(): OSSFederationToken? {
                var ossFederationToken: OSSFederationToken? = null
                try {
                    ossFederationToken = OSSFederationToken(data.getAccessKeyId(), data.getAccessKeySecret(), data.getSecurityToken(), data.getExpiration())
                    buckName = data.getBucketName()
                    endPoint = data.getImgDomain()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return ossFederationToken
            }

        }
    }

    fun asyncUploadImg(path: String, callback: OssUploadCallback) {
        if (ossClient != null && !TextUtils.isEmpty(buckName) && !TextUtils.isEmpty(endPoint)) {
            val simpleDateFormat = SimpleDateFormat("yyyyMM")
            val time = TimeUtils.millis2String(System.currentTimeMillis(), simpleDateFormat)
            // The object key is a year-month folder, then the current millis, then the file's
            // suffix, so a path ending in photo.jpg becomes <yyyyMM>/<millis>.jpg. The time is
            // read twice, once for each part.
            val fileName = time + "/" + System.currentTimeMillis() + "." + YuboUtils.fileSuffix(path)
            val put = PutObjectRequest(buckName, fileName, path)
            // 异步进度直接在回调里设置即可。
            put.setProgressCallback { request, currentSize, totalSize ->
                var progress = currentSize.toFloat() / totalSize
                // Clamps the fraction to the range 0 to 1 before turning it into a whole
                // percentage. For example, 512 of 2048 bytes gives 0.25, which is reported as 25.
                if (progress > 1.0f)
                    progress = 1.0f
                else if (progress < 0.0f)
                    progress = 0.0f
                callback?.onProgress(currentSize, totalSize, (progress * 100).toInt())
            }
            // The SDK delivers results off the main thread, so both the success and failure
            // branches post to the UI thread before calling the caller's callback.
            ossClient!!.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                    ViewUtils.runOnUiThread {
                        // The returned URL joins the image domain and the object key, for example
                        // <domain>/<yyyyMM>/<millis>.jpg.
                        callback?.onSuccess("$endPoint/$fileName")
                    }
                }

                override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
                    ViewUtils.runOnUiThread {
                        // A client-side error keeps the current client. A service error drops the
                        // client, bucket and domain, so the next upload goes through initAliOss
                        // again.
                        if (clientException != null) {
                            // 本地异常如网络异常等
                            callback?.onFailure("1001", clientException.message)
                        } else if (serviceException != null) {
                            // 服务异常
                            ossClient = null
                            buckName = null
                            endPoint = null
                            callback?.onFailure(serviceException.errorCode, serviceException.rawMessage)
                        } else {
                            callback?.onFailure("1002", "其他异常")
                        }
                    }
                }

            })
        } else {
            LogUtils.e(TAG, "asyncUploadImg 还未初始化OSS")
            // Initialises and, on success, calls this method again with the same arguments. That
            // second call uploads only if all three fields are now set.
            initAliOss(object : DataCallBack<Any> {
                override fun onSuccess(data: Any?) {
                    asyncUploadImg(path, callback)
                }

                override fun onError(errorCode: Int?, errorMessage: String?) {
                    // On init failure a toast is shown and the upload callback reports the failure.
                    ToastUtils.showShort("初始化OSS失败，请重新尝试上传")
                    callback?.onFailure("$errorCode", errorMessage)
                }
            })
        }
    }
}
