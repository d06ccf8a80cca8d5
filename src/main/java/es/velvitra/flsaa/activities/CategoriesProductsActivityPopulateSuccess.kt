/*
 * Success callback for the categories request. A "success" status stores the data array as a
 * string under CATEGORIES_ARRAY in the categories file. If the activity is on its category page,
 * the callback also replaces the adapter's category list on the UI thread, adding one
 * category-layout item per entry. Any other status shows an "error" toast. The progress popup is
 * hidden afterwards whatever the status.
 */
package es.velvitra.flsaa.activities

import android.util.Log
import android.view.View
import android.widget.Toast
import com.github.kittinunf.fuel.json.FuelJson
import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.SharedPreferences
import es.velvitra.flsaa.adapters.Utils.GenericClass

internal class CategoriesProductsActivityPopulateSuccess(
  private val activity: CategoriesProductsActivity
) : Function1<FuelJson, Unit> {
  override fun invoke(it: FuelJson) {
    val response = it.obj()
    Log.d("response", response.toString())
    if (response.getString("status") == "success") {
      val data = response.getJSONArray("data")
      SharedPreferences.setPrefences(
          activity, Constants.CATEGORIES_FILE, Constants.CATEGORIES_ARRAY, data
          .toString()
      )
      activity.runOnUiThread {
        // The response is saved even when the category page is not shown; only the list update is
        // skipped.
        if (activity.isCategoryPage) {
          // Old items are removed only when the list already holds some, so a reload replaces the
          // earlier entries instead of appending to them.
          if (activity.categories.size != 0) {
            activity.adapter.removeItems()
            activity.categories.clear()
          }
          repeat(data.length()) { i ->
            activity.categories.add(
                GenericClass(
                    data[i],
                    R.layout.layout_item_category
                )
            )
          }
          activity.adapter.setItems(activity.categories)
        }
      }
    } else {
      Toast.makeText(activity, "error", Toast.LENGTH_LONG).show()
    }
    // This is outside the status check, so both the success and error answers end the loading
    // state.
    activity.runOnUiThread {
      activity.binding.progressInclude.popupProgress.visibility = View.GONE
    }
  }
}
