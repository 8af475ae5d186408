/*
 * Text contract that CommonOffMenuFragment reads to fill its header, title and message.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.common

interface ICommonMenuItens {

    val commonHeaderTitle: String

    val commonTitle: String

    val commonMessage: String

}
