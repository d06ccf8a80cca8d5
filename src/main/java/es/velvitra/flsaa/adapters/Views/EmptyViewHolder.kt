/*
 * Holds a view without binding any data: bind ignores its context and item, so the row keeps
 * whatever its view already shows.
 */
package es.velvitra.flsaa.adapters.Views

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import es.velvitra.flsaa.adapters.Utils.Binder
import es.velvitra.flsaa.adapters.Utils.GenericClass

class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Binder {

    override fun bind(context: Context, item: GenericClass) {
    }

}
