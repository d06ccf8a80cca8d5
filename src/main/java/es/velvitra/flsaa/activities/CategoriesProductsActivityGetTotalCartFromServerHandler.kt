/*
 * Callback for the cart request. On success it sets the shared qty to the number of cart entries
 * in the server's answer, rebuilds the local cart file from those entries and refreshes the cart
 * label. On failure it only refreshes the label from the stored cart. All view work runs on the UI
 * thread.
 */
package es.velvitra.flsaa.activities

import android.content.Intent
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.json.FuelJson
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.SharedPreferences
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONArray

internal class CategoriesProductsActivityGetTotalCartFromServerHandler(
  private val qty: AtomicReference<Int?>,
  private val activity: CategoriesProductsActivity
) : Function3<Request, Response, Result<FuelJson, FuelError>, Unit> {
  override fun invoke(
    request: Request,
    response: Response,
    result: Result<FuelJson, FuelError>
  ) {
    result.success {
      val data = it.obj()
      var jarr = JSONArray("[]")
      // An answer with status "error" and flag "empty" means an empty server cart, so qty becomes
      // 0 and the cart file is cleared.
      val empty = data.optString("status") == "error" && data.optString("flag", "") == "empty"
      if (empty) {
        qty.set(0)
      } else {
        jarr = data.optJSONArray("cart") ?: JSONArray()
        qty.set(jarr.length())
      }
      // Rebuild the local cart file from the server's cart; an answer without one keeps the stored cart
      if (data.has("cart") || empty) SharedPreferences.clearPreferences(activity, Constants.CART_FILE)
      // Both branches above set qty, so it is non-null here. With qty 0 the range 0..-1 is empty
      // and no entry is written.
      val index = qty.get()!!
      for (i in 0..index - 1) {
        val product = jarr.optJSONObject(i).optJSONObject("product")
        val productQty = jarr.optJSONObject(i).getInt("qty")
        // An entry with a positive qty is stored under the product's _id. A zero or negative qty
        // removes that id from the cart file.
        if (productQty > 0) {
          SharedPreferences.setPrefences(
              activity, Constants.CART_FILE, product.getString("_id"), productQty
          )
        } else {
          SharedPreferences.clearPreference(activity, Constants.CART_FILE, product.getString("_id"))
        }
      }
      activity.runOnUiThread {
        // The failure branch sets the same listener and label, so the cart screen opens with
        // GO_HOME however the request ends.
        activity.binding.include.txtCart.setOnClickListener {
          activity.startActivityForResult(
              Intent(activity, CartActivity::class.java),
              Constants.GO_HOME
          )
        }
        activity.binding.include.txtCart.text = SharedPreferences.getTotalCart(activity).toString()
      }
    }
    result.failure {
      activity.runOnUiThread {
        activity.binding.include.txtCart.setOnClickListener {
          activity.startActivityForResult(
              Intent(activity, CartActivity::class.java),
              Constants.GO_HOME
          )
        }
        activity.binding.include.txtCart.text = SharedPreferences.getTotalCart(activity).toString()
      }
    }
  }
}
