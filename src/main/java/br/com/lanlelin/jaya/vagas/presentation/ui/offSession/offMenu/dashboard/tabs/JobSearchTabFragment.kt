/*
 * Shows the job-search tab of the dashboard. It inflates its own binding into the base class's
 * baseBinding, then wires five role buttons so that each click hands the listener the string
 * resource id of a TabsJobEvents entry. With no listener, clicks do nothing. The base class clears
 * the binding in onDestroyView, so binding is only usable between these callbacks.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.dashboard.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import br.com.lanlelin.jaya.vagas.databinding.FragmentTabJobSearchBinding

class JobSearchTabFragment(listener: TabTagListener? = null) : BaseTabTagSearchs(listener) {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assigned here instead of calling super.onCreateView, because the base version reads
        // binding and would throw while baseBinding is still null.
        baseBinding = FragmentTabJobSearchBinding.inflate(inflater, container, false)
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast holds because onCreateView always stores this binding type.
        with(binding as FragmentTabJobSearchBinding) {
            receptionistButton.setOnClickListener(
                jobTabTagListener(
                    TabsJobEvents.RECEPTIONIST.textId
                )
            )
            nurseButton.setOnClickListener(
                jobTabTagListener(
                    TabsJobEvents.NURSE.textId
                )
            )
            humanResourcesButton.setOnClickListener(
                jobTabTagListener(
                    TabsJobEvents.HUMAN_RESOURCES.textId
                )
            )
            clerkButton.setOnClickListener(jobTabTagListener(TabsJobEvents.CLERK.textId))
            administrativeAssistantButton.setOnClickListener(
                jobTabTagListener(
                    TabsJobEvents.ADMINISTRATIVE_ASSISTANT.textId
                )
            )
        }
    }
}
