package es.velvitra.flsaa.activities

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.json.FuelJson
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success

class LoginActivityOnCreateClosure9x2(private val activity: LoginActivity) :
    (Request, Response, Result<FuelJson, FuelError>) -> Unit {
    override fun invoke(
        request: Request,
        response: Response,
        result: Result<FuelJson, FuelError>
    ) {
        result.success(LoginActivityOnCreateClosure9x2x1(activity))
        result.failure(LoginActivityOnCreateClosure9x2x2(activity))

    }
}
