/*
 * Holds the app's shared constants: web and API base addresses, help-article slugs, bundle and
 * intent extra keys, date formats and a date regex, fragments for matching email links,
 * notification channel values, and the application status steps. Each status step groups an ID
 * string, an off and an on drawable, a display name and a description. Strings used as bundle keys
 * must be written and read through the same constant to round-trip.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils

import br.com.lanlelin.jaya.vagas.R

object Constants {
    const val HELP_ROOT_ARTICLE = "https://ajuda.jobsite.example/portal/pt-br/kb/categoria"
    /**
     * Built from HELP_ROOT_ARTICLE by a string template, which still yields a compile-time
     * constant, so changing the root also moves this link.
     */
    const val HELP_LINK = "$HELP_ROOT_ARTICLE/app"

    /**
     * A bare slug, like HELP_USB_DEBUGGING_ARTICLE; it needs a base address before it forms a full
     * link.
     */
    const val HELP_TAPPING_JACK_ARTICLE = "sobreposicao-de-aplicativo"
    /**
     * Already carries a query string, so any extra parameter added to it must start with an
     * ampersand.
     */
    const val TERMS_LINK = "https://www.jobsite.example/candidatos/termos-de-uso-aplicativo?app_mobile=true"
    const val HELP_USB_DEBUGGING_ARTICLE = "depuracao-usb-ativada"
    const val APP_CENTER_ID = "YOUR_APP_CENTER_ID"
    /**
     * Callers that open this link receive it as written.
     */
    const val RECOVERY_PASSWORD_LINK = "https://www.jobsite.example/servicos/candidato/recuperar-acesso"
    const val UPDATE_CV_LINK = "https://www.jobsite.example/servicos/curriculo?app_mobile=true"
    const val EMAIL_SUPPORT = "support@jobsite.example"
    const val UNAVAILABLE_VALUE = "valor-indisponivel"
    const val DEFAULT_REMOTE_JOB_VALUE = "100% Home Office"
    /**
     * From here on most values are extra keys: a value put under one key is found only under the
     * same key, so renaming a value breaks extras written with the old spelling.
     */
    const val BUNDLE_TYPE_INTENT_NOTIFICATION = "notificationType"
    const val TIP_DATA = "tipOfTheDayData"
    const val TIP_PICTURE = "tipOfTheDayPicture"
    const val MIN_VERSION_VALUE = "minVersionValue"
    // Job Application
    const val BUNDLE_JOB_APPLICATION = "newJobApplication"
    const val BUNDLE_JOB_APPLICATION_PARENT_TYPE_VIEW = "jobApplicationTypeView"
    const val BUNDLE_JOB_APPLICATION_CARD_TYPE_VIEW = "jobApplicationCardTypeView"
    const val BUNDLE_JOB_APPLICATION_RESULT_TYPE_VIEW = "appliactionResultTypeView"
    const val BUNDLE_JOB_APPLICATION_ERROR = "jobApplicationError"
    const val BUNDLE_JOB_APPLICATION_MESSAGE = "jobApplicationMessage"
    // Job Details
    const val BUNDLE_JOB_DETAILS = "JOBDETAILS"
    // End Job Details
    // Job Application Result
    const val BUNDLE_JOB_APPLICATION_TYPE_SUCCESS = "success"
    // End Job Application Result
    const val BUNDLE_HISTORIC_TAG = "HistoricStatusFragment"
    const val BUNBLE_JOB_CARD = "jobCard"
    //Historic view
    const val BUNBLE_IS_STATUS_VIEW = "isStatusViewBundle"
    const val CHAT_PARAMS = "notification_vagas_chat"
    const val CHAT_ID = "notification_chat_id"
    const val GOOGLE_SEARCH = "vagas-de-"

    //Filter Saved
    const val BUNDLE_FILTER_SAVED = "filtrosSalvos"

    //Filtro Selected
    const val BUNDLE_FILTER_FACETS = "filterFacets"
    /**
     * Its value differs from BUNDLE_FILTER_SAVED despite the similar names, so the two keys can
     * sit in one bundle.
     */
    const val BUNDLE_FILTER = "filterSaved"
    const val BUNDLE_FACETS = "filterAreas"

    const val REQUEST_CODE_FORMS = 2

    const val DEFAULT_EXTERNAL_SEARCH_JOB_SOURCE = 17

    // -----
    // Cadastro
    // -----
    const val REGISTRATION_COMPLETE = "registrationComplete"
    const val BUNDLE_SEARCH_AUTOCOMPLETE_PLACE = "bundlePlace"

    // Saved Search
    const val BUNDLE_SAVED_SEARCH_TYPE_VIEW = "savedSearchTypeView"

    // ----
    // Search Results
    // ----
    const val BUNDLE_SEARCH_RESULTS_TYPE_VIEW = "searchResultsTypeView"
    /**
     * These values are short generic words, so another extra put into the same bundle under the
     * same word would replace the value.
     */
    const val BUNDLE_SEARCH_RESULTS_PLACE = "place"
    const val BUNDLE_SEARCH_RESULTS_OFFICE = "hierarchy"
    const val BUNDLE_SEARCH_RESULTS_SAVED_SEARCHS_ID = "savedSearchId"
    const val BUNDLE_SEARCH_RESULTS_SAVED_SEARCHS_FILTER = "savedSearchFilters"

    // ----
    // Search Job Details
    // ----
    const val BUNDLE_SEARCH_DETAILS_TYPE_VIEW = "searchDetailsTypeView"
    const val BUNDLE_SEARCH_DETAILS_CARD_TYPE_VIEW = "searchDetailsCardTypeView"

    const val BUNDLE_LINKS_VIEW_TYPE = "linksViewType"
    const val BUNDLE_LINKS_WEBVIEW_RETURN_TYPE = "webViewReturnType"
    const val BUNDLE_LINKS_URL = "linkUrl"
    const val BUNDLE_LINKS_TITLE = "linksTitle"
    const val BUNDLE_LINKS_JOB_ID = "formsJobId"
    const val BUNDLE_LINKS_AUTHENTICATION_TYPE_VIEW = "authenticationTypeView"

    /**
     * Has no trailing slash, so a joined path must supply its own leading slash.
     */
    const val BASE_URL = "https://apigateway.jobsite.example"
    /**
     * Zero-padded day, month and four-digit year, e.g. 05/03/1990; uppercase MM is months, whereas
     * lowercase mm would mean minutes.
     */
    const val AGE_DATETIME_FORMAT = "dd/MM/yyyy"
    /**
     * Checks only the shape of the format above: day 01 to 31, month 01 to 12, any four digits for
     * the year. 5/3/1990 fails for lack of zero padding, while 31/02/1990 passes, so a real date
     * check needs a parse.
     */
    const val AGE_DATETIME_REGEX =
        "^(3[01]|[12][0-9]|0[1-9])/(1[0-2]|0[1-9])/[0-9]{4}$"

    const val BASE_URL_SITE = "https://www.jobsite.example"
    /**
     * Package name, then scheme and host as path segments; the trailing slash lets a path be
     * appended directly.
     */
    const val BASE_APP_URI = "android-app://br.com.lanlelin.jaya.vagas/https/jobsite.example/"
    /**
     * Some fragments start with a slash, some do not, and EMAIL_LINK_TYPE_SEARCH is a query term
     * rather than a path, so each must keep its exact form.
     */
    const val EMAIL_LINK_TYPE_DETAILS = "/vagas/v"
    const val EMAIL_LINK_TYPE_CHAT = "chat"
    const val EMAIL_LINK_TYPE_HELP = "ajuda-candidatos"
    const val EMAIL_LINK_TYPE_RECOVERY_PASSWORD = "ajuda-candidatos/login-senha/recuperar-login"
    const val EMAIL_LINK_TYPE_RECOMMENDATIONS = "/servicos/recomendadas"
    const val EMAIL_LINK_TYPE_CURRICULUM = "AcessoCand"
    const val EMAIL_LINK_TYPE_SEARCH = "utm_term=Pesquisa"

    /**
     * "HH" is the 24-hour clock, so 13:00 and 01:00 format differently.
     */
    const val AMERICAN_DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss"

    const val EMAIL_INSTANCE_KEY = "email"

    // SFMC
    const val SFMC_MID = "YOUR_SFMC_MID"
    /**
     * A notification channel keeps its ID once created, so changing this value makes a new
     * channel; the label is the name users see.
     */
    const val SFMC_CUSTOM_CHANNEL_ID = "sfmcChannel"
    const val SFMC_CUSTOM_CHANNEL_LABEL = "Marketing Cloud Messages"
    const val SFMC_CATEGORY_KEY = "category"
    const val SENT_TOKEN_TO_SERVER = "sentTokenToServer"
    const val OPEN_TIP_OF_DAY_NOTIFICATION = "openTipOfTheDayDetails"

    // Push Notification to open a job opportunity
    const val URL_JOB_OPPORTUNITY_NOTIFICATION = "urlJobOpportunityLink"
    const val APP_VERSION = "11.6.0"

    // Intents notifications
    const val GO_TO_OFF_DASHBOARD = "go_to_off_dashboard"

    // -------- Application status steps

    const val CURRICULUM_VISUALIZED_ID = "curriculo_visualizado"
    /**
     * Icon IDs are val rather than const; every step in this block pairs an off and an on
     * drawable.
     */
    val CURRICULUM_VISUALIZED_ICON_OFF = R.drawable.ic_status_viewed_off
    val CURRICULUM_VISUALIZED_ICON_ON = R.drawable.ic_status_viewed_on
    const val CURRICULUM_VISUALIZED_NAME = "Currículo visualizado"
    const val CURRICULUM_VISUALIZED_DESCRIPTION = "A empresa abriu o seu currículo. O contato dependerá da análise do recrutador."

    const val CONFIRMED_CURRICULUM_ID = "curriculo_recebido"
    val CONFIRMED_CURRICULUM_ICON_OFF = R.drawable.ic_status_confirmed_off
    val CONFIRMED_CURRICULUM_ICON_ON = R.drawable.ic_status_confirmed_on
    const val CONFIRMED_CURRICULUM_NAME = "Candidatura confirmada"
    const val CONFIRMED_CURRICULUM_DESCRIPTION = "Seu currículo foi encaminhado para a empresa."

    const val PUBLISHED_VACANCY_ID = "vaga_publicada"
    val PUBLISHED_VACANCY_ICON_OFF = R.drawable.ic_status_published_off
    val PUBLISHED_VACANCY_ICON_ON = R.drawable.ic_status_published_on
    const val PUBLISHED_VACANCY_NAME = "Anúncio publicado"
    const val PUBLISHED_VACANCY_DESCRIPTION = "A empresa está aceitando candidaturas para esta vaga."

    const val VACANCY_CLOSED_ID = "vaga_encerrada"
    val VACANCY_CLOSED_ICON_OFF = R.drawable.ic_status_closed_off
    val VACANCY_CLOSED_ICON_ON = R.drawable.ic_status_closed_on
    const val VACANCY_CLOSED_NAME = "Vaga fechada"
    const val VACANCY_CLOSED_DESCRIPTION = "A empresa informou que não está mais selecionando para esta vaga."

    const val VACANCY_FINISHED_ID = "vaga_expirada"
    val VACANCY_FINISHED_ICON_OFF = R.drawable.ic_status_finished_off
    val VACANCY_FINISHED_ICON_ON = R.drawable.ic_status_finished_on
    const val VACANCY_FINISHED_NAME = "Anúncio encerrado"
    const val VACANCY_FINISHED_DESCRIPTION = "A empresa não aceita mais candidaturas para esta vaga."
}
