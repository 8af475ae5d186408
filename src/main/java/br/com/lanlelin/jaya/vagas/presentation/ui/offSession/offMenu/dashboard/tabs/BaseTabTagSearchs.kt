package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.dashboard.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseFragment

/**
 * Shared base for the dashboard tab fragments; subclasses own the binding and forward tag clicks
 * to listener. A tab the system recreates has no listener until the dashboard replaces it.
 */
open class BaseTabTagSearchs(val listener: TabTagListener? = null): BaseFragment() {
    protected var baseBinding: ViewBinding? = null
    /**
     * Throws if read before a subclass assigns baseBinding or after onDestroyView clears it, so
     * only use it between those two points.
     */
    protected val binding get() = baseBinding!!

    protected fun jobTabTagListener(eventId: Int) =
        View.OnClickListener {
            listener?.tabTagClickResults(eventId)
        }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = binding.root
        setHasOptionsMenu(true)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding the old view hierarchy after
        // its view is destroyed.
        baseBinding = null
    }

}
