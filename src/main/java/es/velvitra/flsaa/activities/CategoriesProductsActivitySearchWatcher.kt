/*
 * Text watcher for the search field that switches the activity between search and normal listing
 * after each edit. Only afterTextChanged acts. It sets onSearch, which the products callback reads
 * to drop listing results. It then requests either a search, the selected category's products, or
 * the categories.
 */
package es.velvitra.flsaa.activities

import android.text.Editable
import android.text.TextWatcher

class CategoriesProductsActivitySearchWatcher(
  private val activity: CategoriesProductsActivity
) : TextWatcher {
  override fun afterTextChanged(s: Editable?) {
    val length = activity.binding.include.edtSearch.text.toString().length
    // Search only from three characters on; otherwise fall back to the current listing
    if (length > 2) {
      // For example, "ab" (length 2) reloads the listing, while "abc" (length 3) sends a search
      // for "abc".
      activity.onSearch = true
      activity.populateSearch(activity.binding.include.edtSearch.text.toString())
    } else {
      activity.onSearch = false
      if (activity.selectedCategory != null) {
        activity.populateProducts(activity.selectedCategory!!)
      } else {
        // With no selected category the categories are reloaded, passing whether the categories
        // list is still empty.
        activity.populate(activity.categories.size == 0)
      }
    }
  }

  /**
   * The before-change and on-change hooks are required by TextWatcher and do nothing here.
   */
  override fun beforeTextChanged(
    text: CharSequence?,
    start: Int,
    count: Int,
    after: Int
  ) {
  }

  override fun onTextChanged(
    text: CharSequence?,
    start: Int,
    before: Int,
    count: Int
  ) {
  }
}
