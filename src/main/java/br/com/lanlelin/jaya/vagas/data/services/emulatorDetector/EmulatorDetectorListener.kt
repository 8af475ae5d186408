/*
 * Callbacks reporting whether the app runs on an emulator or a device.
 */
package br.com.lanlelin.jaya.vagas.data.services.emulatorDetector

interface EmulatorDetectorListener {
    fun isAnEmulator()
    fun isAnDevice()
}
