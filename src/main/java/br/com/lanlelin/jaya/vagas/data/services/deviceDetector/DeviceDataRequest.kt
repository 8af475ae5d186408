/*
 * Parcelable request body that groups the OS, model and app version objects with a root flag.
 * Moshi maps each field to the JSON key in its annotation.
 */
package br.com.lanlelin.jaya.vagas.data.services.deviceDetector

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.parcelize.Parcelize

@Parcelize
class DeviceDataRequest(
    @field:Json(name = "sistema_operacional")
    var soRequest: DeviceSORequest,
    @field:Json(name = "dispositivo")
    var deviceModel: DeviceModelRequest,
    @field:Json(name = "aplicativo")
    var appVersion: DeviceAppVersionRequest,
    @field:Json(name = "root")
    var isRooted: Boolean
) : Parcelable
