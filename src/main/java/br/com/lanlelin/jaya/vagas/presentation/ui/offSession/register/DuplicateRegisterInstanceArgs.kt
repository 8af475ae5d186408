/*
 * Bundle keys for DuplicateRegisterFragment arguments, held in value.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register

enum class DuplicateRegisterInstanceArgs(val value: String) {
    IS_CURRICULUM("isCurriculum"),
    DOCUMENT("document")
}
