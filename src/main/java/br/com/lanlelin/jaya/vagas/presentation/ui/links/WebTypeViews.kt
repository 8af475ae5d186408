/*
 * Lists the pages shown in the in-app web view, each with a title string resource and its own
 * url(). TAP_JACKING_HELP and USB_DEBUGGING_HELP return a bare slug rather than an absolute
 * address.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.links

import br.com.lanlelin.jaya.vagas.R

/**
 * titleId is a var on a singleton constant, so a change made anywhere is seen by every later
 * reader of that constant.
 */
enum class WebTypeViews(var titleId: Int) {
    CURRICULUM(R.string.curriculum_screen_title){
        override fun url() : String {
            return "https://www.jobportal.example/servicos/curriculo?app_mobile=true"
        }
    },
    HELP(R.string.help_screen_title){
        override fun url() : String {
            return "https://ajuda.jobportal.example/portal/pt-br/kb/categoria/app-jobportal"
        }
    },
    ROOT_DETECTOR_HELP(titleId = R.string.help_screen_title){
        override fun url() : String = "https://ajuda.jobportal.example/portal/pt-br/kb/categoria"

    },
    TAP_JACKING_HELP(titleId = R.string.help_screen_title){
        override fun url() : String {
            return "sobreposicao-de-aplicativo"
        }
    },
    USB_DEBUGGING_HELP(titleId = R.string.help_screen_title){
        override fun url() : String = "depuracao-usb-ativada"
    },
    RECOVERY_PASSWORD(R.string.psswrd_recovery_screen_title){
        override fun url() : String {
            return "https://www.jobportal.example/servicos/candidato/recuperar-acesso"
        }
    },
    TERMS(R.string.terms_screen_title){
        override fun url() : String {
            return "https://www.jobportal.example/candidatos/termos-de-uso-aplicativo?app_mobile=true"
        }
    };

    /**
     * Abstract, so every constant must supply its own address.
     */
    abstract fun url(): String
}
