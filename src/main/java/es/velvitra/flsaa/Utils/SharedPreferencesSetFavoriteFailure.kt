/*
 * Logs the error message of a failed favorite request at debug level.
 */
package es.velvitra.flsaa.Utils

import android.util.Log
import com.github.kittinunf.fuel.core.FuelError

internal object SharedPreferencesSetFavoriteFailure : (FuelError) -> Unit {

    override fun invoke(it: FuelError) {
        Log.d("FAV fail", it.localizedMessage)
    }
}
