/*
 * Holds shared helpers in one companion object: endpoint URLs all derived from one base address,
 * the headers requests attach, and small tools for the soft keyboard, date parsing, JPEG-to-Base64
 * encoding, reading a failed response's JSON body and asking for storage permissions. The URLs are
 * computed once, when the companion is first used, so the flsaa.server property has to be set
 * before anything touches Utils.
 */
package es.velvitra.flsaa.Utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.util.Base64
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.github.kittinunf.fuel.core.FuelError
import org.json.JSONException
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar

class Utils {
    companion object {
        // The shop's address; the tests and the run command point it at the stub server with -Dflsaa.server
        val BASE_URL_NO_API: String = System.getProperty("flsaa.server", "https://www.store.example")
        /**
         * With base B, BASE_URL is B/api and each API_ value below is B/api plus its path;
         * BASE_IMAGE_URL and TOOLS_URL sit beside /api instead.
         */
        val BASE_URL = "$BASE_URL_NO_API/api"
        val BASE_IMAGE_URL = "$BASE_URL_NO_API/storage/"
        val TOOLS_URL = "$BASE_URL_NO_API/tools"

        val API_LOGIN = "$BASE_URL/login"
        val API_CHECK_DISTRIBUTOR = "$BASE_URL/check-distributor/"
        val API_REQUEST_PASSWORD = "$BASE_URL/request-password"
        val API_RESET_PASSWORD = "$BASE_URL/reset-password"
        val API_MAINTENANCE = "$BASE_URL/maintenance"
        val API_CHECK_VERSION = "$BASE_URL/check-version"
        val API_PROFILE = "$BASE_URL/profile"
        val API_PROFILE_PHOTO = "$BASE_URL/profile/photo"
        val API_NIF_PROFILE = "$BASE_URL/profile/nif"
        val API_PERSONAL_INFORMATION = "$BASE_URL/profile/update"
        val API_DISTRIBUTOR = "$BASE_URL/sponsor"
        val API_CATEGORIES = "$BASE_URL/categories"
        val API_PRODUCTS = "$BASE_URL/products/"
        val API_CART = "$BASE_URL/cart"
        val API_SET_CART = "$BASE_URL/cart/set"
        val API_FAVORITE = "$BASE_URL/favorites"
        val API_SET_FAVORITE = "$BASE_URL/favorites/set"
        val API_CHECK_SHIPPING = "$BASE_URL/check-shipping"
        val API_CHECKOUT = "$BASE_URL/checkout/"
        val API_CUSTOMER_REVIEW_LINKS = "$BASE_URL/customer-review-link"
        val API_PAYMENT_LINK = "$BASE_URL/payment-link"
        val API_ORDERS = "$BASE_URL/orders"
        val API_Addresses = "$BASE_URL/addresses"
        val API_Address_DELETE = "$BASE_URL/addresses/delete"
        val API_ADD_ADDRESS = "$BASE_URL/addresses/add"
        /**
         * Ends in a slash because the address screen appends the address's _id; API_CITIES
         * likewise gets a five-character zip code appended.
         */
        val API_EDIT_ADDRESS = "$BASE_URL/addresses/edit/"
        val API_CITIES = "$BASE_URL/cities/"
        val API_GET_RELAY_POINTS = "$BASE_URL/relay-points"
        val API_SAVE_RELAY_POINTS = "$BASE_URL/relay-points/save"
        val API_USER_COMMISSION = "$BASE_URL/commissions"

        /**
         * Builds a fresh map on each call, so a language or token change stored through
         * SharedPreferences reaches the next request; the token's toString() is sent as the
         * Authorization value with no prefix added here.
         */
        fun getHeaders(context: Context): Map<String, Any> {
            return mapOf(
                "Accept" to "application/json",
                "language" to SharedPreferences.getLanguage(context),
                "Authorization" to SharedPreferences.getToken(context).toString()
            )
        }

        fun hideSoftKeyBoard(activity: Activity, view: View) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        fun stringToCalendar(text: String, format: String): Calendar {
            val calendar = Calendar.getInstance()
            // SimpleDateFormat uses the default locale and time zone, and text that doesn't fit
            // format makes parse throw ParseException, so callers get an exception, never a
            // fallback Calendar.
            calendar.time = SimpleDateFormat(format).parse(text)!!
            return calendar
        }

        fun encodeToBase64(bitmap: Bitmap): String {
            val stream = ByteArrayOutputStream()
            // JPEG at quality 90 drops any alpha channel; NO_WRAP keeps the Base64 output on one
            // line with no newlines.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
            return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
        }

        // The JSON body of a failed answer; {} when it has none or it is not JSON
        fun errorBody(error: FuelError): JSONObject = try {
            // Bytes are decoded with the platform default charset; a body that is a JSON array
            // also throws JSONException and gives the empty object.
            JSONObject(String(error.response.data))
        } catch (e: JSONException) {
            JSONObject()
        }

        // Asks for read and write storage (request code 0) unless both are granted already
        fun isReadStoragePermissionGranted(activity: Activity): Boolean {
            val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
                return true
            }
            // requestPermissions returns at once, so false only means a request was made; the
            // answer reaches the activity's onRequestPermissionsResult with request code 0.
            ActivityCompat.requestPermissions(activity, permissions, 0)
            return false
        }
    }
}
