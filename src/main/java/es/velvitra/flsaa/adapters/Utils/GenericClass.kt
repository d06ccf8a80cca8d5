/*
 * Pairs one row's data object with its layout value, both reassignable.
 */
package es.velvitra.flsaa.adapters.Utils

data class GenericClass(
    var item: Any,
    var layout: Int
)
