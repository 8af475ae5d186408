/*
 * Catalog of API calls in which each constant joins an Endpoints path, an ApiRoutes version
 * prefix, an HTTP verb and a paired MockedDataResponse. Prefix and path vary per call: MIN_VERSION
 * combines the V2 prefix with versao_minima, while LOGIN has no prefix at all.
 */
package br.com.lanlelin.jaya.network.api

import br.com.lanlelin.jaya.network.apiMockResponseService.MockedDataResponse

enum class RequestsRules(
    val endpoint: String,
    private val apiRoute: String,
    val method: RequestTypes,
    val mockedResponse: MockedDataResponse,
) {
    MIN_VERSION(Endpoints.MIN_VERSION, ApiRoutes.V2, RequestTypes.GET, MockedDataResponse.getMinVersion),
    /**
     * OFF_TOKEN and LOGIN share path, empty prefix and POST, and differ only in their mocked
     * response.
     */
    OFF_TOKEN(Endpoints.OFF_TOKEN, ApiRoutes.NO_ROUTE, RequestTypes.POST, MockedDataResponse.getOffToken),
    LOGIN(Endpoints.LOGIN, ApiRoutes.NO_ROUTE, RequestTypes.POST, MockedDataResponse.basicLogin),
    LOGIN_IDIOMS(Endpoints.LOGIN_IDIOMS, ApiRoutes.V3, RequestTypes.GET, MockedDataResponse.getLanguages),
    COUNTRIES(Endpoints.COUNTRIES, ApiRoutes.V2, RequestTypes.GET, MockedDataResponse.getCountries),
    DOC_TYPES(Endpoints.DOC_TYPES, ApiRoutes.V2, RequestTypes.GET, MockedDataResponse.getDocTypes),
    USERS(Endpoints.USERS, ApiRoutes.V3, RequestTypes.POST, MockedDataResponse.getUserInfo),
    DEVICE_INFOS(Endpoints.DEVICE_INFOS, ApiRoutes.V3, RequestTypes.POST, MockedDataResponse.sendDeviceInfo),
    USER_INFO(Endpoints.USER_INFO, ApiRoutes.V2, RequestTypes.GET, MockedDataResponse.getUserInfo),
    LOCALE_LIST(Endpoints.LOCALE_LIST, ApiRoutes.V1, RequestTypes.GET, MockedDataResponse.getLocales),
    VACATION_LIST(Endpoints.VACATION_LIST, ApiRoutes.V3, RequestTypes.GET, MockedDataResponse.searchOpportunities),
    /**
     * VACATION_DETAILS and JOB_CLOSED match on path, route and verb, so only the mock tells them
     * apart.
     */
    VACATION_DETAILS(Endpoints.VACATION_DETAILS, ApiRoutes.V2, RequestTypes.GET, MockedDataResponse.getOpportunity),
    JOB_CLOSED(Endpoints.JOB_CLOSED, ApiRoutes.V2, RequestTypes.GET, MockedDataResponse.getJobClosed),
    TERMS_ACCEPTANCE(Endpoints.TERMS_ACCEPTANCE, ApiRoutes.V3, RequestTypes.PATH, MockedDataResponse.sendTermsAcceptance),
    JOB_APPLICATION(Endpoints.JOB_APPLICATION, ApiRoutes.V3, RequestTypes.POST, MockedDataResponse.jobApplication),
    REGISTER_DEVICE(Endpoints.REGISTER_DEVICE, ApiRoutes.V2, RequestTypes.POST, MockedDataResponse.registerDevice),
    DELETION_ACCOUNT_REQUEST(Endpoints.DELETION_ACCOUNT_REQUEST, ApiRoutes.V3, RequestTypes.DELETE, MockedDataResponse.deleteAccount),
    DELETION_ACCOUNT_STATUS(Endpoints.DELETION_ACCOUNT_STATUS, ApiRoutes.V3, RequestTypes.GET, MockedDataResponse.checkDeletionSolicitaionInfo),
    /**
     * SAVED_SEARCH and SEND_SAVED_SEARCH share path and route and differ only by verb.
     * DELETE_SAVED_SEARCH sits on V2 instead.
     */
    SAVED_SEARCH(Endpoints.SAVED_SEARCH, ApiRoutes.V3, RequestTypes.GET, MockedDataResponse.getFavoritesSearch),
    SEND_SAVED_SEARCH(Endpoints.SEND_SAVED_SEARCH, ApiRoutes.V3, RequestTypes.POST, MockedDataResponse.saveFavoriteSearch),
    DELETE_SAVED_SEARCH(Endpoints.DELETE_SAVED_SEARCH, ApiRoutes.V2, RequestTypes.DELETE, MockedDataResponse.removeFavoriteSearch),
    HISTORIC_CARD_LIST(Endpoints.HISTORIC_CARD_LIST, ApiRoutes.V2, RequestTypes.GET, MockedDataResponse.getHistoricCard),
    HISTORIC_LIST_PAGE(Endpoints.HISTORIC_LIST_PAGE, ApiRoutes.V2, RequestTypes.GET, MockedDataResponse.getAllHistoric),
    TIP_OF_THE_DAY(Endpoints.TIP_OF_THE_DAY, ApiRoutes.V3, RequestTypes.GET, MockedDataResponse.getTipOfTheDay),
    /**
     * The endpoint begins with a slash, as DELETION_ACCOUNT_STATUS's does, unlike most of its
     * neighbours.
     */
    HISTORIC_STATUS(Endpoints.HISTORIC_STATUS, ApiRoutes.V3, RequestTypes.GET, MockedDataResponse.getStatusHistoric),
    MATCH_OF_THE_DAY(Endpoints.MATCH_OF_THE_DAY, ApiRoutes.V3, RequestTypes.GET, MockedDataResponse.getMatchOfTheDay),
    UPLOAD_USER_PHOTO(Endpoints.UPLOAD_USER_PHOTO, ApiRoutes.V2, RequestTypes.POST, MockedDataResponse.uploadUserPicture),
    ROLES(Endpoints.ROLES, ApiRoutes.V2, RequestTypes.GET, MockedDataResponse.getRoles),
    /**
     * Same path as SAVE_RECENT_SEARCHES but under V2 with GET, whereas saving goes to V3 with
     * POST.
     */
    GET_RECENT_SEARCHES(Endpoints.GET_RECENT_SEARCHES, ApiRoutes.V2, RequestTypes.GET, MockedDataResponse.getRecentSearches),
    SAVE_RECENT_SEARCHES(Endpoints.SAVE_RECENT_SEARCHES, ApiRoutes.V3, RequestTypes.POST, MockedDataResponse.saveRecentSearches);
}
