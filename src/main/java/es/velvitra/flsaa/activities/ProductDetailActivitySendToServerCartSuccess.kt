/*
 * Success callback for a cart request: on the main thread it reads the JSON reply and sets the
 * stock flag and label. Only on success does it save the quantity to the cart preferences. It then
 * refreshes the cart total and quantity field and hides the progress popup.
 */
package es.velvitra.flsaa.activities

import android.content.Context
import android.util.Log
import android.view.View
import com.github.kittinunf.fuel.json.FuelJson
import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.SharedPreferences
import org.json.JSONObject

internal class ProductDetailActivitySendToServerCartSuccess(
    private val activity: ProductDetailActivity,
    private val context: Context,
    private val prodId: String,
    private val qty: Int,
) : Function1<FuelJson, Unit> {

    override fun invoke(it: FuelJson) {
        val res: JSONObject = it.obj()


        activity.runOnUiThread {
            // A missing status also counts as success, because only the exact text error is a
            // failure.
            if(res.optString("status") != "error") {

                activity.isOutOfStock = false
                activity.binding.txtOutOfStock.visibility =  View.GONE
                SharedPreferences.setPrefences(context,Constants.CART_FILE,prodId,qty)
            }else{
                activity.isOutOfStock = true
                activity.binding.txtOutOfStock.visibility = View.VISIBLE
            }
            // The total is read after any save, so it includes this quantity.
            activity.binding.include2.txtCart.text = SharedPreferences.getTotalCart(activity).toString()
            val product: JSONObject
            if(activity.intent.hasExtra("product")) {
                product = JSONObject(activity.intent.getStringExtra("product"))
                // A product with no stored entry prints as null and is shown as 0.
                activity.binding.txtProductQty.setText(if (SharedPreferences.getPreferences(activity, Constants.CART_FILE, product.getString("_id")).toString() != "null") SharedPreferences.getPreferences(activity, Constants.CART_FILE, product.getString("_id")).toString() else "0")
            }
            activity.binding.progressInclude.popupProgress.visibility =
                View.GONE

        }


        // The raw reply is logged after the UI block is posted, so the log may come first.
        Log.e("move to cart",it.content)
    }
}
