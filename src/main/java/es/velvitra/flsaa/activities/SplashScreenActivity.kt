/*
 * Picks the first screen after launch based on whether a saved token exists. With a token, it
 * sends a profile request and opens MenuActivity at once without waiting for the reply. If that
 * reply succeeds, its handler later saves the user's favorites to preferences as one comma-joined
 * string. Without a token, it still sends the profile request and logs how long it took and how
 * large the reply was. It then opens LoginActivity whether the call succeeded or failed.
 */
package es.velvitra.flsaa.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.json.responseJson
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import es.velvitra.flsaa.Utils.BaseActivity
import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.SharedPreferences
import es.velvitra.flsaa.Utils.Utils
import es.velvitra.flsaa.databinding.ActivitySplashScreenBinding
import org.json.JSONObject

class SplashScreenActivity : BaseActivity<ActivitySplashScreenBinding>(ActivitySplashScreenBinding::inflate){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The profile request below is asynchronous, so the MenuActivity intent at the end of this
        // branch runs before any response arrives.
        if(SharedPreferences.getToken(this)!=null){
            Fuel.get(Utils.API_PROFILE)
                .header(Utils.getHeaders(this))
                .responseJson { _, _, result ->
                    result.success {
                        // A missing "user" object becomes an empty object, so has("favorite") is
                        // false and nothing is stored.
                        val jsonObject = it.obj().optJSONObject("user") ?: JSONObject()

                        if (jsonObject.has("favorite")) {
                            var jsonArray =
                                jsonObject.getJSONArray("favorite")
                            var array = ""
                            // Joins entries with commas and no spaces, e.g. ["12","7","30"] gives
                            // "12,7,30". An empty array skips the loop and stores an empty string.
                            for (i in 0..jsonArray.length()-1) {
                                array += if (i == 0) {
                                    jsonArray.getString(i)

                                } else {
                                    ","+jsonArray.getString(i)
                                }
                            }

                            SharedPreferences.setPrefences(
                                this@SplashScreenActivity,Constants.FAVORITE_FILE,Constants.FAVORITE_ARRAY, array
                            )
                        }
                    }
                    // A failed call writes nothing, so any favorites saved earlier stay as they
                    // were.
                    result.failure {
                    }
                }

            val intent = Intent(this, MenuActivity::class.java)
            startActivity(intent)
            finish()
        }else{
            // Elapsed nanoseconds are divided by 1e6 below to log milliseconds, e.g. 250000000 ns
            // logs 250.0 ms.
            val startTime = System.nanoTime()
            Fuel.get(Utils.API_PROFILE)
                .header(Utils.getHeaders(this))
                .response { request, response, result ->
                    val elapsedTime = System.nanoTime() - startTime
                    Log.d("FuelTiming", "Total request time: ${elapsedTime / 1e6} ms")

                    when (result) {
                        is Result.Success -> {
                            Log.d("FuelTiming", "Response size: ${response.data.size} bytes")

                            val intent = Intent(this, LoginActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                        is Result.Failure -> {
                            Log.e("FuelError", "Error: ${result.error.message}")

                            val intent = Intent(this, LoginActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                    }
                }
        }
    }
}
