/*
 * Fuel response callback for the distributor check made at login, sending the JSON result to a
 * success handler or a failure handler, each built with the LoginActivity.
 */
package es.velvitra.flsaa.activities

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.json.FuelJson
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success

class LoginActivityCheckDistributorHandler(private val activity: LoginActivity) :
    (Request, Response, Result<FuelJson, FuelError>) -> Unit {
    override fun invoke(
        request: Request,
        response: Response,
        result: Result<FuelJson, FuelError>
    ) {
        // A kittinunf Result is either a success or a failure, so only one of these two handlers
        // runs for each response.
        result.success(LoginActivityCheckDistributorSuccess(activity))
        result.failure(LoginActivityCheckDistributorFailure(activity))

    }
}
