/*
 * Parcelable request body holding the app version, which Moshi serializes under the key versao.
 */
package br.com.lanlelin.jaya.vagas.data.services.deviceDetector

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.parcelize.Parcelize

@Parcelize
class DeviceAppVersionRequest (
    @field:Json(name = "versao")
    var appVersion: String
) : Parcelable
