/*
 * Supplies the header, title and message strings for the configuration variant of the off-session
 * common menu screen, reading each from resources through the given context on every access.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.common

import android.content.Context

import br.com.lanlelin.jaya.vagas.R

class CommonConfigurationAlertOffItem(val context: Context) : ICommonMenuItens {

    override val commonHeaderTitle: String
        get() = context.getString(R.string.header_common_config)

    override val commonTitle: String
        get() = context.getString(R.string.title_common_config)

    override val commonMessage: String
        get() = context.getString(R.string.message_common_config)

}
