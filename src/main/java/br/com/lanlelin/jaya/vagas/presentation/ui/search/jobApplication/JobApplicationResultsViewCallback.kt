/*
 * These are the actions the results view reports to its host: close, the white button and the blue
 * button.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication

interface JobApplicationResultsViewCallback {

    fun onClose()

    fun onWhiteButtonClick()

    fun onBlueButtonClick()
}
