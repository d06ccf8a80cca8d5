/*
 * Builds one flat RecyclerView list from the orders object: for each day, a header row from
 * layout_order_header, then that day's orders. Rows are added one by one through
 * BasicAdapter.setItem, so the list order is the order of the setItem calls.
 */
package es.velvitra.flsaa.fragments.order

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.BaseFragment
import es.velvitra.flsaa.adapters.BasicAdapter
import es.velvitra.flsaa.adapters.Utils.GenericClass
import es.velvitra.flsaa.databinding.FragmentOrderListBinding
import org.json.JSONObject

// Orders keyed by day ("yyyy-MM-dd" -> array of orders): newest day first, a header row then its orders.
// They go in the arguments, which the system keeps when it recreates the fragment
open class MyOrderFragment(orders: JSONObject) :
    BaseFragment<FragmentOrderListBinding>(FragmentOrderListBinding::inflate) {

    init {
        arguments = Bundle().apply { putString("orders", orders.toString()) }
    }

    constructor() : this(JSONObject())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val orders = JSONObject(requireArguments().getString("orders")!!)
        binding.rcvOrder.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.rcvOrder.adapter = BasicAdapter(requireContext()).apply {
            // Reverse sorting of the day strings works because yyyy-MM-dd compares as text in date
            // order: a key for the 12th of a month sorts before one for the 5th of that month.
            for (day in orders.keys().asSequence().sortedDescending()) {
                setItem(GenericClass(JSONObject().put("name", day), R.layout.layout_order_header))
                val dayOrders = orders.getJSONArray(day)
                for (i in 0 until dayOrders.length()) {
                    setItem(
                        GenericClass(
                            dayOrders.getJSONObject(i),
                            if (i % 2 == 0) R.layout.layout_order_item else R.layout.layout_order_item_gray
                        )
                    )
                }
            }
        }
    }
}
