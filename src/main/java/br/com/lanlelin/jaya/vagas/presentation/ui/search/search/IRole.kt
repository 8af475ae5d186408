/*
 * Declares a presenter contract that starts a database worker thread and verifies data.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.search

import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBasePresenter

interface IRole {
    interface Presenter : IBasePresenter {
        fun startWorkerThreadDatabase()
        fun verifyData()
    }
}
