/*
 * Handles the city lookup response for the new-address screen by storing the returned cities on
 * the activity and deciding what goes in the city field. On a success status the list is kept in
 * activity.cityList, and then, on the UI thread, a single city is auto-selected, several cities
 * either restore the address being edited or clear the field, and no cities clears it. The caller
 * passes in the shared usedCityApiOnce flag, which records that the first fill has happened.
 */
package es.velvitra.flsaa.activities

import android.util.Log

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.json.FuelJson
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success

import java.util.concurrent.atomic.AtomicReference

import org.json.JSONArray
import org.json.JSONObject

class NewAddressActivityCitiesHandler(private val activity: NewAddressActivity, private val usedCityApiOnce: AtomicReference<Boolean?>) :
        (Request, Response, Result<FuelJson, FuelError>) -> Unit {
    override fun invoke(request: Request, response: Response, result: Result<FuelJson, FuelError>) {
        result.success { data ->
            val jsonObject = data.obj()

            if (jsonObject.getString("status") == "success") {
                activity.cityList = jsonObject.getJSONArray("cities")
                Log.d("cityList", activity.cityList.toString())
                activity.runOnUiThread {
                    // With exactly one city, element 0 becomes the selection: its name goes in the
                    // text field, and its _id and object go into city_id and cityOB.
                    if (activity.cityList.length() == 1) {
                        activity.runOnUiThread {
                            activity.binding.edtCity.setText(
                                activity.cityList.getJSONObject(0)
                                    .getString("name")
                            )
                        }
                        usedCityApiOnce.set(true)
                        activity.city_id = activity.cityList.getJSONObject(0).getString("_id")
                        activity.cityOB = activity.cityList.getJSONObject(0)
                    } else if (activity.cityList.length() > 1) {
                        val addressObject = activity.addressObject
                        // The saved address is restored only while the flag is still null or
                        // false, so only on the first multi-city response.
                        if (addressObject != null && usedCityApiOnce.get() != true) {
                            // The stored city may be a nested object with a name or a plain
                            // string. In the string case, optJSONObject returns null for cityOB.
                            if (addressObject.opt("city") is JSONObject) {
                                val cityOb = addressObject.optJSONObject("city")

                                activity.binding.edtCity.setText(cityOb.getString("name"))
                            } else {
                                activity.binding.edtCity.setText(addressObject.optString("city"))
                            }
                            activity.city_id = addressObject.optString("city_id")
                            activity.cityOB = addressObject.optJSONObject("city")
                            usedCityApiOnce.set(true)
                        } else if (usedCityApiOnce.get() == true) {
                            activity.city_id = null
                            activity.binding.edtCity.setText("")
                            activity.cityDialogue()
                        } else {
                            activity.city_id = null
                            activity.binding.edtCity.setText("")
                        }
                    } else {
                        activity.city_id = null
                        activity.binding.edtCity.setText("")
                    }
                }

            } else {
                // A non-success status resets the list to empty, so later length checks see zero
                // cities.
                activity.cityList = JSONArray()
                activity.city_id = null
                activity.binding.edtCity.setText("")
            }
        }
        // Request or parse failures are only logged.
        result.failure { error ->
            Log.e("error", error.localizedMessage)
        }
    }
}
