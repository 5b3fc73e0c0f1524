/*
 * Application subclass that keeps itself and a main-looper Handler in companion fields, so code
 * without a Context can reach the app and post to the UI thread. Both are set in
 * attachBaseContext, which runs before onCreate; onCreate then sets up the utility library and
 * refresh-layout defaults.
 */
package com.velterio.libcommon.application

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.velterio.libcommon.util.SmartRefreshLayoutUtils

@SuppressLint("Registered")
open class Core : Application(){

    companion object {

        private var instance: Core? = null

        private var handler : Handler? = null

        val context: Application?
            @JvmName("getContextValue") get() = instance

        fun getContext() : Application? {
            return instance
        }

        fun getHanlder() : Handler? {
            return handler
        }

    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        handler = Handler(Looper.getMainLooper())
        initBlankj()
        SmartRefreshLayoutUtils.init()
    }

    private fun initBlankj() {
        Utils.init(instance)
        // Turns logging off globally for the utility library right after it is initialised.
        LogUtils.getConfig().setLogSwitch(false)
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // The null checks keep the first assignment; onCreate assigns both again regardless.
        if (instance == null) {
            instance = this
        }
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
    }


}
