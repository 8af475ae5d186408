/*
 * Pushes a HistoricStatusFragment onto the dashboard container under a fixed tag and records the
 * transaction on the back stack, so Back removes it. Both functions do nothing when the manager is
 * null and differ only in how they commit.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic

import androidx.fragment.app.FragmentManager
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.status.HistoricStatusFragment

class HistoricHelper {

    companion object {
        fun openHistoricStatus(
                fragmentManager: FragmentManager?,
                fragment: HistoricStatusFragment,
        ) {
            fragmentManager
                ?.beginTransaction()
                ?.apply {
                    // add, not replace, keeps the current fragment under the new one.
                    add(
                        R.id.container_dashboard,
                        fragment,
                        "HistoricStatusFragment"
                    )
                    addToBackStack(null)
                }
                ?.commit()
        }

        /**
         * Uses commitAllowingStateLoss, so the transaction is still committed after the host has
         * saved its state instead of throwing; the change may then be lost on restore.
         */
        fun addHistoricStatus(
                fragmentManager: FragmentManager?,
                fragment: HistoricStatusFragment,
        ) {
            fragmentManager
                ?.beginTransaction()
                ?.apply {
                    add(
                        R.id.container_dashboard,
                        fragment,
                        "HistoricStatusFragment"
                    )
                    addToBackStack(null)
                }
                ?.commitAllowingStateLoss()
        }
    }
}
