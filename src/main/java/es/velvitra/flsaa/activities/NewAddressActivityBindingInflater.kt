/*
 * Supplies the new-address screen's view binding by inflating its layout with whichever
 * LayoutInflater the caller passes in.
 */
package es.velvitra.flsaa.activities

import android.view.LayoutInflater

import es.velvitra.flsaa.databinding.ActivityNewAddressBinding

internal object NewAddressActivityBindingInflater : (LayoutInflater) -> ActivityNewAddressBinding {
    override fun invoke(inflater: LayoutInflater): ActivityNewAddressBinding = ActivityNewAddressBinding.inflate(inflater)
}
