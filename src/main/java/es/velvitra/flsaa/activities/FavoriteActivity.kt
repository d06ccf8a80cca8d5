/*
 * Fetches the user's favorite items from the API and lists them with the cart count in the
 * toolbar. onCreate sets up the toolbar, builds a BasicAdapter whose listener drives a progress
 * overlay, and then starts the request. Each returned JSON object becomes one row. onBackPressed
 * walks the adapter's rows and writes a preference for each, and onResume re-reads the cart total.
 * A RESULT_OK coming back from the cart screen is passed up to this activity's caller.
 */
package es.velvitra.flsaa.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.json.responseJson
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.BaseActivity
import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.SharedPreferences
import es.velvitra.flsaa.Utils.Utils
import es.velvitra.flsaa.adapters.BasicAdapter
import es.velvitra.flsaa.adapters.Utils.GenericClass
import es.velvitra.flsaa.adapters.Utils.IActionListener
import es.velvitra.flsaa.databinding.ActivityFavoriteBinding
import org.json.JSONArray
import org.json.JSONObject

class FavoriteActivity :
    BaseActivity<ActivityFavoriteBinding>(ActivityFavoriteBinding::inflate) {

    /**
     * Assigned in onCreate before the list is bound or the request is sent; onBackPressed and
     * onResume both read it.
     */
    lateinit var adapter: BasicAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.include.ivBack.setOnClickListener { onBackPressed() }

        binding.include.ivFavorite.visibility = View.INVISIBLE

        binding.include.txtCart.setOnClickListener {
            // The GO_HOME request code is what onActivityResult matches to decide whether to close
            // this screen as well.
            startActivityForResult(Intent(this@FavoriteActivity, CartActivity::class.java), Constants.GO_HOME)
        }

        binding.include.txtCart.text = SharedPreferences.getTotalCart(this@FavoriteActivity).toString()

        binding.include.txtTitle.text = getText(R.string.favorite)

        // The positive and negative clicks only show the progress overlay, and change() is what
        // hides it again. Any action started from a row is expected to end with change(), which
        // also refreshes the cart count and redraws the list.
        adapter = BasicAdapter(this@FavoriteActivity, object : IActionListener {
            override fun change() {
                binding.include.txtCart.text =
                    SharedPreferences.getTotalCart(this@FavoriteActivity).toString()
                binding.progressInclude.popupProgress.visibility = View.GONE
                adapter.notifyDataSetChanged()
            }

            override fun positiveClick(item: GenericClass) {
                binding.progressInclude.popupProgress.visibility = View.VISIBLE
            }

            override fun negativeClick(item: GenericClass) {
                binding.progressInclude.popupProgress.visibility = View.VISIBLE
            }
        })

        binding.rcvFav.layoutManager =
            LinearLayoutManager(this@FavoriteActivity, LinearLayoutManager.VERTICAL, false)
        binding.rcvFav.adapter = adapter

        Fuel.get(Utils.API_FAVORITE)
            .header(Utils.getHeaders(this@FavoriteActivity))
            .responseJson { _, _, result ->
                result.success {
                    // A response without a "favorite" array becomes an empty array, so the list
                    // stays empty instead of throwing.
                    val jsonArray = it.obj().optJSONArray("favorite") ?: JSONArray()

                    // The rows are added inside runOnUiThread so the adapter is only changed on
                    // the UI thread, one setItem per element. For example, three objects give
                    // three rows using the favorite item layout.
                    runOnUiThread {
                        for (i in 0 until jsonArray.length()) {
                            adapter.setItem(
                                GenericClass(
                                    jsonArray.getJSONObject(i),
                                    R.layout.layout_item_favotire
                                )
                            )
                        }
                    }
                }
                result.failure {
                    // On failure the error text is shown as a long toast and no rows are added.
                    runOnUiThread { Toast.makeText(this, it.localizedMessage, Toast.LENGTH_LONG).show() }
                }
            }
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // Each row's item is cast to JSONObject, so this cast holds only because every row was
        // built from the response array. Rows flagged isOutOfStock are skipped, and every other
        // row has its "_id" stored as true under CLEAR_OUT_OF_STOCK_FILE.
        for (item in adapter.listItems) {
            val obj = item.item as JSONObject
            if (obj.optBoolean("isOutOfStock", false)) {
                //ignora flag de actualiza datos
            }
            else
                SharedPreferences.setPrefences(
                    this@FavoriteActivity,
                    Constants.CLEAR_OUT_OF_STOCK_FILE,
                    obj.getString("_id"),
                    true
                )
        }
    }

    override fun onResume() {
        super.onResume()

        // The count is re-read here because the cart may have changed while another screen was in
        // front.
        binding.include.txtCart.text = SharedPreferences.getTotalCart(this@FavoriteActivity).toString()

        if(adapter !=null)
            adapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when(requestCode) {
            Constants.GO_HOME -> {
                // When the cart screen reports RESULT_OK, that result is forwarded to this
                // activity's caller and this screen finishes too, so the chain of screens unwinds
                // back to the caller.
                if(resultCode==RESULT_OK) {
                    this.setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }
}
