/*
 * Builds the OkHttpClient behind the Retrofit instance. It adds body logging in debug mode, sets
 * fixed User-Agent and Accept headers on every request, and pins a certificate hash for the base
 * URL's host.
 */
package br.com.lanlelin.jaya.network.api

import br.com.lanlelin.jaya.network.security.VagasSecurity
import okhttp3.CertificatePinner
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

internal class HttpClient(
    var baseUrl: String,
    var debug: Boolean,
    var userAgent: String,
) {
    private val httpLoggingInterceptor = HttpLoggingInterceptor()
    private var clientBuilder = OkHttpClient.Builder()

    fun build(): OkHttpClient {

        // Added before the header interceptor, so the logger runs first in the chain and prints
        // the request without the headers set below.
        if (debug) {
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            clientBuilder.addInterceptor(httpLoggingInterceptor)
        }

        // header replaces any User-Agent already on the request, while addHeader appends Accept
        // even if the request already has one.
        clientBuilder.addInterceptor { chain ->
            val newRequest = chain.request().newBuilder()
                .header("User-Agent", userAgent)
                .addHeader("Accept", "application/json")
                .build()
            chain.proceed(newRequest)
        }

        // Pin the server certificate to the decrypted SHA-256 hash
        val certificatePinner = CertificatePinner.Builder()
        // If decrypt returns null, no pin is added and the built pinner is empty. HttpUrl.get
        // throws if the trimmed base URL is not a valid http or https URL.
        VagasSecurity.decrypt("1LuM8H4Kzvw9dbU5Z/4F2ECRCIp0nBif5n3V4OJCQu2Cmm573H8vSRUs8JKxrYvc")?.let { apiKey ->
            certificatePinner.add(HttpUrl.get(baseUrl.trim()).host(), "sha256/$apiKey")
        }

        clientBuilder.certificatePinner(certificatePinner.build())

        return clientBuilder.build()
    }
}
