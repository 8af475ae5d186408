/*
 * Relative endpoint paths that RequestsRules pairs with a route prefix and an HTTP method. Several
 * constants share one value, so the string alone does not identify a request.
 */
package br.com.lanlelin.jaya.network.api

object Endpoints {
    /**
     * LOGIN and OFF_TOKEN are the same path, and both are used in RequestsRules with the empty
     * NO_ROUTE prefix.
     */
    const val LOGIN = "oauth/token"
    const val LOGIN_IDIOMS = "login/idiomas"
    const val OFF_TOKEN = "oauth/token"
    const val USERS = "usuarios"
    const val MIN_VERSION = "versao_minima"
    const val ROLES = "cargos"
    const val COUNTRIES = "paises"
    const val DOC_TYPES = "tipos_de_documento"
    const val LOCALE_LIST = "busca_por_estado_cidade"
    const val USER_INFO = "info"
    const val VACATION_LIST = "vagas"
    /**
     * Ends with a slash, so anything appended becomes a child segment. VACATION_DETAILS and
     * JOB_CLOSED hold the same value.
     */
    const val VACATION_DETAILS = "vagas/"
    const val JOB_CLOSED = "vagas/"
    const val JOB_APPLICATION = "candidaturas"
    const val TERMS_ACCEPTANCE = "usuarios/"
    const val REGISTER_DEVICE = "dispositivos_registrados"
    const val DELETION_ACCOUNT_REQUEST = "usuarios/"
    /**
     * Starts with a slash, unlike most entries here; HISTORIC_STATUS does the same.
     */
    const val DELETION_ACCOUNT_STATUS = "/checar_delecao"
    const val DEVICE_INFOS = "dispositivos_info"
    const val SAVED_SEARCH = "pesquisas_salvas"
    const val SEND_SAVED_SEARCH = "pesquisas_salvas"
    const val DELETE_SAVED_SEARCH = "pesquisas_salvas/"
    const val HISTORIC_CARD_LIST = "dashboard/historico_candidatura"
    const val HISTORIC_LIST_PAGE = "dashboard/lista_candidaturas"
    const val TIP_OF_THE_DAY = "dashboard/dica_do_dia"
    const val MATCH_OF_THE_DAY = "dashboard/match"
    const val HISTORIC_STATUS = "/status"
    const val UPLOAD_USER_PHOTO = "editar_foto_perfil"
    const val GET_RECENT_SEARCHES = "pesquisas/historico"
    const val SAVE_RECENT_SEARCHES = "pesquisas/historico"
}
