/*
 * Two-state result returned by both the signature check and the installer check.
 */
package br.com.lanlelin.jaya.vagas.data.services.appSignature

enum class ValidationCheck {
    VALID, INVALID
}
