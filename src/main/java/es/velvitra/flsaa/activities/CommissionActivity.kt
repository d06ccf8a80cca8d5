/*
 * Shows the stored user's commissions month by month for one year, fetched from the commission
 * API. populate requests the year held in year, turns each entry of the response's result object
 * into a row object tagged with its month and year, and hands the list to setItems on the UI
 * thread. setItems rebuilds the adapter with a title row first. Tapping the year opens a year-only
 * picker; choosing a year stores it in year and calls populate again.
 */
package es.velvitra.flsaa.activities

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.json.responseJson
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.whiteelephant.monthpicker.MonthPickerDialog
import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.BaseActivity
import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.SharedPreferences
import es.velvitra.flsaa.Utils.Utils
import es.velvitra.flsaa.adapters.BasicAdapter
import es.velvitra.flsaa.adapters.Utils.GenericClass
import es.velvitra.flsaa.adapters.Utils.IActionListener
import es.velvitra.flsaa.databinding.ActivityCommissionBinding
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.Calendar

class CommissionActivity : BaseActivity<ActivityCommissionBinding>(ActivityCommissionBinding::inflate) {
    lateinit var adapter: BasicAdapter
    /**
     * Holds the last list shown and is replaced on every setItems call.
     */
    var list = arrayListOf<JSONObject>()
    var today = Calendar.getInstance()
    /**
     * Starts at the current calendar year and changes only when a year is picked in the dialog.
     */
    var year = today.get(Calendar.YEAR)

    /**
     * Clears the adapter before adding rows, so calling it again replaces the rows instead of
     * appending to them.
     */
    fun setItems(list: ArrayList<JSONObject>) {
        this.list = list
        adapter.removeItems()
        try {
            // Column titles as the first row
            val text = JSONObject().put("month", getString(R.string.month)).put("total_amount", getString(R.string.commissions)).put("CC_Total", getString(R.string.total_ccs)).put("selected",true)
            adapter.setItem(GenericClass(text, R.layout.commission_month_item))
            for (i in list.indices) {
                // Every second month row (indices 1, 3, 5 and so on) is marked selected, as is the
                // title row, and the flag is written into the caller's own objects. With three
                // months the rows are title (selected), month 0, month 1 (selected), month 2.
                if(i%2 != 0) list[i].put("selected",true)
                adapter.setItem(GenericClass(list[i], R.layout.commission_month_item))
            }
        } catch (e: Exception) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.ivBack.setOnClickListener { onBackPressed() }
        binding.toolbar.ivFavorite.visibility = View.INVISIBLE
        binding.toolbar.txtCart.visibility = View.INVISIBLE
        binding.toolbar.txtTitle.text = getText(R.string.commissions)

        // All callbacks are empty, so rows trigger nothing on this screen.
        adapter = BasicAdapter(this, object :IActionListener{
            override fun positiveClick(item: GenericClass) {
            }

            override fun negativeClick(item: GenericClass) {

            }

            override fun change() {

            }
        })

        binding.commissionsRcv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.commissionsRcv.adapter = adapter
        binding.yearTxt.text = year.toString()

        // The month argument is ignored and the initial month is 0; only the year is used,
        // matching showYearOnly below.
        val builder = MonthPickerDialog.Builder(this,
            { selectedMonth, selectedYear ->
                binding.yearTxt.text = selectedYear.toString()
                year = selectedYear
                populate()
            }, year, 0)

        binding.yearTxt.setOnClickListener {
            builder
                .setActivatedYear(year)
                .setMaxYear(2100)
                .showYearOnly()
                .build().show()
        }
        populate()
    }

    fun populate(){
        // The number parameter is the stored user reference with hyphens removed, so 12-345
        // becomes 12345; the stored language and token are sent as headers.
        Fuel.get(Utils.API_USER_COMMISSION, listOf("number" to SharedPreferences.getPreferences(this@CommissionActivity, Constants.FILE_USER, Constants.USER_REFERENCE).toString().replace("-", ""), "year" to year))
                .header("Accept" to "application/json", "language" to SharedPreferences.getLanguage(this@CommissionActivity),"Authorization" to SharedPreferences.getToken(this@CommissionActivity).toString())
                .responseJson { request, response, result ->
                    result.success {
                        // A missing or non-object result falls back to an empty object, which
                        // yields an empty list, so only the title row is shown.
                        val month = it.obj().optJSONObject("result") ?: JSONObject()
                        val commissionsArray = ArrayList<JSONObject>()
                        try {
                            // Each key of result is taken as a month name and its value must be an
                            // object; the key and the current year are copied into that object so
                            // each row carries both.
                            month.keys().forEach {
                                val tmp = month.get(it) as JSONObject
                                tmp.put("month", it)
                                tmp.put("year", year)
                                commissionsArray.add(tmp)
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                        // View updates and setItems go through runOnUiThread, and the progress bar
                        // is hidden on both success and failure.
                        runOnUiThread {
                            binding.progressBar.visibility = View.GONE
                            Log.d("commissionsArray", commissionsArray.toString())
                            setItems(commissionsArray)
                        }
                    }
                    result.failure {
                        runOnUiThread {
                            binding.progressBar.visibility = View.GONE
                            Toast.makeText(this@CommissionActivity, it.localizedMessage, Toast.LENGTH_LONG).show()
                        }
                    }
                }
    }
}
