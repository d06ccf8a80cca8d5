/*
 * Listener for cart item changes: on change it logs the product's "_id" and has the CartActivity
 * reload its cart. Its click callbacks do nothing.
 */
package es.velvitra.flsaa.activities

import android.util.Log

import es.velvitra.flsaa.adapters.Utils.GenericClass
import es.velvitra.flsaa.adapters.Utils.IActionListener

import org.json.JSONObject

class CartActivityAddProductListener(private val product: JSONObject, private val activity: CartActivity):
    IActionListener {

    override fun change() {
            // getString throws a JSONException if the product has no "_id" key, and then the cart
            // is not reloaded.
            Log.d("cartProduct",product.getString("_id"))
        activity.getCart()
    }

    override fun positiveClick(item: GenericClass) {
    }

    override fun negativeClick(item: GenericClass) {
    }
}
