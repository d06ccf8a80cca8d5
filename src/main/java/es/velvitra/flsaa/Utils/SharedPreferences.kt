/*
 * Wraps Android SharedPreferences for app-private key-value storage, and builds a local cart and
 * favorites cache on top of it that is synced to a server through Fuel. Reads go through
 * getPreferences, which yields null for a missing key; callers turn that into a default through
 * its "null" string form. Cart entries sit in one file as product id to integer quantity. The
 * plain cart methods write locally first and then post the new quantity. The WithListener variants
 * post first, write only when the reply is not an error, and then notify the listener on the UI
 * thread.
 */
package es.velvitra.flsaa.Utils

import android.app.Activity
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.util.Log
import android.widget.Toast
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.json.responseJson
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import es.velvitra.flsaa.adapters.Utils.IActionListener
import org.json.JSONObject

class SharedPreferences {

    companion object {
        /**
         * Picks the typed editor call from the runtime type of value; a value of any other type
         * matches no branch and nothing is written. apply() commits asynchronously, so the method
         * returns before the write reaches disk.
         */
        fun setPrefences(context: Context, file: String, key: String, value: Any) {

            when (value) {
                is Int -> {
                    context.getSharedPreferences(file, MODE_PRIVATE).edit().putInt(key, value).apply()
                }
                is Boolean -> {
                    context.getSharedPreferences(file, MODE_PRIVATE).edit().putBoolean(key, value).apply()
                }
                is Float -> {
                    context.getSharedPreferences(file, MODE_PRIVATE).edit().putFloat(key, value).apply()
                }
                is Long -> {
                    context.getSharedPreferences(file, MODE_PRIVATE).edit().putLong(key, value).apply()
                }
                is String -> {
                    context.getSharedPreferences(file, MODE_PRIVATE).edit().putString(key, value.toString()).apply()
                }
            }
        }

        fun clearPreferences(context: Context, file: String) {
            context.getSharedPreferences(file, MODE_PRIVATE).edit().clear().apply()
        }

        fun clearPreference(context: Context, file: String, item: String) {
            context.getSharedPreferences(file, MODE_PRIVATE).edit().remove(item).apply()
        }

        /**
         * Scans every entry of the file for an exact key match and returns the stored object as
         * is, or null when the key is absent.
         */
        fun getPreferences(context: Context, file: String, key: String): Any? {
            for ((k, v) in context.getSharedPreferences(file, MODE_PRIVATE).all) {
                if (k == key) {
                    return v
                }
            }
            return null
        }

        fun getToken(context: Context): String? {
            // Calling toString() on a null result gives "null", so this comparison detects a
            // missing token; a stored token abc becomes "Bearer abc".
            return if (getPreferences(context, Constants.FILE_USER, Constants.USER_TOKEN).toString() != "null") {
                "Bearer ${getPreferences(context, Constants.FILE_USER, Constants.USER_TOKEN).toString()}"
            } else {
                null
            }

        }

        fun getLanguage(context: Context): String {
            // Falls back to "es" when no language code has been stored.
            return if (getPreferences(context, Constants.LANGUAGE, Constants.LANGUAGE_CODE).toString() != "null") {
                getPreferences(context, Constants.LANGUAGE, Constants.LANGUAGE_CODE).toString()
            } else {
                "es"
            }
        }

        fun addToCart(context: Context, prodId: String): Int {
            var cant = 1
            // A first add stores 1; if 2 is already stored, 3 is written, sent and returned.
            if (getPreferences(context, Constants.CART_FILE, prodId) == null) {

                setPrefences(context, Constants.CART_FILE, prodId, 1)

            } else {
                val tempCant = getPreferences(context, Constants.CART_FILE, prodId).toString().toInt()
                cant = tempCant + 1
                setPrefences(context, Constants.CART_FILE, prodId, cant)
            }
            sendToServerCart(context, prodId, cant)
            return cant
        }

        /**
         * Only computes the next quantity and writes nothing here; the local store is updated
         * later, in sendToServerCartWithListener, and only if the server accepts it. The returned
         * count is the requested one, not necessarily the stored one.
         */
        fun addToCartWithListener(context: Context, prodId: String, productOB: JSONObject, listener: IActionListener): Int {
            var cant = 1
            if (getPreferences(context, Constants.CART_FILE, prodId) != null) {
                val tempCant = getPreferences(context, Constants.CART_FILE, prodId).toString().toInt()
                cant = tempCant + 1
            }
            sendToServerCartWithListener(context, prodId, cant, productOB, listener)
            return cant
        }

        fun getCart(context: Context, prodId: String): Int {
            var cant = 0
            try {
                // A missing key makes "null".toInt() throw, and that exception, like any other
                // parse failure, leaves the result at 0.
                cant = getPreferences(context, Constants.CART_FILE, prodId).toString().toInt()
            } catch (e: Exception) {

            }
            return cant
        }

        fun getTotalCart(context: Context): Int {
            var cant = 0
            // Sums every quantity in the cart file, so {a=2, b=3} gives 5. Each stored value is
            // cast to Int.
            context.getSharedPreferences(Constants.CART_FILE, MODE_PRIVATE).all.forEach {
                cant += it.value as Int
            }
            return cant
        }

        fun removeFromCart(context: Context, prodId: String): Int {
            var cant = 0
            // Even when nothing is stored locally, the server is still told the quantity is 0.
            if (SharedPreferences.getPreferences(context, Constants.CART_FILE, prodId) == null) {
                SharedPreferences.sendToServerCart(context, prodId, 0)
            } else {
                val tempCant = SharedPreferences.getPreferences(context, Constants.CART_FILE, prodId).toString().toInt()
                when (tempCant) {
                    0 -> {
                        cant = 0
                    }
                    1 -> {
                        // At 1 the key is removed rather than set to 0, so the product drops out
                        // of the cart file and out of getTotalCart. For example, 3 becomes 2.
                        SharedPreferences.clearPreference(context, Constants.CART_FILE, prodId)
                        cant = 0
                        SharedPreferences.sendToServerCart(context, prodId, 0)
                    }
                    else -> {
                        cant = tempCant - 1
                        SharedPreferences.setPrefences(context, Constants.CART_FILE, prodId, cant)
                        SharedPreferences.sendToServerCart(context, prodId, cant)
                    }
                }

            }
            return cant
        }

        fun removeFromCartWithListener(context: Context, prodId: String, productOB: JSONObject, listener: IActionListener): Int {
            var cant = 0
            if (SharedPreferences.getPreferences(context, Constants.CART_FILE, prodId) == null) {
                SharedPreferences.sendToServerCartWithListener(context, prodId, 0, productOB, listener)
            } else {
                val tempCant = SharedPreferences.getPreferences(context, Constants.CART_FILE, prodId).toString().toInt()
                cant = when (tempCant) {
                    // A stored 0 is reachable here because the listener path saves 0 on success
                    // instead of removing the key; no request is sent and only the listener is
                    // notified.
                    0 -> {
                        listener.change()
                        0
                    }
                    1 -> {
                        SharedPreferences.sendToServerCartWithListener(context, prodId, 0, productOB, listener)
                        // cant is still 0 at this point, so the method returns 0 while the request
                        // asking for quantity 0 is in flight.
                        cant
                    }
                    else -> {
                        cant = tempCant - 1
                        SharedPreferences.sendToServerCartWithListener(context, prodId, cant, productOB, listener)
                        cant
                    }
                }

            }
            return cant
        }

        fun deleteFromCart(context: Context, prodId: String): Int {
            var cant = 0
            // Drops the whole entry whatever its count and sends quantity 0.
            clearPreference(context, Constants.CART_FILE, prodId)
            sendToServerCart(context, prodId, cant)
            return cant
        }

        /**
         * Fire-and-forget: the response is only logged, and the local quantity written by the
         * caller stays as it is whether the request succeeds or fails.
         */
        fun sendToServerCart(context: Context, prodId: String, qty: Int) {
            Fuel.post(Utils.API_SET_CART, listOf(Pair("product_id", prodId), Pair("qty", qty)))
                    .header(Utils.getHeaders(context))
                    .responseJson { request, response, result ->
                        result.success {
                            Log.e("move to cart", it.content)
                        }
                        result.failure {
                            Log.e("move to cart", it.localizedMessage)
                        }
                    }
        }

        fun sendToServerCartWithListener(context: Context, prodId: String, qty: Int, productOB: JSONObject, listener: IActionListener) {
            Fuel.post(Utils.API_SET_CART, listOf(Pair("product_id", prodId), Pair("qty", qty)))
                    .header(Utils.getHeaders(context))
                    .responseJson { request, response, result ->
                        result.success {
                            val obj = it.obj()
                            // Any status other than "error" counts as accepted, including a
                            // missing status, which optString returns as "".
                            if (obj.optString("status") != "error") {
                                // productOB is changed in place so the listener can read
                                // isOutOfStock and, on rejection, the server message.
                                productOB.put("isOutOfStock", false)
                                // On acceptance the sent quantity is saved locally, so 0 is stored
                                // as a 0 entry rather than removed.
                                setPrefences(context, Constants.CART_FILE, prodId, qty)
                            } else {
                                productOB.put("isOutOfStock", true)
                                productOB.put("message", obj.optString("message"))
                                (context as Activity).runOnUiThread {
                                    Toast.makeText(context, obj.optString("message", ""), Toast.LENGTH_LONG).show()
                                }
                            }
                            (context as Activity).runOnUiThread {
                                listener.change()
                            }
                            Log.e("move to cart", it.content)
                        }
                        result.failure {
                            Log.e("move to cart 1", it.localizedMessage)
                            (context as Activity).runOnUiThread {
                                listener.change()
                            }
                        }
                    }
        }

        fun setFavorite(context: Context, prodId: String) {
            // No local favorites state is written here; the response goes to
            // SharedPreferencesSetFavoriteHandler.
            Fuel.post(Utils.API_SET_FAVORITE, listOf(Pair("product_id", prodId)))
                    .header(Utils.getHeaders(context))
                    .responseJson(SharedPreferencesSetFavoriteHandler(context))

        }

        fun checkFavorite(context: Context, prodId: String): Boolean {
            val favs = getPreferences(context, Constants.FAVORITE_FILE, Constants.FAVORITE_ARRAY).toString()
            // Matches whole list items only, so "12" is not found in "123,45". A missing entry
            // reads as the string "null" and yields a one-item list.
            return favs.split(",").contains(prodId)
        }
    }
}
