/*
 * Holds the language list for a verified email and whether one must be chosen; an unknown id gives
 * an empty label.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login

import androidx.lifecycle.ViewModel

import br.com.lanlelin.jaya.vagas.datasource.model.Idiom

class LoginIdiomsViewModel : ViewModel() {

    var isRequired: Boolean = false
    var idiomList: List<Idiom> = emptyList()

    fun getIdiomLabelChoose(idiomId: Int): String {
        return idiomList.find { it.id == idiomId }?.description ?: ""
    }

}
