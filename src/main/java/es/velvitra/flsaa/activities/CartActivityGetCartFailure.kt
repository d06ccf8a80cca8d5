/*
 * Failure callback for the cart request: it shows the error's localized message in a long toast.
 */
package es.velvitra.flsaa.activities

import android.widget.Toast

import com.github.kittinunf.fuel.core.FuelError

internal class CartActivityGetCartFailure(private val activity: CartActivity) : Function1<FuelError, Unit> {
    override fun invoke(error: FuelError) {
        // The toast is posted with runOnUiThread, so it shows whatever thread calls this.
        activity.runOnUiThread {
            Toast.makeText(
                activity, error.localizedMessage, Toast.LENGTH_LONG
            ).show()
        }
    }
}
