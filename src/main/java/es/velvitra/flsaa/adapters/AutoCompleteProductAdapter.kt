/*
 * An ArrayAdapter that offers product suggestions, held as JSON objects, for an autocomplete
 * field. setList stores the full list, and the filter searches it as the user types.
 * publishResults copies the matches into suggestions, which getCount, getItem and getView read.
 * Picking a suggestion puts its reference into the field, not its name.
 */
package es.velvitra.flsaa.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter

import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp

import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.Utils
import es.velvitra.flsaa.databinding.SearchItemBinding

import java.util.Locale

import org.json.JSONObject

class AutoCompleteProductAdapter(context: Context, resId: Int) :
    ArrayAdapter<JSONObject>(context, resId) {

    /**
     * Full product list that the filter searches; it is never shown directly.
     */
    private var listJson: List<JSONObject> = listOf()
    fun setList(list: List<JSONObject>){
        this.listJson = list
        // Only refreshes the views: the count comes from suggestions, so new items appear only
        // after the next filtering pass.
        this.notifyDataSetChanged()
    }

    /**
     * Rows actually shown; only publishResults rewrites them.
     */
    private val suggestions: ArrayList<JSONObject> = ArrayList()

    override fun getCount(): Int {
        return suggestions.size
    }

    override fun getItem(position: Int): JSONObject {
        return suggestions[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = SearchItemBinding.inflate(LayoutInflater.from(context))
        val item = getItem(position)
        binding.root.tag = item
        // A missing name shows as empty text, but getString throws if reference or image is
        // absent, so every item needs both keys.
        binding.itemLabel.text = item.optString("name").toString()
        binding.itemRef.text = context.getString(R.string.reference) + " " + item.getString("reference")
        GlideApp.with(binding.root)
            .load(Utils.BASE_IMAGE_URL + item.getString("image"))
            .into(binding.itemImage)
        return binding.root
    }

    override fun getFilter(): Filter {
        return nameFilter
    }

    // Matches the typed text against the product reference or name, case-insensitively
    private val nameFilter: Filter = object : Filter() {
        // Text written into the field when a suggestion is chosen.
        override fun convertResultToString(resultValue: Any): CharSequence {
            return (resultValue as JSONObject).optString("reference")
        }

        // A null constraint leaves values null and count 0, so publishResults empties the list; an
        // empty string matches every item because contains("") is true.
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            if (constraint != null) {
                // Locale.ROOT keeps matching independent of the device language: typing "AB"
                // matches reference "x-ab1" or name "Abono".
                val constraintLower = constraint.toString().lowercase(Locale.ROOT)
                val filteredList = ArrayList<JSONObject>()
                for (item in listJson) {
                    val reference = item.optString("reference", "").lowercase(Locale.ROOT)
                    val name = item.optString("name", "").lowercase(Locale.ROOT)

                    if (reference.contains(constraintLower) || name.contains(constraintLower)) {
                        filteredList.add(item)
                    }
                }
                results.values = filteredList
                results.count = filteredList.size
            }
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Clearing first makes each result replace the previous suggestions instead of adding
            // to them.
            suggestions.clear()
            if (results.values != null) {
                suggestions.addAll(results.values as List<JSONObject>)
            }
            notifyDataSetChanged()
        }
    }
}
