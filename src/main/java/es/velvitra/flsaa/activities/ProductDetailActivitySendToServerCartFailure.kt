/*
 * Failure callback for a cart request: it logs the error and hides the progress popup.
 */
package es.velvitra.flsaa.activities

import android.util.Log
import android.view.View
import com.github.kittinunf.fuel.core.FuelError

internal class ProductDetailActivitySendToServerCartFailure(
    private val activity: ProductDetailActivity,
) : Function1<FuelError, Unit> {

    override fun invoke(it: FuelError) {
        Log.e("move to cart",it.localizedMessage)
        // runOnUiThread applies the view change on the main thread, whichever thread delivers the
        // error.
        activity.runOnUiThread {
            activity.binding.progressInclude.popupProgress.visibility =
                View.GONE
        }
    }
}
