/*
 * Turns app screen views and user actions into analytics events, and passes errors to Crashlytics.
 * Every method builds a fresh Bundle, fills it with fixed keys and values plus any text the caller
 * supplies, and hands it to the injected FirebaseAnalytics instance in a single call, so no state
 * is kept between calls. Screen views are logged as the standard VIEW_ITEM event keyed by
 * ITEM_NAME, and most of them also carry the current user's id, read from SessionManager at call
 * time. Taps and other interactions are logged as a custom USER_INTERACTION event with five
 * EVENT_* keys, while the two Crashlytics methods skip FirebaseAnalytics entirely.
 */
package br.com.lanlelin.jaya.vagas.datasource.manager

import android.os.Bundle
import android.util.Log

import br.com.lanlelin.jaya.vagas.datasource.model.UserData

import com.crashlytics.android.Crashlytics
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Holds its two collaborators for its whole lifetime. sessionManager is used only to look up the
 * user id for screen-view events, and firebaseAnalytics receives every event except those sent
 * through Crashlytics. Methods are independent and can be called in any order.
 */
class FirebaseAnalyticsManager(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val sessionManager: SessionManager
) {

    /**
     * Logs VIEW_ITEM with ITEM_NAME "inicio" and no USER_ID. The same holds for sendLoginView and
     * sendRegisterView, so these three screens are never tagged with a user.
     */
    fun sendTutorialView() {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "inicio")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params)
    }

    /**
     * Same shape as sendTutorialView; only the ITEM_NAME value differs, and no USER_ID is
     * attached.
     */
    fun sendLoginView() {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "login")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params)
    }

    /**
     * Last of the three view events without USER_ID; each later view method adds the id.
     */
    fun sendRegisterView() {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "cadastro")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params)
    }

    fun sendSuccessRegisterView() {
        val params = Bundle()
        // The id is fetched from the session on each call and is not cached, so it reflects
        // whoever is in session at that moment. When getUser() returns null, or its id is null,
        // the elvis operator sends 0 instead.
        params.putInt("USER_ID", sessionManager.getUser()?.id ?: 0)
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "cadastro_sucesso")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params)
    }

    fun sendSearchView() {
        val params = Bundle()
        // Uses the same USER_ID rule as sendSuccessRegisterView. Every later view method repeats
        // that line, so a change to how the id is resolved has to be made in each of them.
        params.putInt("USER_ID", sessionManager.getUser()?.id ?: 0)
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "busca")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params)
    }

    /**
     * Differs from sendEmptySearchWithFiltersView only in ITEM_NAME; the caller decides whether
     * filters were active and picks the method.
     */
    fun sendEmptySearchView() {
        val params = Bundle()
        params.putInt("USER_ID", sessionManager.getUser()?.id ?: 0)
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "lista_sem_vagas")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params)
    }

    fun sendEmptySearchWithFiltersView() {
        val params = Bundle()
        params.putInt("USER_ID", sessionManager.getUser()?.id ?: 0)
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "lista_sem_vagas_com_filtros")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params)
    }

    fun sendCurriculumAlertView() {
        val params = Bundle()
        params.putInt("USER_ID", sessionManager.getUser()?.id ?: 0)
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "atencao_preencha_cv")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params)
    }

    fun sendSearchResultsView() {
        val params = Bundle()
        params.putInt("USER_ID", sessionManager.getUser()?.id ?: 0)
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "lista_vagas")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params)
    }

    /**
     * The job code is embedded in ITEM_NAME, so each job produces its own item name: code "123"
     * gives "vaga - [123]", and an empty code gives "vaga - []".
     */
    fun sendSearchDetailsView(code: String) {
        val params = Bundle()
        params.putInt("USER_ID", sessionManager.getUser()?.id ?: 0)
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "vaga - [$code]")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params)
    }

    fun sendJobIncompatibleView() {
        val params = Bundle()
        params.putInt("USER_ID", sessionManager.getUser()?.id ?: 0)
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "vaga_incompativel")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params)
    }

    /**
     * Its ITEM_NAME "aviso_teste_desktop" is the same string that sendTouchSendEmail uses as
     * EVENT_CAT, which links this screen view to the tap made on that screen.
     */
    fun sendJobApplicationWithTestsView() {
        val params = Bundle()
        params.putInt("USER_ID", sessionManager.getUser()?.id ?: 0)
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "aviso_teste_desktop")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params)
    }

    fun sendJobSuccessView() {
        val params = Bundle()
        params.putInt("USER_ID", sessionManager.getUser()?.id ?: 0)
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "candidatura_sucesso")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params)
    }

    fun sendConfigurationView() {
        val params = Bundle()
        params.putInt("USER_ID", sessionManager.getUser()?.id ?: 0)
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "configuracoes")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params)
    }

    fun sendCurriculumView() {
        val params = Bundle()
        params.putInt("USER_ID", sessionManager.getUser()?.id ?: 0)
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "meu_curriculo")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params)
    }

    fun sendTermsView() {
        val params = Bundle()
        params.putInt("USER_ID", sessionManager.getUser()?.id ?: 0)
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "termos_uso")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params)
    }

    fun sendHelpView() {
        val params = Bundle()
        params.putInt("USER_ID", sessionManager.getUser()?.id ?: 0)
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "ajuda")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params)
    }

    fun sendSavedSearchView() {
        val params = Bundle()
        params.putInt("USER_ID", sessionManager.getUser()?.id ?: 0)
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "vagas_salvas")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params)
    }

    fun sendTipOfTheDayCardView() {
        val params = Bundle()
        params.putInt("USER_ID", sessionManager.getUser()?.id ?: 0)
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "dash_dica_do_dia")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params)
    }

    /**
     * The title is appended after a fixed prefix, so a title "Entrevista" gives ITEM_NAME "dica -
     * Entrevista". Every distinct title therefore becomes a distinct item name.
     */
    fun sendTipOfTheDayView(tipOfTheDayTitle: String) {
        val params = Bundle()
        params.putInt("USER_ID", sessionManager.getUser()?.id ?: 0)
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "dica - $tipOfTheDayTitle")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params)
    }

    /**
     * Pairs with sendHistoricListView and sendHistoricStatusView; the three differ only by
     * ITEM_NAME.
     */
    fun sendHistoricCardView() {
        val params = Bundle()
        params.putInt("USER_ID", sessionManager.getUser()?.id ?: 0)
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "dash_historico")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params)
    }

    fun sendHistoricListView() {
        val params = Bundle()
        params.putInt("USER_ID", sessionManager.getUser()?.id ?: 0)
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "historico_completo")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params)
    }

    fun sendHistoricStatusView() {
        val params = Bundle()
        params.putInt("USER_ID", sessionManager.getUser()?.id ?: 0)
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "status_historico")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params)
    }

    /**
     * Last screen-view method; from here on, events go to USER_INTERACTION and carry no USER_ID.
     */
    fun sendMatchCardView() {
        val params = Bundle()
        params.putInt("USER_ID", sessionManager.getUser()?.id ?: 0)
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "dash_match_do_dia")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params)
    }

    /**
     * Clicks
     */

    fun sendTouchRegister() {
        // Every USER_INTERACTION event sets the same five keys. EVENT_CAT and EVENT_ACT are
        // Strings, EVENT_LAB is either the Boolean false or a String depending on the method,
        // EVENT_VAL is always the Int 0, and EVENT_NI is always false. Anything that reads
        // EVENT_LAB has to handle both types.
        val params = Bundle()
        params.putString("EVENT_CAT", "início")
        params.putString("EVENT_ACT", "Quero me Cadastrar")
        params.putBoolean("EVENT_LAB", false)
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        // Logged under a custom event name, not a FirebaseAnalytics.Event constant. All
        // interaction methods share this name and differ only in their bundle contents.
        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    /**
     * Shares EVENT_CAT "início" with sendTouchRegister; the two are told apart only by EVENT_ACT.
     */
    fun sendTouchLogin() {
        val params = Bundle()
        params.putString("EVENT_CAT", "início")
        params.putString("EVENT_ACT", "Entrar")
        params.putBoolean("EVENT_LAB", false)
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    /**
     * EVENT_LAB is always a String here. On success it is "SUCESSO" and errorsFields is ignored.
     * Otherwise the list's toString is placed in the template: listOf("email", "senha") gives
     * "ERR:[email, senha]", an empty list gives "ERR:[]", and null gives "ERR:null".
     */
    fun sendActionRegister(isSuccess: Boolean, errorsFields: List<String>?) {
        val params = Bundle()
        params.putString("EVENT_CAT", "Cadastro")
        params.putString("EVENT_ACT", "Enviar Cadastro")
        if (isSuccess) params.putString("EVENT_LAB", "SUCESSO")
        else params.putString("EVENT_LAB", "ERR:$errorsFields")
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)
        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    /**
     * Shares EVENT_CAT "Cadastro Sucesso" with sendTouchShowCurriculumInSuccessRegister; the
     * EVENT_ACT value tells the two buttons apart.
     */
    fun sendTouchContinueInSuccessRegister() {
        val params = Bundle()
        params.putString("EVENT_CAT", "Cadastro Sucesso")
        params.putString("EVENT_ACT", "Quero explorar o aplicativo")
        params.putBoolean("EVENT_LAB", false)
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    fun sendTouchShowCurriculumInSuccessRegister() {
        val params = Bundle()
        params.putString("EVENT_CAT", "Cadastro Sucesso")
        params.putString("EVENT_ACT", "Quero preencher meu cv")
        params.putBoolean("EVENT_LAB", false)
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    /**
     * The action string is passed through unchanged as EVENT_ACT, so the caller decides which
     * login control is reported. EVENT_LAB stays false.
     */
    fun sendTouchButtonsLogin(action: String) {
        val params = Bundle()
        params.putString("EVENT_CAT", "Login")
        params.putString("EVENT_ACT", action)
        params.putBoolean("EVENT_LAB", false)
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    /**
     * Both inputs are packed into EVENT_ACT, not the label: input "android" with locale "Recife"
     * gives "[android / Recife]". An empty input gives "[ / Recife]".
     */
    fun sendActionSearch(input: String, locale: String) {
        val params = Bundle()
        params.putString("EVENT_CAT", "Busca")
        params.putString("EVENT_ACT", "[$input / $locale]")
        params.putBoolean("EVENT_LAB", false)
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    /**
     * Logs the tap on the screen reported by sendCurriculumAlertView, with a Boolean false label.
     */
    fun sendTouchCurriculum() {
        val params = Bundle()
        params.putString("EVENT_CAT", "Atenção preencha CV")
        params.putString("EVENT_ACT", "Preencher cv")
        params.putBoolean("EVENT_LAB", false)
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    /**
     * First of four methods that use category "vaga" and action "clique". Its String EVENT_LAB is
     * the only thing that separates it from sendTouchSearchInDetails, sendShareJobInDetails and
     * sendOpenSimilarJobInDetails.
     */
    fun sendTouchJobApplication() {
        val params = Bundle()
        params.putString("EVENT_CAT", "vaga")
        params.putString("EVENT_ACT", "clique")
        params.putString("EVENT_LAB", "botao-candidatura")
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    /**
     * Uses the same EVENT_ACT as sendTouchBackToResultsInSuccessView, so EVENT_CAT tells which
     * screen the tap came from. The caller's jobId goes into EVENT_LAB as given.
     */
    fun sendTouchBackToResultsInIncompatibleView(jobId: String) {
        val params = Bundle()
        params.putString("EVENT_CAT", "Vaga Incompátivel")
        params.putString("EVENT_ACT", "Voltar para o resultado de busca")
        params.putString("EVENT_LAB", jobId)
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    /**
     * Differs from sendTouchBackToResultsInIncompatibleView only in EVENT_CAT; the job id is again
     * the label.
     */
    fun sendTouchBackToResultsInSuccessView(jobId: String) {
        val params = Bundle()
        params.putString("EVENT_CAT", "Candidatura Sucesso")
        params.putString("EVENT_ACT", "Voltar para o resultado de busca")
        params.putString("EVENT_LAB", jobId)
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    /**
     * Shares category "Configurações" with sendTouchLinkInConfigView, but keeps a Boolean false
     * label, whereas that method sends a String.
     */
    fun sendTouchCurriculumInConfigView() {
        val params = Bundle()
        params.putString("EVENT_CAT", "Configurações")
        params.putString("EVENT_ACT", "Atualizar CV")
        params.putBoolean("EVENT_LAB", false)
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    /**
     * The link text becomes EVENT_LAB unchanged, so each distinct link shows up as its own label
     * under the same category and action.
     */
    fun sendTouchLinkInConfigView(link: String) {
        val params = Bundle()
        params.putString("EVENT_CAT", "Configurações")
        params.putString("EVENT_ACT", "Click Link")
        params.putString("EVENT_LAB", link)
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    /**
     * First of three close events that share EVENT_ACT "Fechar". Only EVENT_CAT identifies which
     * screen was closed.
     */
    fun sendTouchCloseInCurriculumView() {
        val params = Bundle()
        params.putString("EVENT_CAT", "Meu curriculo")
        params.putString("EVENT_ACT", "Fechar")
        params.putBoolean("EVENT_LAB", false)
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    /**
     * Close event for the terms screen; same keys as sendTouchCloseInCurriculumView, with only the
     * category changed.
     */
    fun sendTouchCloseInTermsView() {
        val params = Bundle()
        params.putString("EVENT_CAT", "Termos de uso")
        params.putString("EVENT_ACT", "Fechar")
        params.putBoolean("EVENT_LAB", false)
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    /**
     * Close event for the help screen; identical to the other two close events apart from
     * EVENT_CAT.
     */
    fun sendTouchCloseInHelpView() {
        val params = Bundle()
        params.putString("EVENT_CAT", "Ajuda")
        params.putString("EVENT_ACT", "Fechar")
        params.putBoolean("EVENT_LAB", false)
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    /**
     * EVENT_CAT reuses the ITEM_NAME string from sendJobApplicationWithTestsView instead of a
     * readable category.
     */
    fun sendTouchSendEmail() {
        val params = Bundle()
        params.putString("EVENT_CAT", "aviso_teste_desktop")
        params.putString("EVENT_ACT", "Enviar para Email")
        params.putBoolean("EVENT_LAB", false)
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    /**
     * Shares category "Push" with sendTouchNotification. EVENT_ACT separates received from tapped,
     * and the notification text goes into EVENT_LAB.
     */
    fun sendNotificationsReceived(text: String) {
        val params = Bundle()
        params.putString("EVENT_CAT", "Push")
        params.putString("EVENT_ACT", "Recebimento push")
        params.putString("EVENT_LAB", text)
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    /**
     * Same shape as sendNotificationsReceived with a different EVENT_ACT, so the two counts can be
     * compared for the same text label.
     */
    fun sendTouchNotification(text: String) {
        val params = Bundle()
        params.putString("EVENT_CAT", "Push")
        params.putString("EVENT_ACT", "Click Notificação")
        params.putString("EVENT_LAB", text)
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    /**
     * Shares category "dashboard" with sendTouchPhotoInDashboard; the two differ only by
     * EVENT_ACT.
     */
    fun sendTouchCurriculumInDashboard() {
        val params = Bundle()
        params.putString("EVENT_CAT", "dashboard")
        params.putString("EVENT_ACT", "btn atualize seu cv")
        params.putBoolean("EVENT_LAB", false)
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    fun sendTouchPhotoInDashboard() {
        val params = Bundle()
        params.putString("EVENT_CAT", "dashboard")
        params.putString("EVENT_ACT", "Alterar foto")
        params.putBoolean("EVENT_LAB", false)
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    /**
     * The tip text goes into EVENT_LAB under a fixed category, so all tips are grouped together.
     */
    fun sendTouchTipOfTheDay(text: String) {
        val params = Bundle()
        params.putString("EVENT_CAT", "Dash - dica do dia")
        params.putString("EVENT_ACT", "click post")
        params.putString("EVENT_LAB", text)
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    /**
     * The text is used twice: in brackets inside EVENT_CAT, and unchanged as EVENT_LAB. For
     * example, "Entrevista" gives category "Dicas [Entrevista]", so each tip shared gets its own
     * category, unlike sendTouchTipOfTheDay.
     */
    fun sendTouchSharedTipOfTheDay(text: String) {
        val params = Bundle()
        params.putString("EVENT_CAT", "Dicas [${text}]")
        params.putString("EVENT_ACT", "click compartilhar post")
        params.putString("EVENT_LAB", text)
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    /**
     * Shares category "Dash - histórico" with sendTouchHistoricListItem; EVENT_ACT tells the
     * button from a list item.
     */
    fun sendTouchSeeMoreHistoric() {
        val params = Bundle()
        params.putString("EVENT_CAT", "Dash - histórico")
        params.putString("EVENT_ACT", "btn veja historico completo")
        params.putBoolean("EVENT_LAB", false)
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    fun sendTouchHistoricListItem() {
        val params = Bundle()
        params.putString("EVENT_CAT", "Dash - histórico")
        params.putString("EVENT_ACT", "Status da vaga")
        params.putBoolean("EVENT_LAB", false)
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    /**
     * Only interaction in category "Dash - match"; it carries no job data, with EVENT_LAB left
     * false.
     */
    fun sendTouchSeeJob() {
        val params = Bundle()
        params.putString("EVENT_CAT", "Dash - match")
        params.putString("EVENT_ACT", "Veja a descricao da vaga")
        params.putBoolean("EVENT_LAB", false)
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    /**
     * The on, off and open methods share category "Busca" and action "Alerta de Vaga", so
     * EVENT_LAB alone ("Ligar", "Desligar", "Abrir") tells them apart.
     */
    fun sendTouchSavedSearchOn() {
        val params = Bundle()
        params.putString("EVENT_CAT", "Busca")
        params.putString("EVENT_ACT", "Alerta de Vaga")
        params.putString("EVENT_LAB", "Ligar")
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    fun sendTouchSavedSearchOff() {
        val params = Bundle()
        params.putString("EVENT_CAT", "Busca")
        params.putString("EVENT_ACT", "Alerta de Vaga")
        params.putString("EVENT_LAB", "Desligar")
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    /**
     * Sends the same label "Abrir" as sendSearchByRecents, but under a different EVENT_ACT.
     */
    fun sendOpenSavedSearch() {
        val params = Bundle()
        params.putString("EVENT_CAT", "Busca")
        params.putString("EVENT_ACT", "Alerta de Vaga")
        params.putString("EVENT_LAB", "Abrir")
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    /**
     * Replaces the fixed "Abrir" label with the search data: role "designer" and local "SP" give
     * "[designer/SP]". Unlike sendActionSearch, there are no spaces around the slash, and the data
     * is in the label rather than the action.
     */
    fun sendOpenSavedSearchWithData(role: String, local: String) {
        val params = Bundle()
        params.putString("EVENT_CAT", "Busca")
        params.putString("EVENT_ACT", "Alerta de Vaga")
        params.putString("EVENT_LAB", "[$role/$local]")
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    /**
     * General
     */

    fun sendCrash(crashDescription: Throwable) {
        // Hands the throwable to Crashlytics as a non-fatal exception. Nothing is sent to
        // FirebaseAnalytics, and no user id is attached here.
        Crashlytics.logException(crashDescription)
    }

    /**
     * Writes the response text through Crashlytics at WARN priority under the tag
     * REQUEST_FAIL_RESPONSE. The string is passed unchanged, so its size and content are whatever
     * the caller supplies.
     */
    fun sendErrorResponseCrash(errorResponse: String) {
        Crashlytics.log(Log.WARN, "REQUEST_FAIL_RESPONSE", errorResponse)
    }

    /**
     * match may be null, and Bundle.putString accepts a null value, so a null match is stored as a
     * null EVENT_LAB rather than skipped.
     */
    fun sendBuildMatchByDay(match: String?) {
        val params = Bundle()
        params.putString("EVENT_CAT", "Deu match")
        params.putString("EVENT_ACT", "Match do dia encontrado")
        params.putString("EVENT_LAB", match)
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    /**
     * Same shape as sendBuildMatchByDay, including the nullable label; only EVENT_CAT and
     * EVENT_ACT differ, which separates a found match from an opened one.
     */
    fun sendSeeMatchByDay(match: String?) {
        val params = Bundle()
        params.putString("EVENT_CAT", "Match visualizado")
        params.putString("EVENT_ACT", "Match do dia aberto")
        params.putString("EVENT_LAB", match)
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    /**
     * Pairs with sendSearchByCustomRole. Both use action "Cargo Sugerido", and the label
     * "Utilizado" versus "Não Utilizado" records whether a suggested role was picked.
     */
    fun sendSearchBySuggestions() {
        val params = Bundle()
        params.putString("EVENT_CAT", "Busca")
        params.putString("EVENT_ACT", "Cargo Sugerido")
        params.putString("EVENT_LAB", "Utilizado")
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    /**
     * Uses a separate EVENT_ACT, "Busca Recente", inside the "Busca" category, with the label
     * "Abrir".
     */
    fun sendSearchByRecents() {
        val params = Bundle()
        params.putString("EVENT_CAT", "Busca")
        params.putString("EVENT_ACT", "Busca Recente")
        params.putString("EVENT_LAB", "Abrir")
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    /**
     * Complement of sendSearchBySuggestions; only EVENT_LAB differs.
     */
    fun sendSearchByCustomRole() {
        val params = Bundle()
        params.putString("EVENT_CAT", "Busca")
        params.putString("EVENT_ACT", "Cargo Sugerido")
        params.putString("EVENT_LAB", "Não Utilizado")
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    /**
     * The full job description goes into EVENT_LAB unchanged, so its length is whatever the caller
     * passes.
     */
    fun sendTouchSharedJobInResults(jobDescription: String) {
        val params = Bundle()
        params.putString("EVENT_CAT", "Busca")
        params.putString("EVENT_ACT", "Compartilhar vaga")
        params.putString("EVENT_LAB", jobDescription)
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    fun sendTouchSearchInDetails() {
        val params = Bundle()
        params.putString("EVENT_CAT", "vaga")
        params.putString("EVENT_ACT", "clique")
        params.putString("EVENT_LAB", "busca")
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    /**
     * One of the "vaga"/"clique" family; label "compartilhar-vaga" identifies the share button.
     */
    fun sendShareJobInDetails() {
        val params = Bundle()
        params.putString("EVENT_CAT", "vaga")
        params.putString("EVENT_ACT", "clique")
        params.putString("EVENT_LAB", "compartilhar-vaga")
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

    /**
     * Last of the "vaga"/"clique" family; label "abrir-vaga-similar" marks a similar job being
     * opened.
     */
    fun sendOpenSimilarJobInDetails() {
        val params = Bundle()
        params.putString("EVENT_CAT", "vaga")
        params.putString("EVENT_ACT", "clique")
        params.putString("EVENT_LAB", "abrir-vaga-similar")
        params.putInt("EVENT_VAL", 0)
        params.putBoolean("EVENT_NI", false)

        firebaseAnalytics.logEvent("USER_INTERACTION", params)
    }

}
