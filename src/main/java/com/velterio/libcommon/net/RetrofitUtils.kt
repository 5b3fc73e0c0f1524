package com.velterio.libcommon.net

import android.os.Handler
import android.os.Looper
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the process-wide Retrofit. Builer().baseUrl(..).addInterceptor(..).build() makes it once at
 * start; create() gives a service of it.
 */
object RetrofitUtils {

    private var retrofit: Retrofit? = null

    fun <T> create(service: Class<T>): T {
        return retrofit!!.create(service)
    }

    class Builer {
        private var baseUrl: String? = null
        private val clientBuilder = OkHttpClient.Builder()

        fun baseUrl(baseUrl: String): Builer {
            this.baseUrl = baseUrl
            return this
        }

        fun addInterceptor(interceptor: Interceptor): Builer {
            clientBuilder.addInterceptor(interceptor)
            return this
        }

        fun build() {
            val mainHandler = Handler(Looper.getMainLooper())
            retrofit = Retrofit.Builder()
                    .baseUrl(baseUrl!!)
                    .client(clientBuilder.build())
                    // callbacks on the main thread, as Retrofit does on Android
                    .callbackExecutor { mainHandler.post(it) }
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
        }
    }
}
