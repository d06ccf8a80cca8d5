/*
 * Contract for view holders that fill their views from one GenericClass row.
 */
package es.velvitra.flsaa.adapters.Utils

import android.content.Context

interface Binder {
    fun bind(context: Context, item: GenericClass)
}
