/*
 * Shows one tutorial page whose text comes from the hosting TutorialActivity, looked up by the
 * section number stored in the fragment's arguments. newInstance stores the number in a Bundle.
 * onCreateView inflates the binding, onViewCreated sizes, pads and fills the title, and
 * onDestroyView drops the binding again, so the binding is usable only between those two
 * callbacks.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.lanlelin.jaya.vagas.databinding.ItemTutorialPagerBinding
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseFragment
import br.com.lanlelin.jaya.vagas.presentation.utils.Screen

/**
 * A tutorial page showing the label for its section.
 */
class TutorialPagerFragment : BaseFragment() {

    private var _binding: ItemTutorialPagerBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!
    /**
     * Passed straight to setPadding, which takes pixels, on both the left and right sides.
     */
    private val titleTextSidePadding = 32

    companion object {
        /**
         * The fragment argument representing the section number for a fragment.
         */
        private const val ARG_SECTION_NUMBER = "section_number"

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        fun newInstance(sectionNumber: Int): TutorialPagerFragment {
            return TutorialPagerFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_SECTION_NUMBER, sectionNumber)
                }
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        _binding = ItemTutorialPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Screen(resources).run {
            // Text size is the screen width over 24, capped at 18. A width of 360 gives 15, while
            // 720 gives 30, which is cut to 18. setTextSize(Float) reads the value as sp.
            var textSize = width.toFloat() / 24f
            textSize = if (textSize > 18) 18f else textSize
            binding.titleTextView.run {
                setTextSize(textSize)
                setPadding(titleTextSidePadding, 0, titleTextSidePadding, 0)
                // Without arguments the text becomes null. The cast throws unless the host
                // activity is a TutorialActivity.
                text = arguments?.getInt(ARG_SECTION_NUMBER)?.let {
                    (activity as TutorialActivity).getTutorialLabel(it)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy so the fragment does not hold it after the view is
        // destroyed.
        _binding = null
    }

}
