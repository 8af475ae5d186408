package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.dashboard.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import br.com.lanlelin.jaya.vagas.databinding.FragmentTabCommonSearchBinding

/**
 * The "common searches" tab of the off-session dashboard: trainee, temporary and PCD tags.
 */
class CommonSearchTabFragment(listener: TabTagListener? = null) : BaseTabTagSearchs(listener) {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Set before binding.root is read, since the base getter throws on null.
        baseBinding = FragmentTabCommonSearchBinding.inflate(inflater, container, false)
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding as FragmentTabCommonSearchBinding) {
            // Each button reports the string resource id of its entry, as the job tab does.
            traineeButton.setOnClickListener(jobTabTagListener(TabsCommonEvents.TRAINEE.textId))
            temporaryButton.setOnClickListener(jobTabTagListener(TabsCommonEvents.TEMPORARY.textId))
            PCDButton.setOnClickListener(jobTabTagListener(TabsCommonEvents.PCD.textId))
        }
    }
}
