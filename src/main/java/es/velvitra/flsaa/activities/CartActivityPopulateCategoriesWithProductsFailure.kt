/*
 * Failure callback for loading categories with products: it logs the error message with an "e"
 * appended, then shows the message in a long toast.
 */
package es.velvitra.flsaa.activities

import android.util.Log
import android.widget.Toast

import com.github.kittinunf.fuel.core.FuelError

internal class CartActivityPopulateCategoriesWithProductsFailure(private val activity: CartActivity) : Function1<FuelError, Unit> {
    override fun invoke(error: FuelError) {
        Log.e("response", error.localizedMessage+"e")
        Toast.makeText(
            activity, error.localizedMessage, Toast.LENGTH_LONG
        ).show()
    }
}
