/*
 * Parcelable snapshot of OS, model, app version and root state, which DeviceDetectionAsyncTask
 * persists and compares.
 */
package br.com.lanlelin.jaya.vagas.data.services.deviceDetector

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class Device(
    var soName: String,
    var soVersion: String,
    var deviceModel: String,
    var appVersion: String,
    var isDeviceRooted: Boolean
) : Parcelable
