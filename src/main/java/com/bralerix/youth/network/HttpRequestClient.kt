/*
 * Builds Retrofit service proxies, each on its own freshly configured OkHttpClient. getApi makes
 * the client with full body logging, a 10 MB disk cache under the app cache directory and equal
 * connect, read and write timeouts. It then adds the coroutine call adapter and the scalar and
 * Gson converters before creating the proxy. The companion holds one lazily created instance and
 * one lazily created Api built against Api.base_URL with the default 30-second timeout. Building a
 * client reads MyApplication.app.cacheDir, so the application object must be set before the first
 * call.
 */
package com.bralerix.youth.network

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.bralerix.youth.MyApplication
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit

class HttpRequestClient private constructor() {

    /**
     * 单例
     */
    companion object {
        /**
         * 实例化当前类
         */
        val instance: HttpRequestClient by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            HttpRequestClient()
        }

        /**
         * Created on first access and reused after that; the synchronized lazy makes concurrent
         * first callers share one proxy.
         */
        val api: Api by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            instance.getApi(Api::class.java,Api.base_URL)
        }
    }

    /**
     * 生成OkHttpClient.Builder
     * 设置超时时间
     */
    private fun okHttpClient(timeOut: Long): OkHttpClient {
        // A new builder and client are made on every getApi call, so proxies never share a client.
        val httpClient = OkHttpClient.Builder()
        setHttpClientBuilder(httpClient, timeOut)
        return httpClient.build()
    }

    /**
     * 获取Retrofit对象实例
     * @param cls  接口文件Class
     * @param baseUrl   接口路径
     * @param timeOut   连接超时时间
     */
    fun <T> getApi(cls: Class<T>, baseUrl: String,timeOut: Long=30L): T {
        val builder = Retrofit.Builder()
            .baseUrl(baseUrl)  //设置baseUrl地址
            .client(okHttpClient(timeOut))  //设置 client 对象
        setRetrofitBuilder(builder)  //设置Retrofit对象
        return builder.build().create(cls)  //获取对应cls的实例
    }

    /**
     * 设置OkHttpClient.Builder
     * 设置超时时间
     */
    private fun setHttpClientBuilder(builder: OkHttpClient.Builder, timeOut: Long):OkHttpClient.Builder {

        /** 添加Log拦截器，如果不需要，则可注释掉这一段代码*/
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        builder.addInterceptor(interceptor)
        /** 添加cache缓存*/
        builder.cache(Cache(File(MyApplication.app.cacheDir, "youth_network_cache"), 1024 * 1024 * 10))
        // All three timeouts use seconds, so the default timeOut of 30 gives 30 s each.
        builder.connectTimeout(timeOut, TimeUnit.SECONDS)  //设置连接超时时间
        builder.readTimeout(timeOut, TimeUnit.SECONDS)  //设置读取超时时间
        builder.writeTimeout(timeOut, TimeUnit.SECONDS)  //设置写入超时时间
        return builder
    }

    /**
     * 设置Retrofit.Builder
     *
     */
    private fun setRetrofitBuilder(builder: Retrofit.Builder):Retrofit.Builder {
        //添加协程CallAdapter
        builder.addCallAdapterFactory(CoroutineCallAdapterFactory())
        // Retrofit tries converter factories in the order added, so scalars handles String and
        // primitive types and everything else falls through to Gson.
        builder.addConverterFactory(ScalarsConverterFactory.create())  //使用字符串形式解析
        builder.addConverterFactory(GsonConverterFactory.create())  //使用Gson自动解析对象
        return builder
    }

}
