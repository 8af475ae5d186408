/*
 * Broadcasts BusObserverData events through one shared PublishSubject. send pushes an event, and
 * subscribe hands matching events to a callback on the UI scheduler. subscribe returns a
 * Disposable that the caller later releases through dispose.
 */
package br.com.lanlelin.jaya.vagas.presentation

import br.com.lanlelin.jaya.vagas.datasource.model.BusObserverData
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

class RxBus constructor(val executors: ThreadExecutors) {

    /**
     * A PublishSubject gives each subscriber only the events sent after it subscribed.
     */
    private val bus: PublishSubject<BusObserverData> = PublishSubject.create()

    fun send(busObserverData: BusObserverData) {
        bus.onNext(busObserverData)
    }

    fun toObservable(): Observable<BusObserverData> = bus

    fun subscribe(
            filter: Class<*>?,
            onSuccess: (data: BusObserverData) -> Unit): Disposable = bus.filter {
        if (filter != null) {
            filter.isInstance(it)
        } else {
            true
        }
    }
            .subscribeOn(executors.IOScheduler)
            .observeOn(executors.UIScheduler)
            .subscribe({
                // Catching here stops one failing callback from ending the subscription.
                try {
                    onSuccess(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, {
                it.printStackTrace()
            })

    fun dispose(disposable: Disposable?) {
        // Null handles and handles that are already disposed are skipped.
        disposable?.apply {
            if (!disposable.isDisposed) disposable.dispose()
        }
    }

}
