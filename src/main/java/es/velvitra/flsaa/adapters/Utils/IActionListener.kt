/*
 * Adds per-row positive and negative callbacks that receive the tapped GenericClass.
 */
package es.velvitra.flsaa.adapters.Utils

interface IActionListener: ActionListener {
    override fun change()
    fun negativeClick(item: GenericClass)
    fun positiveClick(item: GenericClass)
}
