/*
 * Shows the shopping cart: getCart loads the cart lines from the cart API into a RecyclerView
 * adapter, mirrors each quantity into the cart preferences file, and refresh then computes the
 * totals and an out-of-stock flag from those stored quantities. A search box lists every product
 * from a categories-with-products list, read first from the cached preferences copy. Picking a
 * product not already in the cart adds it through SharedPreferences.addToCartWithListener. A
 * REFRESH_CART broadcast runs refresh again, but only while the screen is resumed. Proceed opens
 * CheckOutNifCodeActivity for a result, and an OK result closes this screen with OK as well.
 */
package es.velvitra.flsaa.activities

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.json.responseJson
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.BaseActivity
import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.ListConstants
import es.velvitra.flsaa.Utils.SharedPreferences
import es.velvitra.flsaa.Utils.Utils
import es.velvitra.flsaa.adapters.AutoCompleteProductAdapter
import es.velvitra.flsaa.adapters.BasicAdapter
import es.velvitra.flsaa.adapters.Utils.ActionListener
import es.velvitra.flsaa.adapters.Utils.GenericClass
import es.velvitra.flsaa.databinding.ActivityCartBinding
import org.json.JSONArray
import org.json.JSONObject

class CartActivity : BaseActivity<ActivityCartBinding>(ActivityCartBinding::inflate) {

    lateinit var adapter: BasicAdapter
    /**
     * Set by refresh when any row's stored cart quantity is above its "quantity" field, and
     * checked by the proceed button before checkout starts.
     */
    var out_of_stock: Boolean = false


    lateinit var searchProductAdapter: AutoCompleteProductAdapter
    var intentFilter = IntentFilter(ListConstants.REFRESH_CART)
    var receiver = Receiver()
    /**
     * Registered in onResume and unregistered in onPause, so it recalculates totals only while the
     * screen is in the foreground, and the register and unregister calls stay paired.
     */
    inner class Receiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refresh()
        }
    }
    /**
     * Flat product list that feeds the search adapter. categoriesToProductList rebuilds it from
     * scratch.
     */
    private val listAllProducts = ArrayList<JSONObject>()

    override fun onResume() {
        super.onResume()
        // onResume always follows onCreate, which assigns adapter, so returning to this screen
        // redraws the rows and recalculates totals from the stored quantities.
        if(adapter != null){
            adapter.notifyDataSetChanged()
            refresh()
        }
        registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED)
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(receiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.include3.ivBack.setOnClickListener {
            onBackPressed()
        }

        val searchAutocomplete = binding.searchAutocomplete
        Log.d("listAllProducts", listAllProducts.toString())


        searchProductAdapter = AutoCompleteProductAdapter(this, R.layout.search_item)

        // The network fetch completes later. Meanwhile the cached copy below fills the search list
        // at once, so search works before the response arrives.
        populateCategoriesWithProducts()

        // Without a cached value the search list stays empty until the fetch's success handler
        // supplies one.
        if (SharedPreferences.getPreferences(
                this,
                Constants.PRODUCTS_FILE,
                Constants.CATEGORIES_WITH_PRODUCTS
            ) != null
        )
            categoriesToProductList(
                JSONArray(
                    SharedPreferences.getPreferences(
                        this,
                        Constants.PRODUCTS_FILE,
                        Constants.CATEGORIES_WITH_PRODUCTS
                    ).toString()
                )
            )

        Log.d("adapterCount", searchProductAdapter.count.toString())

         searchAutocomplete.setAdapter(searchProductAdapter)

        searchAutocomplete.onItemClickListener =
            AdapterView.OnItemClickListener { parent, _, position, _ ->
                Log.d("product", parent.adapter.getItem(position).toString())
                val product = parent.adapter.getItem(position) as JSONObject

                // A product counts as a duplicate when any cart row has the same "reference". Both
                // sides default to an empty string, so a product without a reference matches any
                // row that also lacks one and is not added.
                var exists = false
                for (i in 0..<adapter.itemCount)  {
                    val item = adapter.getItem(i)

                    if ((item.item as JSONObject).optString("reference", "") == product.optString(
                            "reference",
                            ""
                        )
                    ) {
                        exists = true
                    }
                }
                if (!exists) {
                    SharedPreferences.addToCartWithListener(
                        this,
                        product.getString("_id"),
                        product,
                        CartActivityAddProductListener(product, this@CartActivity)
                    )
                }
                // Runs whether or not the product was added, so the box is always reset after a
                // pick.
                searchAutocomplete.setText("")
                Utils.hideSoftKeyBoard(this@CartActivity, searchAutocomplete)

            }

        binding.include3.txtCart.visibility = View.INVISIBLE
        binding.include3.ivHome.visibility = View.VISIBLE
        binding.include3.ivFavorite.visibility = View.GONE
        binding.include3.ivHome.setOnClickListener {
            var i = Intent(this@CartActivity, MenuActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(i)

        }
        binding.txtContinueShipping.setOnClickListener {
            finish()
        }
        binding.btnProceed.setOnClickListener {


            // Uses the flag computed by the last refresh. The cart is not reloaded here.
            if (out_of_stock) {
                Toast.makeText(this, getText(R.string.label_5), Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            var i = Intent(this@CartActivity, CheckOutNifCodeActivity::class.java)
            // TRACK_ORDER is one of the request codes that onActivityResult turns into closing
            // this screen.
            startActivityForResult(i, Constants.TRACK_ORDER)
        }
        binding.include3.txtTitle.text = getText(R.string.cart)
        // change() shows the cart total in txtCart, which is hidden above, so this value is not
        // visible on this screen.
        adapter = BasicAdapter(this, object : ActionListener {
            override fun change() {
                binding.include3.txtCart.setText(
                    SharedPreferences.getTotalCart(this@CartActivity).toString() + ""
                )
            }
        })
        binding.rcvCart.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rcvCart.adapter = adapter
        // Must come after the adapter is assigned, because the response handler clears and fills
        // adapter.
        getCart()
    }

    /**
     * Replaces every adapter row with the server cart. Each quantity is saved under the product
     * "_id" in CART_FILE, and a zero or negative quantity deletes that key. Rows are added even
     * with quantity zero, so they count as zero in refresh.
     */
    fun getCart() {
        Fuel.get(Utils.API_CART)
            .header(Utils.getHeaders(this))

            .responseJson { request, response, result ->
                result.success {
                    val products = it.obj().getJSONArray("cart")
                    runOnUiThread {
                        if (adapter.listItems.size != 0)
                            adapter.removeItems()
                        for (i in 0..products.length() - 1) {
                            val item = products.optJSONObject(i).optJSONObject("product")
                            var qty = products.optJSONObject(i).getInt("qty")
                            if (qty > 0)
                                SharedPreferences.setPrefences(this, Constants.CART_FILE, item.getString("_id"), qty)
                            else
                                SharedPreferences.clearPreference(this, Constants.CART_FILE, item.getString("_id"))

                            adapter.setItem(
                                GenericClass(products.getJSONObject(i).getJSONObject("product"),R.layout.layout_item_cart )
                            )
                        }

                            // Runs once, after all rows are in place, so the totals reflect the
                            // whole server cart.
                            refresh()

                    }
                }

                result.failure(CartActivityGetCartFailure(this@CartActivity))
            }

    }

    /**
     * Marks in CLEAR_OUT_OF_STOCK_FILE each row whose stored cart quantity is below its "quantity"
     * field.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        for (item in adapter.listItems) {
            if (SharedPreferences.getCart(this, (item.item as JSONObject).getString("_id")) < (item.item as JSONObject).getInt("quantity"))
                SharedPreferences.setPrefences(this, Constants.CLEAR_OUT_OF_STOCK_FILE, (item.item as JSONObject).getString("_id"), true)
        }

    }

    /**
     * Multiplies each row's price and points by the quantity stored for its "_id". Stock counts as
     * exceeded only when the stored quantity is strictly greater than "quantity", so equal values
     * pass.
     */
    fun refresh() {
        out_of_stock = false
        var total = 0.0
        var total_cc = 0.0

        for (item in adapter.listItems) {
            (item.item as JSONObject).getJSONArray("price_list")
            var price = (item.item as JSONObject).optDouble("final_price",0.0)
            // Rounds to two decimals before multiplying, and the comma replacement handles locales
            // that format decimals with a comma. For example 3.456 becomes 3.46, or "3,46" then
            // 3.46, and with quantity 2 it adds 6.92.
            val p = String.format("%.2f", price).replace(",", ".").toDouble()
            total += p * SharedPreferences.getCart(this, (item.item as JSONObject).getString("_id"))


            // Points are not rounded per row. The sum is shown with three decimals.
            val point = (item.item as JSONObject).optDouble("points",0.0)
            total_cc += point* SharedPreferences.getCart(this, (item.item as JSONObject).getString("_id"))

            if (SharedPreferences.getCart(
                    this,
                    (item.item as JSONObject).getString("_id")
                )>(item.item as JSONObject).getInt("quantity")
            )
                out_of_stock = true
        }
        // Posting to the UI thread lets refresh be called from the receiver or from a response
        // callback alike.
        runOnUiThread {
            binding.txtTotal.setText(String.format("%.2f ${getText(R.string.euro_symbol)} / %.3f ${getText(R.string.cc)}", total, total_cc))


        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK result from checkout (TRACK_ORDER) or GO_HOME closes this screen with OK too, so
        // the screen that opened it also gets the result.
        if ((requestCode == Constants.TRACK_ORDER || requestCode == Constants.GO_HOME) && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }

    }
    /**
     * Fetches categories with their products. Result handling belongs to the separate success and
     * failure handler classes, which receive this activity.
     */
    private fun populateCategoriesWithProducts() {
        Fuel.get("${Utils.API_CATEGORIES}?with_products=1")
            .header(Utils.getHeaders(this))
            .responseJson { request, response, result ->
                result.success(CartActivityPopulateCategoriesWithProductsSuccess(this))
                result.failure(CartActivityPopulateCategoriesWithProductsFailure(this))
            }
    }

    /**
     * Clears the list first, so repeated calls do not duplicate products. A category without a
     * "products" array throws from getJSONArray.
     */
    fun categoriesToProductList(categoriesWithProducts: JSONArray) {
        listAllProducts.clear()

        for (i in 0..<categoriesWithProducts.length()) {

            val products = categoriesWithProducts.optJSONObject(i).getJSONArray("products")
            for (j in 0..<products.length()) {
                val prod = products.getJSONObject(j)
                listAllProducts.add(prod)

            }
        }
        searchProductAdapter.setList(listAllProducts)
    }
}
