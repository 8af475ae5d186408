/*
 * Callback the device data sender uses when its report fails.
 */
package br.com.lanlelin.jaya.vagas.data.services.deviceDetector

interface DeviceDetectionSenderListener {
    fun onRequestFail()
}
