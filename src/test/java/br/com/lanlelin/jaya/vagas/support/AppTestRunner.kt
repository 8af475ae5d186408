package br.com.lanlelin.jaya.vagas.support

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import stubs.api.ApiServer

/**
 * Runs a test against the API replacement: one server for the whole JVM, started before the app
 * reads its base URL (the system property vagas.api.url). The stubs.* classes stay outside the
 * Robolectric sandbox, so the test and the server share one copy of its state.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    /**
     * Reading the lazy property starts the server and sets vagas.api.url when the runner is built,
     * before any test loads the app.
     */
    init {
        api
    }

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("stubs.")
            // Robolectric shares a sandbox between equal configurations, and the package rule
            // above takes no part in that comparison: this class rule does.
            .doNotAcquireClass(ApiServer::class.java)
            .build()

    companion object {
        val api: ApiServer by lazy {
            // Port 0 lets the system pick a free port; baseUrl carries the port it chose.
            ApiServer.start(0).also { System.setProperty("vagas.api.url", it.baseUrl()) }
        }
    }
}
