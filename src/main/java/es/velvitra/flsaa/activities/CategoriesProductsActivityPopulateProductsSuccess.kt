/*
 * Success callback for a products request. Unless a search is running, a "success" answer replaces
 * the adapter's items on the UI thread with a new list holding one product-layout item per data
 * entry. Any other status shows an "error" toast. The progress popup is then hidden in every case,
 * including when the result was dropped because of a search.
 */
package es.velvitra.flsaa.activities

import android.util.Log
import android.view.View
import android.widget.Toast
import com.github.kittinunf.fuel.json.FuelJson
import es.velvitra.flsaa.R
import es.velvitra.flsaa.adapters.Utils.GenericClass

internal class CategoriesProductsActivityPopulateProductsSuccess(
  private val activity: CategoriesProductsActivity
) : Function1<FuelJson, Unit> {
  override fun invoke(it: FuelJson) {
    // Results are dropped while a search is running
    if (!activity.onSearch) {
      val response = it.obj()
      Log.d("responseProducts", response.toString())
      if (response.getString("status") == "success") {
        val data = response.getJSONArray("data")
        activity.runOnUiThread {
          activity.adapter.removeItems()
          // A new list is assigned rather than the old one cleared, so the adapter receives only
          // this response's products.
          activity.products = arrayListOf()
          repeat(data.length()) { i ->
            activity.products.add(
                GenericClass(
                    data[i],
                    R.layout.layout_item_product
                )
            )
          }
          activity.adapter.setItems(activity.products)
        }
      } else {
        Toast.makeText(activity, "error", Toast.LENGTH_LONG).show()
      }
    }
    // This runs outside the onSearch check, so a dropped result still ends the loading state.
    activity.runOnUiThread { activity.binding.progressInclude.popupProgress.visibility = View.GONE }
  }
}
