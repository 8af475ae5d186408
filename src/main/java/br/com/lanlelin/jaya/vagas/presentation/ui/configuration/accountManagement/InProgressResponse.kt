/*
 * The three outcomes of the deletion-request check that the fragment routes on.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement

enum class InProgressResponse {
    IN_PROGRESS,
    NOT_FOUND,
    ERROR_RESPONSE
}
