/*
 * Maps a registration error response into lists of field errors for identity, CPF, document and
 * birth date. Document errors carry a message and a code, and isCurriculum scans those messages
 * for the duplicate-registration marker.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json

class RegisterError(@field:Json(name = "erros")
                    val errors: Errors = Errors()) {
    class Errors(@field:Json(name = "identidade")
                 val identity: List<String>? = emptyList(),
                 @field:Json(name = "cpf")
                 val cpf: List<String>? = emptyList(),
                 @field:Json(name = "documento")
                 val document: List<ErrorDetail>? = emptyList(),
                 @field:Json(name = "data_de_nascimento")
                 val dateBirth: List<String>? = emptyList()) {
        class ErrorDetail(@field:Json(name = "message")
                          val message: String,
                          @field:Json(name = "code")
                          val code: String)

        //falso sem documentos ou quando algum erro indica cadastro duplicado
        fun isCurriculum(): Boolean {
            /**
             * A null list gives false through the elvis. An empty list gives true, because none
             * finds no message to reject.
             */
            return document?.none { it.message.contains("mini_cadastro_duplicado") } ?: false
        }
    }
}
