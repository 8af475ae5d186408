/*
 * Declares the contract between the register screen and its presenter. View holds the callbacks
 * for loading state, field errors, duplicate notices, the document and country lists, and success.
 * Presenter holds the requests the screen makes. RegisterActivity implements View and calls
 * Presenter through RegisterPresenter.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register

import br.com.lanlelin.jaya.vagas.datasource.model.Country
import br.com.lanlelin.jaya.vagas.datasource.model.DocType
import br.com.lanlelin.jaya.vagas.datasource.model.RegisterRequest
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.IOffSession

interface IRegister {
    interface View: IOffSession.View {
        fun buildDocTypesByCountry(docTypesFiltered: List<DocType>)
        fun saveDocTypesList(docTypes: List<DocType>)
        fun saveCountriesList(body: List<Country>)

        fun openHomeView()
        fun buildUserExists()
        fun buildDateBirthInvalid()
        fun buildPersonalIdInvalid()
        fun showDuplicateRegisterView()
        fun showDuplicateCurriculumView()

        fun resetAllFields()
        fun showLoading()
        fun hideLoading()
    }

    interface Presenter: IOffSession.Presenter {
        fun getDocumentsAndCountries()
        /**
         * Takes nullable inputs; RegisterActivity passes allDocTypes and countrySelected and shows
         * filtered lists through buildDocTypesByCountry.
         */
        fun getDocTypesByCountry(docTypes: List<DocType>?, countrySelected: Country?)
        fun register(registerRequest: RegisterRequest)
        /**
         * RegisterActivity passes the CPF field text as typed, with its mask, and sends the
         * returned string as the request's cpf.
         */
        fun buildCpf(cpf: String): String
    }
}
