/*
 * Callback that runs the blocked action once the user chooses to go on.
 */
package br.com.lanlelin.jaya.vagas.data.services.tappingJack

interface TapJackingApplyActionListener {
    fun applyAction()
}
