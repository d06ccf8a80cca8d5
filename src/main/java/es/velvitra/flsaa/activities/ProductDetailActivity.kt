/*
 * Shows one product passed in as a JSON string extra named "product" and lets the user change its
 * cart quantity, toggle it as a favourite, share it and move to the cart, favourites or home.
 * onCreate parses that JSON, fills the views from it and from locally stored preferences, and
 * wires the listeners. The plus and minus buttons work out a new absolute quantity from CART_FILE
 * and post it through sendToServerCart, which hands the reply to separate success and failure
 * handler objects. onResume re-reads the cart total, the quantity and a per-product flag in
 * CLEAR_OUT_OF_STOCK_FILE, which onBackPressed writes. Screens opened with GO_HOME that return
 * RESULT_OK make this one finish with RESULT_OK too.
 */
package es.velvitra.flsaa.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.json.responseJson
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp

import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.BaseActivity
import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.SharedPreferences
import es.velvitra.flsaa.Utils.Utils
import es.velvitra.flsaa.adapters.FragmentAdapter
import es.velvitra.flsaa.databinding.ActivityProductDetailBinding
import es.velvitra.flsaa.fragments.detail.AdvantageFragment
import es.velvitra.flsaa.fragments.detail.DescriptionFragment
import es.velvitra.flsaa.fragments.detail.IngredientFragment
import es.velvitra.flsaa.fragments.detail.InstructionFragment
import es.velvitra.flsaa.fragments.detail.VideoFragment

import org.json.JSONObject

class ProductDetailActivity :
    BaseActivity<ActivityProductDetailBinding>(ActivityProductDetailBinding::inflate) {

    /**
     * Blocks the plus button and the flag write in onBackPressed while true; onResume sets it back
     * to false when the stored flag is true.
     */
    var isOutOfStock = false

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Every later step reads the extra, so without it the activity closes before touching the
        // binding; the !! on getStringExtra below relies on this check.
        if (!intent.hasExtra("product")) {
            finish()
            return
        }

        // JSONObject throws on malformed text, and each getString/getBoolean below throws if its
        // key is missing, while the opt* calls fall back to defaults.
        val product = JSONObject(intent.getStringExtra("product")!!)

        binding.include2.ivBack.setOnClickListener {
            onBackPressed()
        }

        // Started for a result with GO_HOME so onActivityResult can pass a home request back up.
        binding.include2.txtCart.setOnClickListener {
            startActivityForResult(
                Intent(this@ProductDetailActivity, CartActivity::class.java),
                Constants.GO_HOME
            )
        }
        // Badge total comes from local preferences and is refreshed again in onResume after the
        // cart screen closes.
        binding.include2.txtCart.text =
            SharedPreferences.getTotalCart(this@ProductDetailActivity).toString()

        binding.include2.ivFavorite.setOnClickListener {
            startActivityForResult(
                Intent(this@ProductDetailActivity, FavoriteActivity::class.java),
                Constants.GO_HOME
            )
        }

        // Returns RESULT_OK to whoever started this screen, the same signal onActivityResult
        // reacts to from child screens.
        binding.include2.ivHome.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }

        if(product.getBoolean("with_tva")){
            binding.txtPriceLabel.text = getString(R.string.price)
        } else {
            binding.txtPriceLabel.text = getString(R.string.price_no_tva)
        }

        binding.include2.txtTitle.text = product.getString("name")

        GlideApp.with(this)
            .load(Utils.BASE_IMAGE_URL + product.getString("image"))
            .into(binding.ivDetailImage)

        binding.txtDetailName.text = product.getString("name")
        binding.txtDetailReference.text =
            getString(R.string.reference) + " " +product.getString("reference")

        // Falls back to 0.0 when final_price is absent or not numeric.
        val price = product.optDouble("final_price",0.0)

        // Reads the stored quantity for this product id; a missing value prints as the string
        // "null", so that text is compared rather than the object, e.g. a stored 3 shows "3" and
        // nothing stored shows "0".
        binding.txtProductQty.text = if (SharedPreferences.getPreferences(
                this@ProductDetailActivity,
                Constants.CART_FILE,
                product.getString("_id")
            ).toString() != "null"
        ) {
            SharedPreferences.getPreferences(
                this@ProductDetailActivity,
                Constants.CART_FILE,
                product.getString("_id")
            ).toString()
        } else {
            "0"
        }
        // With final_price 12.5 and points 2.5 this gives "12.5 €/2.500 cc"; String.format uses
        // the default locale, so the points may show a comma separator such as "2,500".
        binding.txtProductPrice.text = "$price €/" + String.format("%.3f", product.optDouble("points",0.0)) + " cc"

        // Exactly one of the two heart icons is visible at a time.
        if(SharedPreferences.checkFavorite(this@ProductDetailActivity, product.getString("_id"))){
            binding.ivDetailFavFull.visibility = View.VISIBLE
            binding.ivDetailFav.visibility = View.GONE
        } else {
            binding.ivDetailFavFull.visibility = View.GONE
            binding.ivDetailFav.visibility = View.VISIBLE
        }

        // Both heart listeners make the same setFavorite call and then swap which icon is visible,
        // based on the current visibility rather than on checkFavorite.
        binding.ivDetailFav.setOnClickListener {
            SharedPreferences.setFavorite(this@ProductDetailActivity, product.getString("_id"))
            runOnUiThread {
                if (binding.ivDetailFavFull.visibility == View.GONE) {
                    binding.ivDetailFavFull.visibility = View.VISIBLE
                    binding.ivDetailFav.visibility = View.GONE
                } else {
                    binding.ivDetailFavFull.visibility = View.GONE
                    binding.ivDetailFav.visibility = View.VISIBLE
                }
            }
        }
        binding.ivDetailFavFull.setOnClickListener {
            SharedPreferences.setFavorite(this@ProductDetailActivity, product.getString("_id"))
            runOnUiThread {
                if (binding.ivDetailFavFull.visibility == View.GONE) {
                    binding.ivDetailFavFull.visibility = View.VISIBLE
                    binding.ivDetailFav.visibility = View.GONE
                } else {
                    binding.ivDetailFavFull.visibility = View.GONE
                    binding.ivDetailFav.visibility = View.VISIBLE
                }
            }
        }
        // Sends the name as the subject and share_link as the text; any exception, such as a
        // missing share_link key, is only printed.
        binding.ivShare.setOnClickListener {
            try {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, product.getString("name"))
                shareIntent.putExtra(Intent.EXTRA_TEXT, product.getString("share_link"))
                startActivity(
                    Intent.createChooser(
                        shareIntent,
                        "Share link"
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The progress popup is shown before the request; in this class it is hidden only in the
        // zero-quantity branch of removeFromCart.
        binding.ivMinus.setOnClickListener {
            binding.progressInclude.popupProgress.visibility = View.VISIBLE
            removeFromCart(this@ProductDetailActivity, product.getString("_id"))
        }
        binding.ivPlus.setOnClickListener {
            if (!isOutOfStock) {
                binding.progressInclude.popupProgress.visibility = View.VISIBLE
                addToCart(this@ProductDetailActivity, product.getString("_id"))
            }
        }

        // Tab order is a video tab first, only when a "links" array exists, then description,
        // advantages, instructions and ingredients; missing text fields become empty strings.
        val adapter = FragmentAdapter(supportFragmentManager)
        val descriptionFragment = DescriptionFragment(product.optString("description",""))
        val advantageFragment = AdvantageFragment(product.optString("advantages",""))
        val instructionFragment = InstructionFragment(product.optString("instructions",""))
        val ingredientFragment = IngredientFragment(product.optString("ingredients",""))
        if(product.optJSONArray("links") != null){
            val videosFragment = VideoFragment(product.optJSONArray("links"))
            adapter.addFragment(videosFragment, getString(R.string.video))
        }
        adapter.addFragment(descriptionFragment, getString(R.string.descriptions))
        adapter.addFragment(advantageFragment, getString(R.string.advantages))
        adapter.addFragment(instructionFragment, getString(R.string.instructions))
        adapter.addFragment(ingredientFragment, getString(R.string.ingredients))
        // Called from onCreate on the main thread, so runOnUiThread runs the block at once.
        runOnUiThread {
            binding.detailViewpager.adapter = adapter
            binding.detailTabs.setupWithViewPager(binding.detailViewpager)
        }
    }

    /**
     * Posts the new absolute quantity, not a change, as form parameters with the headers from
     * Utils.getHeaders. Of the two result callbacks only the one matching the outcome runs,
     * receiving the ids and quantity needed to handle the reply. The method returns before the
     * reply arrives.
     */
    fun sendToServerCart(
        context: Context,
        prodId: String,
        qty: Int
    ) {
        Fuel.post(Utils.API_SET_CART, parameters =
        listOf(
            "product_id" to prodId,
            "qty" to qty
        )
        )
            .header(Utils.getHeaders(context))
            .responseJson { _, _, result ->
                result.success(
                    ProductDetailActivitySendToServerCartSuccess(
                        this@ProductDetailActivity,
                        context,
                        prodId,
                        qty
                    )
                )
                result.failure(ProductDetailActivitySendToServerCartFailure(this@ProductDetailActivity))
            }
    }

    /**
     * Returns the stored quantity plus one, e.g. a stored 2 sends and returns 3, or 1 when nothing
     * is stored. The local store is not written here.
     */
    fun addToCart(context: Context, prodId: String): Int {
        var qty = 1
        val prod: Any? =
            SharedPreferences.getPreferences(context, Constants.CART_FILE, prodId)
        // A stored value must print as an integer, otherwise toInt throws NumberFormatException.
        if (prod != null) {
            val existQty: Int =
                SharedPreferences.getPreferences(context, Constants.CART_FILE, prodId)
                    .toString().toInt()
            qty += existQty
        }
        sendToServerCart(
            context,
            prodId,
            qty
        )
        return qty
    }

    /**
     * Nothing stored sends 0, a stored 1 sends 0, a stored n above 1 sends n - 1 (4 sends 3), and
     * a stored 0 sends nothing. The return value is the quantity sent, or 0 when no request was
     * made.
     */
    fun removeFromCart(context: Context, prodId: String): Int {
        var qty = 0
        val prod: Any? =
            SharedPreferences.getPreferences(context, Constants.CART_FILE, prodId)
        if (prod == null) {
            sendToServerCart(
                context,
                prodId,
                qty
            )
        } else {
            val existQty: Int =
                SharedPreferences.getPreferences(context, Constants.CART_FILE, prodId)
                    .toString().toInt()
            if (existQty != 0) {
                if (existQty == 1) {
                    sendToServerCart(
                        context,
                        prodId,
                        0
                    )
                } else {
                    qty = existQty - 1
                    sendToServerCart(
                        context,
                        prodId,
                        qty
                    )
                }
            } else {
                // No request is made in this case, so the popup shown by the minus button is
                // hidden here.
                binding.progressInclude.popupProgress.visibility = View.GONE
            }
        }
        return qty
    }

    /**
     * super finishes the screen first; afterwards, for an in-stock product with the extra present,
     * true is stored under its id in CLEAR_OUT_OF_STOCK_FILE, the key onResume checks.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (!isOutOfStock && intent!!.hasExtra("product")) {
            val product = JSONObject(intent.getStringExtra("product")!!)
            SharedPreferences.setPrefences(
                this@ProductDetailActivity,
                Constants.CLEAR_OUT_OF_STOCK_FILE,
                product.getString("_id"),
                true
            )
        }
    }

    /**
     * Runs after onCreate and each time the cart or favourites screen closes, so the badge and
     * quantity reflect changes made there.
     */
    override fun onResume() {
        super.onResume()
        binding.include2.txtCart.text =
            SharedPreferences.getTotalCart(this@ProductDetailActivity).toString()

        if (intent.hasExtra("product")) {
            val product = JSONObject(intent.getStringExtra("product")!!)
            binding.txtProductQty.text = if (SharedPreferences.getPreferences(
                    this@ProductDetailActivity,
                    Constants.CART_FILE, product.getString("_id")
                ).toString() != "null") {
                SharedPreferences.getPreferences(
                    this@ProductDetailActivity,
                    Constants.CART_FILE, product.getString("_id")
                ).toString()
            } else {
                "0"
            }
            // A stored flag means the product is back in stock
            if (SharedPreferences.getPreferences(
                    this@ProductDetailActivity,
                    Constants.CLEAR_OUT_OF_STOCK_FILE, product.getString("_id")
                ) != null
            ) {
                // The cast throws ClassCastException if something other than a Boolean was stored
                // under this key.
                val isChangeProductOutOfStock = SharedPreferences.getPreferences(
                    this@ProductDetailActivity,
                    Constants.CLEAR_OUT_OF_STOCK_FILE, product.getString("_id")
                ) as Boolean
                // The flag is cleared once used, so it takes effect on a single resume.
                if (isChangeProductOutOfStock) {
                    SharedPreferences.clearPreference(
                        this@ProductDetailActivity,
                        Constants.CLEAR_OUT_OF_STOCK_FILE,
                        product.getString("_id")
                    )
                    isOutOfStock = false
                    // Changes only this local JSONObject; the string extra in the intent stays as
                    // it was.
                    product.put("isOutOfStock", false)
                    binding.txtOutOfStock.visibility = View.GONE
                }
            }
        }

    }

    /**
     * A child screen opened with GO_HOME that ends with RESULT_OK makes this screen finish with
     * RESULT_OK too, so each screen in the chain closes in turn.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == Constants.GO_HOME) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}
