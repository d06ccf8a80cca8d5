package es.velvitra.flsaa.adapters.Views

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp
import es.velvitra.flsaa.adapters.BasicAdapter
import es.velvitra.flsaa.adapters.Utils.ActionListener
import es.velvitra.flsaa.adapters.Utils.Binder
import es.velvitra.flsaa.adapters.Utils.GenericClass
import es.velvitra.flsaa.databinding.LayoutItemVideoBinding
import org.json.JSONObject

/**
 * Video view holder
 *
 * @property activity Activity launched
 * @property adapter Adapter of the list
 * @property binding Layout binding
 * @property listener Listener
 */
class VideoViewHolder(
    var activity : Context,
    var adapter : BasicAdapter,
    val binding: ViewBinding,var listener : ActionListener
) : RecyclerView.ViewHolder(binding.root), Binder {

    /**
     * Binder method
     *
     * @param context Context
     * @param item Item model
     */
    override fun bind(context: Context,
                      item: GenericClass) {

        // Throws ClassCastException unless the adapter supplied a LayoutItemVideoBinding.
        val binding: LayoutItemVideoBinding = binding as LayoutItemVideoBinding

        val data: JSONObject = item.item as JSONObject

        // getString throws JSONException when "image" is missing; the same holds for "title".
        // "published" may be absent.
        GlideApp.with(context)
            .load(data.getString("image"))
            .into(binding.ivImage)

        binding.run {
            txtVideoName.text = data.getString("title")
            txtVideoDate.text = data.optString("published","")

            // Opens the video in the YouTube app, otherwise its link
            ivImage.setOnClickListener {
               // Read at click time, so a missing "link" throws only when the image is tapped.
               val url = data.getString("link")

                val uri = Uri.parse("vnd.youtube://"+ url.replace("https://youtube.com/video/",""))
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: ActivityNotFoundException) {
                    // With no app registered for the vnd.youtube scheme, the plain link is opened
                    // instead.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            }
        }
    }
}
