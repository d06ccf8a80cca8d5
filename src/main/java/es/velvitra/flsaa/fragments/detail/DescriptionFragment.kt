package es.velvitra.flsaa.fragments.detail

import androidx.core.text.HtmlCompat
import es.velvitra.flsaa.Utils.BaseFragment
import es.velvitra.flsaa.databinding.FragmentDetailTextBinding

// Shows a product text (HTML); the other text tabs show theirs the same way
open class DescriptionFragment(private val description: String) :
    BaseFragment<FragmentDetailTextBinding>(FragmentDetailTextBinding::inflate) {

    override fun FragmentDetailTextBinding.initialize() {
        txtDetailText.text = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
