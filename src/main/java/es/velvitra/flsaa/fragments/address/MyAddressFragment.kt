/*
 * Lists the user's addresses under an "Add New Address" entry and filters them from a search
 * field. setItems rebuilds the adapter contents, so it depends on onViewCreated having created the
 * adapter first. When the host activity was opened with the GO_TO_CART extra, the adapter gets an
 * ActionListener whose change() reads the selected address saved in preferences and either opens
 * CheckoutActivity or shows a toast; otherwise the adapter has no listener. Text typed into
 * edtSearch is passed to the adapter's search together with six address keys.
 */
package es.velvitra.flsaa.fragments.address

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.BaseFragment
import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.ListConstants
import es.velvitra.flsaa.Utils.SharedPreferences
import es.velvitra.flsaa.activities.CheckoutActivity
import es.velvitra.flsaa.adapters.BasicAdapter
import es.velvitra.flsaa.adapters.Utils.ActionListener
import es.velvitra.flsaa.adapters.Utils.GenericClass
import es.velvitra.flsaa.databinding.FragmentAddressListBinding
import org.json.JSONObject

class MyAddressFragment :
    BaseFragment<FragmentAddressListBinding>(FragmentAddressListBinding::inflate) {
    /**
     * Created in onViewCreated; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: BasicAdapter
    /**
     * Holds the last list given to setItems; nothing in this class reads it afterwards.
     */
    var list: ArrayList<JSONObject> = arrayListOf()

    /**
     * Clears the adapter, then adds the fixed entry first and each address after it in list order,
     * so the adapter's first item is the add-new row; an empty list leaves only that row.
     */
    fun setItems(list: ArrayList<JSONObject>) {
        this.list = list
        adapter.removeItems()
        adapter.setItem(
            GenericClass(
                JSONObject("{_id:\"0\",name:\"Add New Address\",includeInSearch:true}"),
                R.layout.layout_add_new_address
            )
        )
        for (address in list) {
            adapter.setItem(GenericClass(address, R.layout.layout_address_item))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The listener, and with it the checkout path, exists only when the host activity's intent
        // has the GO_TO_CART extra.
        adapter = if (requireActivity().intent.hasExtra(ListConstants.GO_TO_CART)) {
            BasicAdapter(requireContext(), object : ActionListener {
                override fun change() {
                    // Each clause re-reads the SELECTED_ADDRESS preference and parses it again.
                    // The address counts as complete when the preference is non-null, name, city,
                    // zip_code, street, email and phone_number are each neither empty nor the text
                    // "null", and in_country is not false; a missing in_country counts as true.
                    // optString turns a JSON null into the text "null", which is why both values
                    // are rejected. Example: a stored address with every field filled but email
                    // set to JSON null fails the email check and shows the toast.
                    if (SharedPreferences.getPreferences(
                            requireContext(),
                            Constants.FILE_USER,
                            Constants.SELECTED_ADDRESS
                        ) != null &&
                        JSONObject(
                            SharedPreferences.getPreferences(
                                requireContext(),
                                Constants.FILE_USER,
                                Constants.SELECTED_ADDRESS
                            )
                                .toString()
                        ).optString("name", "") != "null" &&
                        JSONObject(
                            SharedPreferences.getPreferences(
                                requireContext(),
                                Constants.FILE_USER,
                                Constants.SELECTED_ADDRESS
                            )
                                .toString()
                        ).optString("name", "") != "" &&
                        JSONObject(
                            SharedPreferences.getPreferences(
                                requireContext(),
                                Constants.FILE_USER,
                                Constants.SELECTED_ADDRESS
                            )
                                .toString()
                        ).optString("city", "") != "null" &&
                        JSONObject(
                            SharedPreferences.getPreferences(
                                requireContext(),
                                Constants.FILE_USER,
                                Constants.SELECTED_ADDRESS
                            )
                                .toString()
                        ).optString("city", "") != "" &&
                        JSONObject(
                            SharedPreferences.getPreferences(
                                requireContext(),
                                Constants.FILE_USER,
                                Constants.SELECTED_ADDRESS
                            )
                                .toString()
                        ).optString("zip_code", "") != "null" &&
                        JSONObject(
                            SharedPreferences.getPreferences(
                                requireContext(),
                                Constants.FILE_USER,
                                Constants.SELECTED_ADDRESS
                            )
                                .toString()
                        ).optString("zip_code", "") != "" &&
                        JSONObject(
                            SharedPreferences.getPreferences(
                                requireContext(),
                                Constants.FILE_USER,
                                Constants.SELECTED_ADDRESS
                            )
                                .toString()
                        ).optString("street", "") != "null" &&
                        JSONObject(
                            SharedPreferences.getPreferences(
                                requireContext(),
                                Constants.FILE_USER,
                                Constants.SELECTED_ADDRESS
                            )
                                .toString()
                        ).optString("street", "") != "" &&
                        JSONObject(
                            SharedPreferences.getPreferences(
                                requireContext(),
                                Constants.FILE_USER,
                                Constants.SELECTED_ADDRESS
                            )
                                .toString()
                        ).optString("email", "") != "null" &&
                        JSONObject(
                            SharedPreferences.getPreferences(
                                requireContext(),
                                Constants.FILE_USER,
                                Constants.SELECTED_ADDRESS
                            )
                                .toString()
                        ).optString("email", "") != "" &&
                        JSONObject(
                            SharedPreferences.getPreferences(
                                requireContext(),
                                Constants.FILE_USER,
                                Constants.SELECTED_ADDRESS
                            )
                                .toString()
                        ).optString("phone_number", "") != "null" &&
                        JSONObject(
                            SharedPreferences.getPreferences(
                                requireContext(),
                                Constants.FILE_USER,
                                Constants.SELECTED_ADDRESS
                            )
                                .toString()
                        ).optString("phone_number", "") != "" &&
                        JSONObject(
                            SharedPreferences.getPreferences(
                                requireContext(),
                                Constants.FILE_USER,
                                Constants.SELECTED_ADDRESS
                            )
                                .toString()
                        ).optBoolean("in_country", true)
                    ) {

                        // Started through the activity, so the result with request code
                        // TRACK_ORDER is delivered to the activity's onActivityResult.
                        requireActivity()
                            .startActivityForResult(
                                Intent(
                                    requireActivity(),
                                    CheckoutActivity::class.java
                                ), Constants.TRACK_ORDER
                            )
                    } else {
                        // Shown when the preference is null or any required field fails the checks
                        // above.
                        Toast.makeText(
                            context,
                            getString(R.string.address_info_incomplete),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            })
        } else {
            // Without the extra the adapter is built with no listener, so nothing in this fragment
            // can open checkout.
            BasicAdapter(requireContext())
        }
        binding.rcvAddress.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.rcvAddress.adapter = adapter
        // Only afterTextChanged does work; the other two callbacks are empty.
        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            @SuppressLint("NotifyDataSetChanged")
            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit with the whole current text, not just the changed part, so
                // each keystroke re-filters with the same six keys; in_country is not among them.
                adapter.search(
                    binding.edtSearch.text.toString(),
                    arrayListOf("name", "city", "phone_number", "email", "zip_code", "street")
                )
            }
        })
    }
}
