/*
 * UserDataObserver tells this listener whether the user-data request succeeded or failed.
 */
package br.com.lanlelin.jaya.vagas.presentation.services

interface UserDataListener {

    fun userDataFailed()

    fun userDataReceived()

}
