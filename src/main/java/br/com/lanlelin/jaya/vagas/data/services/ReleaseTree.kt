package br.com.lanlelin.jaya.vagas.data.services

import timber.log.Timber

/**
 * Timber implementation class that does nothing with the messages.
 */
class ReleaseTree : Timber.Tree() {
    /**
     * Every priority, tag, message and throwable is dropped, so planting this tree silences all
     * Timber output.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
    }
}
