package es.velvitra.flsaa.fragments.detail

import android.os.Bundle
import androidx.core.text.HtmlCompat
import es.velvitra.flsaa.Utils.BaseFragment
import es.velvitra.flsaa.databinding.FragmentDetailTextBinding

// Shows a product text (HTML); the other text tabs show theirs the same way.
// The text goes in the arguments, which the system keeps when it recreates the fragment
open class DescriptionFragment(description: String) :
    BaseFragment<FragmentDetailTextBinding>(FragmentDetailTextBinding::inflate) {

    /**
     * Set in init so that every constructor, the empty one included, leaves a "text" argument.
     * This is what the !! below relies on.
     */
    init {
        arguments = Bundle().apply { putString("text", description) }
    }

    constructor() : this("")

    override fun FragmentDetailTextBinding.initialize() {
        // Legacy mode separates block elements by blank lines.
        txtDetailText.text = HtmlCompat.fromHtml(requireArguments().getString("text")!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
