/*
 * Runs RxJava Single requests on the IO scheduler and delivers their results on the UI scheduler,
 * keeping every subscription in one CompositeDisposable. Subclasses pass Retrofit Response
 * wrappers to addSingleDisposable or plain values to addNewSingleDisposable, then call onCleared
 * to dispose all pending work.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.base

import br.com.lanlelin.jaya.vagas.presentation.DefaultNewSingleObserver
import br.com.lanlelin.jaya.vagas.presentation.ThreadExecutors
import br.com.lanlelin.jaya.vagas.remove.executor.DefaultSingleObserver
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import org.koin.java.KoinJavaComponent.inject
import retrofit2.Response

open class BaseDisposablePresenter : BasePresenter() {
    private val threadExecutors: ThreadExecutors by inject(ThreadExecutors::class.java)
    private var compositeDisposable = CompositeDisposable()

    fun <T> addSingleDisposable(single: Single<Response<T>>, function: () -> DefaultSingleObserver<T>) {
        this.compositeDisposable
                .add(single
                        .subscribeOn(threadExecutors.IOScheduler)
                        .observeOn(threadExecutors.UIScheduler)
                        .subscribe({ function().onSuccess(it) }, { function().onError(it) })
                )
    }

    fun <T : Any> addNewSingleDisposable(single: Single<T>, function: () -> DefaultNewSingleObserver<T>) {
        this.compositeDisposable
                .add(single
                        .subscribeOn(threadExecutors.IOScheduler)
                        .observeOn(threadExecutors.UIScheduler)
                        .subscribe({ function().onSuccess(it) }, { function().onError(it) })
                )
    }

    /**
     * A disposed CompositeDisposable disposes anything added later at once, so requests started
     * after this call never deliver.
     */
    fun onCleared() {
        compositeDisposable.dispose()
    }
}
