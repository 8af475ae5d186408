package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Input masks for numeric fields such as the CPF: in the mask, '#' takes one digit and every other
 * character is put in between by the mask itself.
 */
object MaskHelper {

    private const val DIGIT_SLOT = '#'

    /**
     * A watcher that keeps the field's text in the mask's shape as the user types or pastes:
     * non-digits are dropped, digits beyond the mask's slots are cut and the separators are added
     * once a digit follows them (e.g. "###.###.###-##": "1234" becomes "123.4").
     */
    fun insert(mask: String, editText: EditText): TextWatcher {
        return object : TextWatcher {
            /**
             * One flag per watcher, so each field guards only its own re-entry.
             */
            private var isUpdating = false

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // A null editable leaves the text as it is.
                if (isUpdating || editable == null) {
                    return
                }
                val masked = applyMask(mask, unmask(editable.toString()))
                if (masked != editable.toString()) {
                    // The change made here comes back through this watcher; the flag lets it pass.
                    isUpdating = true
                    editText.setText(masked)
                    // The text is replaced whole, so the cursor moves to the end, also after an
                    // edit in the middle.
                    editText.setSelection(masked.length)
                    isUpdating = false
                }
            }
        }
    }

    /**
     * The digits of a masked text, e.g. "123.456.789-09" gives "12345678909".
     */
    fun unmask(text: String): String = text.filter { it.isDigit() }

    private fun applyMask(mask: String, digits: String): String {
        val masked = StringBuilder()
        var digitIndex = 0
        for (maskChar in mask) {
            // Stops after the last digit, so a trailing separator is never written: "123" stays
            // "123", not "123.".
            if (digitIndex >= digits.length) {
                break
            }
            if (maskChar == DIGIT_SLOT) {
                masked.append(digits[digitIndex])
                digitIndex++
            } else {
                // Written only while digits remain, which places each separator just before the
                // next digit.
                masked.append(maskChar)
            }
        }
        return masked.toString()
    }
}
