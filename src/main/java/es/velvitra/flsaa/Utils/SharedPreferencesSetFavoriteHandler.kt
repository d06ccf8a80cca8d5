/*
 * A Fuel response callback that routes each result by outcome: a success goes to a handler built
 * with the context, a failure to a fixed failure handler.
 */
package es.velvitra.flsaa.Utils

import android.content.Context
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.json.FuelJson
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success

internal class SharedPreferencesSetFavoriteHandler(private val context: Context) : (Request, Response, Result<FuelJson, FuelError>) -> Unit {

    override fun invoke(request: Request, response: Response, result: Result<FuelJson, FuelError>) {
        // success and failure each run their block only for the matching Result, so just one of
        // these two lines acts per response.
        result.success(SharedPreferencesSetFavoriteSuccess(context))
        result.failure(SharedPreferencesSetFavoriteFailure)
    }
}
