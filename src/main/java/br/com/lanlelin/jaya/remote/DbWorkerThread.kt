package br.com.lanlelin.jaya.remote

import android.os.Handler
import android.os.HandlerThread

/**
 * A background thread with its own looper, where presenters run their Room work in order, off the
 * main thread. Call start() before postTask; after quit() tasks are dropped.
 */
class DbWorkerThread(threadName: String) : HandlerThread(threadName) {

    /**
     * Built on first use: getLooper() waits until the started thread has prepared its looper, so a
     * task posted right after start() is not lost.
     */
    private val workerHandler: Handler by lazy { Handler(looper) }

    /**
     * The result of Handler.post is discarded, so a task posted after quit() is lost without any
     * error reaching the caller.
     */
    fun postTask(task: Runnable) {
        workerHandler.post(task)
    }
}
