/*
 * Success callback for the categories-with-products request. A "success" status stores the data
 * array on the activity and saves it as a string under CATEGORIES_WITH_PRODUCTS in the products
 * file. Any other status shows a generic "error" toast.
 */
package es.velvitra.flsaa.activities

import android.util.Log
import android.widget.Toast
import com.github.kittinunf.fuel.json.FuelJson
import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.SharedPreferences

internal class CategoriesProductsActivityPopulateCategoriesWithProductsSuccess(
  private val activity: CategoriesProductsActivity
) : Function1<FuelJson, Unit> {
  override fun invoke(it: FuelJson) {
    val response = it.obj()
    Log.d("responseWithProducts", response.toString())
    if (response.getString("status") == "success") {
      // The activity field is set first, so the saved string is the same array the activity now
      // holds.
      activity.categoriesWithProducts = response.getJSONArray("data")
      SharedPreferences.setPrefences(
          activity,
          Constants.PRODUCTS_FILE,
          Constants.CATEGORIES_WITH_PRODUCTS,
          activity.categoriesWithProducts.toString()
      )
    } else {
      Toast.makeText(activity, "error", Toast.LENGTH_LONG).show()
    }
  }
}
