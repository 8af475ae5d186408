/*
 * Contract for presenters: attach and detach a view, and report errors to analytics.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.base

interface IBasePresenter {
    fun onTakeView(view: IBaseView)
    fun detachView()
    fun sendCrashToFirebase(errorDescription: Throwable)
    fun sendRequestErrorCrashToFirebase(errorResponse: String)
}
