/*
 * Shows one row per object in a JSON array of video entries, each added to BasicAdapter with
 * layout_item_video, in a vertical list. The array is stored as its JSON text in the arguments and
 * parsed again in initialize.
 */
package es.velvitra.flsaa.fragments.detail

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.BaseFragment
import es.velvitra.flsaa.adapters.BasicAdapter
import es.velvitra.flsaa.adapters.Utils.GenericClass
import es.velvitra.flsaa.databinding.FragmentVideoBinding
import org.json.JSONArray

// The links go in the arguments, which the system keeps when it recreates the fragment
class VideoFragment(links: JSONArray) :
    BaseFragment<FragmentVideoBinding>(FragmentVideoBinding::inflate) {

    init {
        arguments = Bundle().apply { putString("links", links.toString()) }
    }

    constructor() : this(JSONArray())

    override fun FragmentVideoBinding.initialize() {
        val links = JSONArray(requireArguments().getString("links"))
        val adapter = BasicAdapter(requireContext())
        // An empty array, as from the no-arg constructor, leaves the list with no rows.
        for (i in 0 until links.length()) {
            adapter.setItem(GenericClass(links.getJSONObject(i), R.layout.layout_item_video))
        }
        rcvVideo.layoutManager = LinearLayoutManager(requireContext())
        rcvVideo.adapter = adapter
    }
}
