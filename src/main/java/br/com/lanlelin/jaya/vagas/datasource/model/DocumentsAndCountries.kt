/*
 * Bundles two Retrofit list responses, one for document types and one for countries; only
 * subclasses may replace them.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import retrofit2.Response

open class DocumentsAndCountries<D, C>(
    docTypeResponse: Response<List<D>>,
    countryResponse: Response<List<C>>
) {
    var docTypeResponse: Response<List<D>> = docTypeResponse
        protected set
    var countryResponse: Response<List<C>> = countryResponse
        protected set
}
