/*
 * Handles the server's answer to a cities request for PersonalInformationActivity by storing the
 * returned array in cityList and keeping the city field and city_id in step with it. The
 * activity's first flag is the shared state: the first answer only loads the list, while each
 * later answer either fills in the only city or clears the field and opens cityDialogue. A
 * non-success status empties the list and clears the choice. A failed request does the same only
 * after the first answer, and always shows the error as a toast.
 */
package es.velvitra.flsaa.activities

import android.widget.Toast
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.json.FuelJson
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import org.json.JSONArray

internal class PersonalInformationActivityCitiesHandler(private val activity: PersonalInformationActivity) : (Request, Response, Result<FuelJson, FuelError>) -> Unit {
    override fun invoke(request: Request, response: Response, result: Result<FuelJson, FuelError>) {
        result.success {
            val json = it.obj()
            if (json.getString("status") == "success") {
                if (json.getString("status") == "success") {
                    val jsonArray = json.getJSONArray("cities")
                    // The list is stored before the first check, so even the first answer
                    // refreshes it while the field stays as it is.
                    activity.cityList = jsonArray
                    // The first response only loads the list without touching the city field
                    if (!activity.first) {
                        activity.runOnUiThread {
                            // With exactly one city the choice is made without asking: its name
                            // goes into the field and its _id becomes city_id.
                            if (activity.cityList.length() == 1) {
                                activity.runOnUiThread {
                                    activity.binding.edtAddressCity.setText(activity.cityList.getJSONObject(0).getString("name"))
                                }
                                activity.city_id = activity.cityList.getJSONObject(0).getString("_id")
                            } else {
                                // With zero or several cities the old pick is dropped and the user
                                // has to choose again through cityDialogue.
                                activity.city_id = null
                                activity.binding.edtAddressCity.setText("")
                                activity.cityDialogue()
                            }
                        }
                    } else {
                        // Once cleared, every later answer goes through the selection branch
                        // above.
                        activity.first = false
                    }
                } else {
                    activity.city_id = null
                    activity.runOnUiThread {
                        activity.binding.edtAddressCity.setText("")
                    }
                }
            } else {
                // An empty array, not an old one, is left behind, so no stale cities remain
                // selectable.
                activity.cityList = JSONArray()
                activity.city_id = null
                activity.runOnUiThread {
                    activity.binding.edtAddressCity.setText("")
                }
            }
        }
        result.failure {
            // A failed first answer keeps the user's city; a later one leaves none chosen
            if (!activity.first) {
                activity.cityList = JSONArray()
                activity.city_id = null
                activity.runOnUiThread { activity.binding.edtAddressCity.setText("") }
            }
            // Cleared here too, so a failed first call doesn't stop later answers from updating
            // the field.
            activity.first = false
            activity.runOnUiThread { Toast.makeText(activity, it.localizedMessage, Toast.LENGTH_LONG).show() }
        }
    }
}
