package com.evraria.lib_network.discory

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitUtils {

    /** A builder for baseUrl that reads and writes JSON with Gson and returns RxJava 2 types. */
    fun getRetrofitBuilder(baseUrl: String): Retrofit.Builder {
        // Retrofit requires baseUrl to end in '/', otherwise baseUrl() throws
        // IllegalArgumentException.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    }
}
