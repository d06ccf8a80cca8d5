/*
 * Shows a vertical list of address JSON objects in a RecyclerView, each bound to the client
 * address name layout. The adapter is built in onViewCreated, with a no-op ActionListener when the
 * host activity's intent carries the GO_TO_CART extra, so setItems works only after the view
 * exists.
 */
package es.velvitra.flsaa.fragments.address

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.BaseFragment
import es.velvitra.flsaa.Utils.ListConstants
import es.velvitra.flsaa.adapters.BasicAdapter
import es.velvitra.flsaa.adapters.Utils.ActionListener
import es.velvitra.flsaa.adapters.Utils.GenericClass
import es.velvitra.flsaa.databinding.FragmentAddressListBinding
import org.json.JSONObject

class ClientAddressFragment :
    BaseFragment<FragmentAddressListBinding>(FragmentAddressListBinding::inflate) {
    lateinit var adapter: BasicAdapter
    var list: ArrayList<JSONObject> = arrayListOf()

    /**
     * Replaces the stored list and the adapter's items; calling it before onViewCreated throws
     * because adapter is still uninitialized.
     */
    fun setItems(list: ArrayList<JSONObject>) {
        this.list = list
        adapter.removeItems()
        for (address in list) {
            adapter.setItem(GenericClass(address, R.layout.layout_client_address_name))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        adapter = if (requireActivity().intent.hasExtra(ListConstants.GO_TO_CART)) {
            BasicAdapter(requireContext(), object : ActionListener {
                override fun change() {

                }
            })
        } else {
            BasicAdapter(requireContext())
        }
        binding.rcvAddress.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.rcvAddress.adapter = adapter
    }
}
