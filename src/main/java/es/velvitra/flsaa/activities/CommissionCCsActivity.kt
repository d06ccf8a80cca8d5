/*
 * Displays one commission record handed over by the launching screen as a JSON string extra. The
 * toolbar is reduced to a back arrow and a title. The record's month, year and five CC amounts are
 * then copied into text views; nothing is fetched or saved.
 */
package es.velvitra.flsaa.activities

import android.os.Bundle
import android.view.View

import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.BaseActivity
import es.velvitra.flsaa.Utils.ListConstants
import es.velvitra.flsaa.databinding.ActivityCommissionCcsBinding

import org.json.JSONObject

class CommissionCCsActivity : BaseActivity<ActivityCommissionCcsBinding>
    (ActivityCommissionCcsBinding::inflate) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.toolbar.ivBack.setOnClickListener { onBackPressed() }
        binding.toolbar.ivFavorite.visibility = View.INVISIBLE
        binding.toolbar.txtCart.visibility = View.INVISIBLE
        binding.toolbar.txtTitle.text = getText(R.string.cc)

        // Without the extra, the labels keep their layout defaults. A malformed JSON string makes
        // the JSONObject constructor throw inside onCreate.
        if(intent.hasExtra(ListConstants.COMMISSION_OB)){
            val mCommissionObj : JSONObject
                    = JSONObject(intent.getStringExtra(ListConstants.COMMISSION_OB)!!)

            // optString gives an empty string for a missing key, so a record with neither field
            // shows just "/", while month "M" and year "Y" show as "M/Y".
            binding.dateTxt.text = mCommissionObj.optString("month")+"/"+mCommissionObj.optString("year")
            // A missing or empty value shows as "--"; any other value appears unformatted. The
            // four lines below follow the same rule.
            binding.txtPersonalValue.text = if(mCommissionObj.optString("CC_Perso", "")=="") "--" else mCommissionObj.optString("CC_Perso", "")
            binding.txtNewCpValue.text = if(mCommissionObj.optString("CC_PC", "")=="") "--" else mCommissionObj.optString("CC_PC", "")
            binding.txtTotalAssetsValue.text = if(mCommissionObj.optString("CC_Actif", "")=="") "--" else mCommissionObj.optString("CC_Actif", "")
            binding.txtManagerValue.text = if(mCommissionObj.optString("CC_Hmgr", "")=="") "--" else mCommissionObj.optString("CC_Hmgr", "")
            binding.txtTotalCcValue.text = if(mCommissionObj.optString("CC_Total", "")=="") "--" else mCommissionObj.optString("CC_Total", "")
        }
    }


}
