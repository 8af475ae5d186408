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
     * Returns the whole composite, not the single subscription, so disposing it stops every bus
     * listener added here.
     */
    fun executeRxBusObserver(consumer: (BusObserverData) -> Unit): Disposable {
        this.busSubscription.add(rxBus.subscribe(BusObserverData::class.java, consumer))

        return busSubscription
    }

    fun dispose() {
        this.busSubscription.dispose()
    }
}
