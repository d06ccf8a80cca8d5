/*
 * Failure callback for the products request. It hides the progress popup on the UI thread, logs
 * the error message with "e" appended and shows it in a long toast.
 */
package es.velvitra.flsaa.activities

import android.util.Log
import android.view.View
import android.widget.Toast
import com.github.kittinunf.fuel.core.FuelError

internal class CategoriesProductsActivityPopulateProductsFailure(
  private val activity: CategoriesProductsActivity
) : Function1<FuelError, Unit> {
  override fun invoke(it: FuelError) {
    activity.runOnUiThread { activity.binding.progressInclude.popupProgress.visibility = View.GONE }
    Log.e("response", it.localizedMessage + "e")
    Toast.makeText(activity, it.localizedMessage, Toast.LENGTH_LONG).show()
  }
}
