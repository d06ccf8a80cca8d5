/*
 * Holds the function that inflates the categories-products activity's view binding from a
 * LayoutInflater.
 */
package es.velvitra.flsaa.activities

import android.view.LayoutInflater
import es.velvitra.flsaa.databinding.ActivityCategoriesProductsBinding

internal object CategoriesProductsActivityBindingInflater : (LayoutInflater) -> ActivityCategoriesProductsBinding {
  override fun invoke(inflater: LayoutInflater): ActivityCategoriesProductsBinding =
      ActivityCategoriesProductsBinding.inflate(inflater)
}
