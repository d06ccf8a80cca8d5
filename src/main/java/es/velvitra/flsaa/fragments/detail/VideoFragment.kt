package es.velvitra.flsaa.fragments.detail

import androidx.recyclerview.widget.LinearLayoutManager
import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.BaseFragment
import es.velvitra.flsaa.adapters.BasicAdapter
import es.velvitra.flsaa.adapters.Utils.GenericClass
import es.velvitra.flsaa.databinding.FragmentVideoBinding
import org.json.JSONArray

class VideoFragment(private val links: JSONArray) :
    BaseFragment<FragmentVideoBinding>(FragmentVideoBinding::inflate) {

    override fun FragmentVideoBinding.initialize() {
        val adapter = BasicAdapter(requireContext())
        for (i in 0 until links.length()) {
            adapter.setItem(GenericClass(links.getJSONObject(i), R.layout.layout_item_video))
        }
        rcvVideo.layoutManager = LinearLayoutManager(requireContext())
        rcvVideo.adapter = adapter
    }
}
