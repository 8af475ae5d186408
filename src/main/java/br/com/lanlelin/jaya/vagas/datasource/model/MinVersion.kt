package br.com.lanlelin.jaya.vagas.datasource.model

import android.content.pm.PackageManager
import br.com.lanlelin.jaya.vagas.presentation.utils.Version
import com.squareup.moshi.Json

class MinVersion(@field:Json(name = "versao_minima")
                 val minVersion: String) {
    /**
     * True only when the app version sorts strictly below the server minimum. For example "1.2"
     * against "1.10" depends on how Version compares parts, not on string order.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun isNotValid(appVersion: String): Boolean {
        //verificar se a versão local é menor que a versão obrigatória
        return (Version(appVersion) < Version(minVersion))
    }
}
