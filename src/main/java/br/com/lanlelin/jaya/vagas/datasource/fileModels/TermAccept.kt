/*
 * Stored state of the first and updated terms acceptance: whether each was accepted, when, and
 * whether it was sent successfully. Two read-only flags are derived from the first-terms fields.
 */
package br.com.lanlelin.jaya.vagas.datasource.fileModels

import androidx.annotation.Keep

@Keep
class TermAccept(
    var firstTermsAccepted: Boolean = false,
    var firstTermAcceptedDate: String?,
    var firstTermsAcceptedSuccessfulSent: Boolean = false,
    var updateTermsAccepted: Boolean = false,
    var updateTermsAcceptedDate: String? = null,
    var updateTermsAcceptedSuccessfulSent: Boolean = false
) {
    // Snapshot of the first terms state taken at construction time
    val firstTermsCollectWasShowed = firstTermAcceptedDate != null
    val firstTermsCollectWasAccepted = firstTermsAccepted
}
