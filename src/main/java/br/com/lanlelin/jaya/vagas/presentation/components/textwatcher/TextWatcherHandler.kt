package br.com.lanlelin.jaya.vagas.presentation.components.textwatcher

import android.text.Editable
import android.text.TextWatcher

/**
 * Base watcher for a screen's input fields: after every change it tells the screen, which clears
 * its errors and updates its buttons. Subclasses add per-field work around super.afterTextChanged.
 */
open class TextWatcherHandler(private val listener: TextWatcherListener) : TextWatcher {

    /**
     * Only the after-change hook is used; the other two are left empty.
     */
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Runs after every change, including text set from code, so the listener gets calls the user
     * did not start.
     */
    override fun afterTextChanged(textEdit: Editable?) {
        listener.onAfterTextChanged()
    }
}
