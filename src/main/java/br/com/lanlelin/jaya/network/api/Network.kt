/*
 * Assembles a Retrofit instance from HttpClient, using Moshi for JSON and RxJava2 call adapters.
 * createNetworkClient is the entry point and retrofitClient does the assembly.
 */
package br.com.lanlelin.jaya.network.api

import com.squareup.moshi.Moshi
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

fun createNetworkClient(
    baseUrl: String,
    debug: Boolean = false,
    userAgent: String,
    moshi: Moshi
): Retrofit {
    val httpClient = HttpClient(baseUrl, debug, userAgent)
    return retrofitClient(httpClient, moshi)

}

/**
 * The base URL is trimmed here and in HttpClient's pinner, so both see the same host. Retrofit
 * rejects a base URL whose path does not end in a slash.
 */
private fun retrofitClient(httpClient: HttpClient, moshi: Moshi): Retrofit = Retrofit.Builder()
    .addConverterFactory(MoshiConverterFactory.create(moshi))
    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    .baseUrl(httpClient.baseUrl.trim()).client(httpClient.build())
    .build()
