package es.velvitra.flsaa.fragments.detail

import androidx.core.text.HtmlCompat
import es.velvitra.flsaa.Utils.BaseFragment
import es.velvitra.flsaa.databinding.FragmentDetailTextBinding

class IngredientFragment(private val ingredients: String) :
    BaseFragment<FragmentDetailTextBinding>(FragmentDetailTextBinding::inflate) {

    override fun FragmentDetailTextBinding.initialize() {
        txtDetailText.text = HtmlCompat.fromHtml(ingredients, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
