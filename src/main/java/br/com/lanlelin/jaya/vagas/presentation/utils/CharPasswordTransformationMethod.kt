/*
 * Masks password text like the platform method, but each small-dot mask character read by index
 * comes back as a larger dot.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils

import android.text.method.PasswordTransformationMethod
import android.view.View

object CharPasswordTransformationMethod : PasswordTransformationMethod() {
    private const val DOT = '\u2022'
    private const val BIGGER_DOT = '\u25CF'

    override fun getTransformation(source: CharSequence, view: View): CharSequence =
        super.getTransformation(source, view).run(::PasswordCharSequence)

    private class PasswordCharSequence(private val transformation: CharSequence) :
        CharSequence by transformation {

        // length and subSequence are delegated, so only per-index reads see the swap.
        override fun get(index: Int) =
            if (transformation[index] == DOT) BIGGER_DOT else transformation[index]
    }
}
