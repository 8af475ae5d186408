package br.com.lanlelin.jaya.vagas.presentation.components.textwatcher

/**
 * Told by a TextWatcherHandler each time the text of a watched field has changed.
 */
interface TextWatcherListener {
    /**
     * Called once per edit, so work here runs on every keystroke.
     */
    fun onAfterTextChanged()
}
