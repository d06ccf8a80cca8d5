/*
 * Shows a shop screen: a two-column grid of categories, a vertical list of one category's
 * products, or a list of search hits taken from every category. Categories are first shown from
 * SharedPreferences when a cached copy exists, and Fuel GET requests are sent whose results go to
 * separate success and failure handler classes. Broadcasts on LIST_CATEGORIES_PRODUCTS switch
 * between the category and product views. The adapter, categories, categoriesWithProducts,
 * isCategoryPage and selectedCategory are shared by these paths, so populate(true) must run before
 * any other code touches the lateinit adapter.
 */
package es.velvitra.flsaa.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import es.velvitra.flsaa.adapters.BasicAdapter
import es.velvitra.flsaa.adapters.Utils.ActionListener
import es.velvitra.flsaa.adapters.Utils.GenericClass
import es.velvitra.flsaa.adapters.Utils.IActionListener
import es.velvitra.flsaa.databinding.ActivityCategoriesProductsBinding
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicReference

/**
 * Hands the binding's inflate function to BaseActivity, which supplies the `binding` used
 * throughout.
 */
class CategoriesProductsActivity : BaseActivity<ActivityCategoriesProductsBinding>(
    ActivityCategoriesProductsBinding::inflate
) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering broadcasts to this receiver.
        registerReceiver(receiver, intentFilter, RECEIVER_NOT_EXPORTED)
        // Creates the adapter and shows categories; it must come first, because the later calls
        // and onResume use the lateinit adapter.
        populate(true)
        // Asynchronous request for categories with their products; its result is handled by the
        // handler classes.
        populateCategoriesWithProducts()
        // Loads the cached categories-with-products so that search has data before any network
        // reply arrives.
        if (SharedPreferences.getPreferences(this, Constants.PRODUCTS_FILE, Constants.CATEGORIES_WITH_PRODUCTS) != null) {
            categoriesWithProducts = JSONArray(SharedPreferences.getPreferences(this, Constants.PRODUCTS_FILE, Constants.CATEGORIES_WITH_PRODUCTS).toString())
        }
        binding.include.ivFavorite.visibility = View.GONE
        binding.include.ivBarShare.visibility = View.VISIBLE
        binding.include.ivBarShare.setOnClickListener {
            val sendIntent: Intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                // The shared link ends with the stored user reference, with every hyphen removed.
                putExtra(Intent.EXTRA_TEXT, "https://www.store.example/ref/" + SharedPreferences.getPreferences(this@CategoriesProductsActivity,Constants.FILE_USER,Constants.USER_REFERENCE).toString().replace("-",""))
            }
            val shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_via))
            startActivity(shareIntent)
        }
        binding.include.ivHome.setOnClickListener {
            // RESULT_OK tells the caller that the user chose home, the same signal
            // onActivityResult passes up.
            setResult(RESULT_OK)
            finish()
        }
        getTotalCartFromServer()
        runOnUiThread {
            binding.include.ivBack.setOnClickListener {
                onBackPressed()

            }
            binding.include.edtSearch.addTextChangedListener(CategoriesProductsActivitySearchWatcher(this))
            binding.include.edtSearch.hideKeyboard()
        }
    }
    /**
     * Hides the soft keyboard for the window that holds this view.
     */
    fun View.hideKeyboard() {
        val inputMethodManager =
            context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager

        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * From a product list or search list, back returns to the category grid instead of closing the
     * screen.
     */
    override fun onBackPressed() {
        if(isCategoryPage){
            super.onBackPressed()
        }else{
            isCategoryPage = false
            selectedCategory = null
            // Rebuilds the grid from the categories already loaded, with no request, and sets
            // isCategoryPage back to true.
            populate(false)
        }
    }
    var onSearch = false
    override fun onResume() {
        super.onResume()
        // The cart count is read from preferences again each time the screen comes back to the
        // front.
        binding.include.txtCart.text = SharedPreferences.getTotalCart(this).toString()
        if(adapter != null)
            adapter.notifyDataSetChanged()
        registerReceiver(receiver, intentFilter,RECEIVER_NOT_EXPORTED)
    }
    override fun onPause() {
        super.onPause()
        // Matches the registration in onResume, so the receiver only gets broadcasts while the
        // screen is in the foreground.
        unregisterReceiver(receiver)
    }
    /**
     * Id of the category whose products are shown; null while the category grid or a search
     * started from it is shown.
     */
    var selectedCategory : String?= null
    var intentFilter: IntentFilter = IntentFilter(
        ListConstants.LIST_CATEGORIES_PRODUCTS)
    var receiver: Receiver =  Receiver()
    lateinit var adapter : BasicAdapter
    /**
     * A LIST_CATEGORIES broadcast reloads categories fully only when none are loaded yet, and
     * otherwise redraws the grid. A LIST_PRODUCTS broadcast must carry CATEGORY_ID, because the !!
     * throws when it is missing.
     */
    inner class Receiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if(intent.getStringExtra(ListConstants.LIST_CATEGORIES_PRODUCTS_KEY)==ListConstants.LIST_CATEGORIES){
                populate(categories.size==0)
            }else if(intent.getStringExtra(ListConstants.LIST_CATEGORIES_PRODUCTS_KEY)== ListConstants.LIST_PRODUCTS){
                selectedCategory = intent.getStringExtra(ListConstants.CATEGORY_ID)
                populateProducts(selectedCategory!!)
            }
        }
    }
    var isCategoryPage = true
    var categories = arrayListOf<GenericClass>()
    /**
     * Array of category objects, each with a "products" array, which populateSearch scans.
     */
    var categoriesWithProducts = JSONArray("[]")
    var products = arrayListOf<GenericClass>()
    /**
     * Looks up the category by "_id" only to show its name as the title. If no loaded category has
     * that id, c.get(0) throws.
     */
    internal fun populateProducts(cat: String){
        isCategoryPage = false
        val c = categories.filter {
            (it.item as JSONObject).getString("_id")==(cat)
        }
        // Clears the list, switches to a vertical layout and shows progress before the request
        // goes out.
        runOnUiThread {
            adapter.removeItems()
            products = arrayListOf()
            binding.include.txtTitle.text = (c.get(0).item as JSONObject).getString("name")
            binding.rcView.layoutManager =  LinearLayoutManager(this,RecyclerView.VERTICAL, false)
            binding.rcView.adapter = adapter
            binding.progressInclude.popupProgress.visibility = View.VISIBLE
        }
        // success and failure each run only for the matching state of the Result, so exactly one
        // handler runs for each response.
        Fuel.get(
            Utils.API_PRODUCTS + cat
        ).header(Utils.getHeaders(this))
            .responseJson { request, response, result ->
                result.success(CategoriesProductsActivityPopulateProductsSuccess(this))
                result.failure(CategoriesProductsActivityPopulateProductsFailure(this))
            }

    }
    /**
     * With fresh set, builds a new adapter and listener and loads categories from the cache and
     * then the network. Without it, only shows the categories already held again.
     */
    internal fun populate(fresh: Boolean) {
        isCategoryPage = true
        runOnUiThread {
            binding.include.txtTitle.text = getString(R.string.shop)
        }
        Log.d("isCategoryPage",isCategoryPage.toString())
        if(fresh){
            val listener: ActionListener = object : IActionListener {
                // Called back through the adapter's listener: updates the cart badge, hides
                // progress and redraws the items.
                override fun change() {
                    binding.include.txtCart.text = SharedPreferences.getTotalCart(this@CategoriesProductsActivity).toString()
                    binding.progressInclude.popupProgress.visibility = View.GONE
                    adapter.notifyDataSetChanged()
                }

                override fun positiveClick(item: GenericClass) {
                    // An item whose identifier is "eventos" opens the events web view; any other
                    // item only shows progress.
                    if ((item.item as JSONObject).optString("identifier","") == "eventos") {
                        startActivity(Intent(this@CategoriesProductsActivity, EventosWebViewActivity::class.java))
                    } else {
                        binding.progressInclude.popupProgress.visibility = View.VISIBLE
                    }

                }

                override fun negativeClick(item: GenericClass) {
                    binding.progressInclude.popupProgress.visibility = View.VISIBLE
                }
            }
            adapter = BasicAdapter(this, listener)
            binding.rcView.layoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
            binding.rcView.adapter = adapter
            Log.d("beforeResponse",Utils.API_CATEGORIES+"?with_products=0")
            // A cache hit shows the stored categories at once. A miss shows progress until the
            // network reply arrives.
            if (SharedPreferences.getPreferences(this, Constants.CATEGORIES_FILE, Constants.CATEGORIES_ARRAY) != null) {
                val response = SharedPreferences.getPreferences(this, Constants.CATEGORIES_FILE, Constants.CATEGORIES_ARRAY).toString()
                val data = JSONArray(response)
                for (i in 0 until data.length()) {
                    val productObject = data.get(i)
                    // Each cached element is wrapped with layout_item_category, which selects the
                    // category cell layout.
                    categories.add(GenericClass(productObject, R.layout.layout_item_category))
                }
                adapter.setItems(categories)
            }else{
                binding.progressInclude.popupProgress.visibility = View.VISIBLE
            }
            // Always sent, even after a cache hit, so the handlers receive a fresh category list.
            Fuel.get(
                Utils.API_CATEGORIES + "?with_products=0"
            ).header(Utils.getHeaders(this))
                .responseJson { request, response, result ->
                    result.success(CategoriesProductsActivityPopulateSuccess(this))
                    result.failure(CategoriesProductsActivityPopulateFailure(this))
                }
        }else{
            // Reuses the existing adapter and the categories list, switching back to the
            // two-column grid.
            adapter.removeItems()
            binding.rcView.layoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
            adapter.setItems(categories)
            binding.rcView.adapter = adapter
        }

    }
    private fun populateCategoriesWithProducts() {
        Fuel.get(
            Utils.API_CATEGORIES + "?with_products=1"
        ).header(Utils.getHeaders(this))
            .responseJson { request, response, result ->
                result.success(CategoriesProductsActivityPopulateCategoriesWithProductsSuccess(this))
                result.failure(CategoriesProductsActivityPopulateCategoriesWithProductsFailure(this))
            }
    }

    /**
     * Scans every category, whichever one is selected. Each element must be an object with a
     * "products" array, and each product needs "name" and "reference", otherwise getJSONArray or
     * getString throws.
     */
    internal fun populateSearch(search: String){
        if(isCategoryPage){
            selectedCategory = null
        }
        adapter.removeItems()
        binding.rcView.layoutManager =  LinearLayoutManager(this,RecyclerView.VERTICAL, false)
        for(i in 0 until categoriesWithProducts.length()){
            val productObjects = categoriesWithProducts.optJSONObject(i).getJSONArray("products")
            Log.d("productObjects",productObjects.toString())
            // a product matches when its name or reference contains the search text
            for (x in 0 until productObjects.length()){
                // The comparison ignores case, so "shi" finds "T-Shirt", and an empty search
                // matches every product.
                if(productObjects.getJSONObject(x).getString("name").contains(search,true) ||
                            productObjects.getJSONObject(x).getString("reference").contains(search,true) ||
                            productObjects.getJSONObject(x).getString("name").equals(search,true) ||
                            productObjects.getJSONObject(x).getString("reference").equals(search,true)
                ){
                    // Matches are added one at a time, in category order and then product order.
                    adapter.setItem(GenericClass(productObjects.get(x), R.layout.layout_item_product))
                }

            }
        }
        // The adapter is attached again after filling so the RecyclerView picks up the new
        // vertical layout with the results.
        binding.rcView.adapter = adapter
    }
    fun getTotalCartFromServer() {
        var total: Int = 0
        // The count starts at 0 and is wrapped in an AtomicReference, which is passed to the
        // response handler together with this activity.
        Fuel.get(
            Utils.API_CART
        )
            .header(Utils.getHeaders(this))
            .responseJson(CategoriesProductsActivityGetTotalCartFromServerHandler(AtomicReference<Int?>(total), this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When a child screen started with GO_HOME returns OK, this screen also finishes with OK,
        // so the request travels on to its own caller.
        if(requestCode == Constants.GO_HOME&& resultCode== RESULT_OK){
            setResult(RESULT_OK)
            finish()
        }
    }
}
