/*
 * Edit text that tells a LoginTextInputListener when the system autofill service fills it with a
 * value, so the login screen can react to autofilled input.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.view

import android.content.Context
import android.util.AttributeSet
import android.view.autofill.AutofillValue

import com.google.android.material.textfield.TextInputEditText

class LoginTextInputEditText : TextInputEditText {

    private lateinit var inputListener: LoginTextInputListener

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Must be called before any autofill reaches this view, because the listener is lateinit and
     * reading it unset throws.
     */
    fun setListener(inputListener: LoginTextInputListener) {
        this.inputListener = inputListener
    }

    override fun autofill(value: AutofillValue?) {
        super.autofill(value)
        if (value.toString().isNotEmpty()) {
            inputListener.onAutoFill()
        }
    }
}
