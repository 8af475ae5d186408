package br.com.lanlelin.jaya.vagas.presentation.ui.base

import br.com.lanlelin.jaya.vagas.datasource.model.BusObserverData
import br.com.lanlelin.jaya.vagas.presentation.RxBus
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Presenter that listens to BusObserverData events on the shared RxBus.
 */
class RxBusPresenter(val rxBus: RxBus) : BasePresenter() {
    private val busSubscription = CompositeDisposable()

    /**
     * Returns this listener's own subscription, so disposing it stops only this listener and a
     * later call can subscribe again.
     */
    fun executeRxBusObserver(consumer: (BusObserverData) -> Unit): Disposable {
        val subscription = rxBus.subscribe(BusObserverData::class.java, consumer)
        this.busSubscription.add(subscription)

        return subscription
    }

    fun dispose() {
        this.busSubscription.dispose()
    }
}
