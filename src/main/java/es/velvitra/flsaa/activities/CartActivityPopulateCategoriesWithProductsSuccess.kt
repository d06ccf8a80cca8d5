/*
 * Success callback for loading categories with products: on a "success" status it saves the "data"
 * array to shared preferences and passes it to the activity to build its product list.
 */
package es.velvitra.flsaa.activities

import android.util.Log
import android.widget.Toast

import com.github.kittinunf.fuel.json.FuelJson

import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.SharedPreferences

internal class CartActivityPopulateCategoriesWithProductsSuccess(private val activity: CartActivity) : Function1<FuelJson, Unit> {
    override fun invoke(responseWithProducts: FuelJson) {
        val jsonResponseWithProducts=responseWithProducts.obj()
        Log.d("responseWithProducts",jsonResponseWithProducts.toString())
        // Any status but exactly "success", such as "fail", gives the generic toast, and a missing
        // "status" key makes getString throw.
        if(jsonResponseWithProducts.getString("status")=="success"){
            val jsonArrayCategories=jsonResponseWithProducts.getJSONArray("data")
            // The array is saved before categoriesToProductList runs, so the stored copy is
            // written even if building the list fails.
            SharedPreferences.setPrefences(
                activity,
                Constants.PRODUCTS_FILE,
                Constants.CATEGORIES_WITH_PRODUCTS,
                jsonArrayCategories.toString()
            )
            activity.categoriesToProductList(jsonArrayCategories)
        }else{
            Toast.makeText(
                activity, "error", Toast.LENGTH_LONG
            ).show()
        }
    }
}
