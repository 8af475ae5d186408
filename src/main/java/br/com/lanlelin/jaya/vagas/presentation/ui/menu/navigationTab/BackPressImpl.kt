package br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab

import androidx.fragment.app.Fragment

/**
 * Back handling for a fragment that stacks child screens in its own child fragment manager (a tab
 * root, or a screen opened inside one). With no child back stack the press is not handled here.
 * Otherwise the child on top is asked first, and when it does not consume the press it is popped.
 */
class BackPressImpl(private val parentFragment: Fragment?) : OnBackPressListener {

    override fun onBackPressed(): Boolean {
        // A null or detached parent has no child manager to ask, and reading childFragmentManager
        // before attach throws; false lets the caller handle back.
        val fragment = parentFragment ?: return false
        if (!fragment.isAdded) {
            return false
        }
        val childFragmentManager = fragment.childFragmentManager
        if (childFragmentManager.backStackEntryCount == 0) {
            return false
        }
        // The screen shown on top is the last added one that is on screen.
        val childFragment = childFragmentManager.fragments
            .lastOrNull { it is OnBackPressListener && it.isVisible } as OnBackPressListener?
        if (childFragment == null || !childFragment.onBackPressed()) {
            // Immediate, so the stack count is already lower when the next press arrives.
            childFragmentManager.popBackStackImmediate()
        }
        // With entries on the child stack the press is always consumed, whether the child handled
        // it or was popped.
        return true
    }
}
