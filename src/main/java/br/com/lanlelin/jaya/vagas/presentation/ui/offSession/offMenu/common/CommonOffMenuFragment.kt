/*
 * Fragment that shows one ICommonMenuItens as header, title and message, with a button that opens
 * registration. The view binding exists only between onCreateView and onDestroyView. onViewCreated
 * wires the button and fills the texts, and onResume re-enables the button that a click disabled.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.common

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import br.com.lanlelin.jaya.vagas.databinding.FragmentOffCommonAlertBinding
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register.RegisterActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionFragment

/**
 * With no commonItem, all three text views are set to null and show empty.
 */
class CommonOffMenuFragment(private val commonItem: ICommonMenuItens? = null) : SessionFragment() {

    private var _binding: FragmentOffCommonAlertBinding? = null

    /**
     * Throws if read outside the view lifecycle, that is before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentOffCommonAlertBinding.inflate(inflater, container, false)
        val root: View = binding.root
        setHasOptionsMenu(true)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.include.registerCommonAlertButton.setOnClickListener(registerClick)
        prepareView()
    }

    override fun onResume() {
        super.onResume()
        binding.include.registerCommonAlertButton.isEnabled = true
    }

    private fun prepareView() {
        binding.headerCommonAlert.text = commonItem?.commonHeaderTitle
        binding.include.titleCommonAlert.text = commonItem?.commonTitle
        binding.include.messageCommonAlert.text = commonItem?.commonMessage
    }

    // listeners

    private val registerClick = View.OnClickListener {
        // Disabled so repeated taps do not start RegisterActivity more than once; onResume turns
        // it back on when the user returns.
        binding.include.registerCommonAlertButton.isEnabled = false
        firebaseAnalyticsManager.sendTouchRegister()
        startActivity(Intent(context, RegisterActivity::class.java))
    }

    // view lifecycle

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
