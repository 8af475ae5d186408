/*
 * Declares the contract between the location search list view, an activity-level view and the
 * presenter. The presenter searches locations, loads suggestions, stores and resets the chosen
 * location. The list adapter reports taps on rows back through View.onItemClickLocal.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local

import android.content.Context

import br.com.lanlelin.jaya.vagas.presentation.ui.session.ISession

interface ILocal {

    interface View : ISession.View {
        fun showFilterResults()
        fun showErrorMessage()
        fun showWaitMessage()
        fun showNonContentMessage()
        fun onItemClickLocal(newLocal: LocalViewData)
    }

    interface ActivityView : ISession.View

    interface Presenter : ISession.Presenter {
        fun onTakeActivityView(view: ActivityView)
        fun searchLocal(localStr: String)
        fun bringSuggestions(context: Context)
        /**
         * Nullable, because no location may have been saved yet.
         */
        fun retrieveLocal(): LocalViewData?
        fun saveLocal(local: LocalViewData?)
        fun resetLocalSearch()
    }
}
