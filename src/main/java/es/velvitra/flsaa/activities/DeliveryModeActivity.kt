/*
 * Lets the user choose how an order is delivered by opening either the home-address picker or the
 * relay-point picker for a result, each flagged with GO_TO_CART. When the chosen picker reports
 * RESULT_OK, this screen sets RESULT_OK without data for its own caller and closes, so success
 * propagates up the chain.
 */
package es.velvitra.flsaa.activities

import android.content.Intent
import android.os.Bundle
import android.view.View

import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.BaseActivity
import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.ListConstants
import es.velvitra.flsaa.databinding.ActivityDeliveryModeBinding

class DeliveryModeActivity : BaseActivity<ActivityDeliveryModeBinding>
    (ActivityDeliveryModeBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.txtCart.visibility = View.INVISIBLE
        binding.toolbar.ivHome.visibility = View.VISIBLE
        binding.toolbar.ivFavorite.visibility = View.GONE


        // If MenuActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP closes every activity
        // above it, this one included.
        binding.toolbar.ivHome.setOnClickListener {
            var i = Intent(this, MenuActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(i)
        }
        binding.toolbar.txtTitle.text = getString(R.string.shipment)

        binding.toolbar.ivBack.setOnClickListener { onBackPressed() }
        binding.domicileLayout.setOnClickListener {
            var i = Intent(this, AddressesActivity::class.java)
            i.putExtra(ListConstants.GO_TO_CART, true)
            // Both rows use the request code TRACK_ORDER, so onActivityResult handles success from
            // either picker the same way.
            startActivityForResult(i, Constants.TRACK_ORDER)
        }
        binding.relayLayout.setOnClickListener {
            var i = Intent(this, RelayPointActivity::class.java)
            i.putExtra(ListConstants.GO_TO_CART, true)
            startActivityForResult(i, Constants.TRACK_ORDER)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancel or any other result code leaves this screen open for another choice, and the
        // returned Intent is ignored.
        if (requestCode == Constants.TRACK_ORDER && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }
}
