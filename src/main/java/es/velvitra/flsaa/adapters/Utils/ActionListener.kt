/*
 * Single callback that the address view holders fire when a row is tapped.
 */
package es.velvitra.flsaa.adapters.Utils

interface ActionListener {
    fun change()
}
