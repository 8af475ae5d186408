package br.com.lanlelin.jaya.vagas.data.services.appSignature

/**
 * The steps of the signature check that can fail. The message prefixes the Crashlytics log line
 * (followed by the exception's own message) and the key names the recorded Throwable.
 */
enum class CrashlyticsSignatureCheckedException(val message: String, val key: String) {
    /**
     * Both messages end in a colon and a space, so the exception's own message follows directly in
     * the log line.
     */
    SIGNATURE_CHECK(
        message = "Falha ao comparar a assinatura do aplicativo: ",
        key = "signature_check_failed"
    ),
    SIGNATURE_COLLECT(
        message = "Falha ao ler as assinaturas do aplicativo: ",
        key = "signature_collect_failed"
    )
}
