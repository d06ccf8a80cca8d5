// Stand-in for co.csadev's KwikPicker (not served here): a dialog that lists the device's images
// (MediaStore), loads each through the builder's image provider and hands back the tapped one's Uri.
package co.csadev.kwikpicker

import android.app.Dialog
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class KwikPicker : DialogFragment() {
    private var builder: Builder? = null

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, "KwikPicker")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val images = LinearLayout(requireContext())
        images.orientation = LinearLayout.VERTICAL
        requireContext().contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media._ID), null, null,
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0))
                val imageView = ImageView(requireContext())
                imageView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300)
                builder?.imageProvider?.invoke(imageView, uri)
                imageView.setOnClickListener {
                    builder?.onImageSelectedListener?.invoke(uri)
                    dismissAllowingStateLoss()
                }
                images.addView(imageView)
            }
        }
        val scrollView = ScrollView(requireContext())
        scrollView.addView(images)
        return AlertDialog.Builder(requireContext()).setView(scrollView).create()
    }

    /**
     * In this stub, peekHeight and context are accepted but never read, and the images appear in a
     * plain scrolling dialog. The library shows a bottom sheet, whose peek height this value sets.
     */
    class Builder(
        context: Context,
        var imageProvider: (imageView: ImageView, imageUri: Uri?) -> Unit,
        var onImageSelectedListener: ((uri: Uri) -> Unit)? = null,
        var peekHeight: Int = -1
    ) {
        fun create(context: Context): KwikPicker {
            val picker = KwikPicker()
            picker.builder = this
            return picker
        }
    }
}
