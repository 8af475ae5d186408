/*
 * Runs each Callable in submission order on one shared background thread and posts its result to
 * the callback on the main thread. If the callable throws, the callback is not called.
 */
package br.com.lanlelin.jaya.vagas.presentation.services

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class TaskRunner {

    private val executor: Executor = Executors.newSingleThreadExecutor()
    private val handler: Handler = Handler(Looper.getMainLooper())

    fun <T> executeAsync(callable: Callable<T>, callback: (Callback<T>)) {
        executor.execute {
            val result = callable.call()
            handler.post { callback.onComplete(result) }
        }
    }

    interface Callback<T> {
        fun onComplete(result: T)
    }
}
