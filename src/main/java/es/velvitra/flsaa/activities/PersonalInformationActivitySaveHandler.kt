/*
 * Handles the server's answer to saving the personal information. A success status closes the
 * activity and shows a saved toast. Any other status shows the server's message. A failed request
 * logs the error's response and toasts its localized message.
 */
package es.velvitra.flsaa.activities

import android.util.Log
import android.widget.Toast
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.json.FuelJson
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import es.velvitra.flsaa.R

internal class PersonalInformationActivitySaveHandler(private val activity: PersonalInformationActivity) : (Request, Response, Result<FuelJson, FuelError>) -> Unit {
    override fun invoke(request: Request, response: Response, result: Result<FuelJson, FuelError>) {
        result.success {
            val res = it.obj()
            Log.d("result", res.toString())
            if (res.getString("status") == "success") {
                // The activity is finished before the toast is posted, and the toast still uses
                // the activity as its context.
                activity.finish()
                activity.runOnUiThread {
                    Toast.makeText(activity, activity.getText(R.string.save_successfully), Toast.LENGTH_LONG).show()
                }
            } else {
                activity.runOnUiThread {
                    // A non-success body must carry a message field, since getString throws when
                    // the key is missing.
                    Toast.makeText(activity, res.getString("message"), Toast.LENGTH_LONG).show()
                }
            }
        }
        result.failure {
            Log.e("ttt", it.response.toString())
            activity.runOnUiThread {
                Toast.makeText(activity, it.localizedMessage, Toast.LENGTH_LONG).show()
            }
        }
    }
}
