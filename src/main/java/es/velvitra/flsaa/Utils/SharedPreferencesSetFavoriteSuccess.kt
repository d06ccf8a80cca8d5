/*
 * Handles a successful favorite response by reading its "favorite" array and saving the result as
 * a single preference.
 */
package es.velvitra.flsaa.Utils

import android.content.Context
import com.github.kittinunf.fuel.json.FuelJson

// Stores the returned favorite ids as a comma-separated list
internal class SharedPreferencesSetFavoriteSuccess(private val context: Context) : (FuelJson) -> Unit {

    override fun invoke(it: FuelJson) {
        val favs = it.obj().getJSONArray("favorite")
        var favsString = ""
        // Puts commas only between items: ["4","9"] gives "4,9", and an empty array stores "".
        for (i in 0..favs.length() - 1) {
            if (i == 0) {
                favsString = favs.getString(i)
            } else {
                favsString += "," + favs.getString(i)
            }
        }
        SharedPreferences.setPrefences(context, Constants.FAVORITE_FILE, Constants.FAVORITE_ARRAY, favsString)
    }
}
