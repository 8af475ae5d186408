/*
 * Callbacks that report a device-registration HTTP status or a failure.
 */
package br.com.lanlelin.jaya.vagas.presentation.services

interface DeviceRegisteredDelegate {

    fun onSuccessDeviceRegistered(statusCode: Int)

    fun onErrorDeviceRegistered()

}
