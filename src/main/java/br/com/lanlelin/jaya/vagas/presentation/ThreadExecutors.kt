/*
 * Supplies the two schedulers RxBus uses: Android's main thread for delivering results and
 * RxJava's IO pool for background work.
 */
package br.com.lanlelin.jaya.vagas.presentation

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ThreadExecutors : PostExecutionThread {

    override val UIScheduler: Scheduler
        get() = AndroidSchedulers.mainThread()

    override val IOScheduler: Scheduler
        get() = Schedulers.io()
}
