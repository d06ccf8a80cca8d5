/*
 * Shows the profile returned by the distributor endpoint. Toolbar buttons go back or open the cart
 * and favorites screens. The "user" intent extra is parsed into the user field, then one request
 * fills the name, role, reference, contact, address and photo views when the reply reports
 * success.
 */
package es.velvitra.flsaa.activities

import android.content.Intent
import android.os.Bundle
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.json.responseJson
import com.github.kittinunf.result.success
import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.BaseActivity
import es.velvitra.flsaa.Utils.Utils
import es.velvitra.flsaa.databinding.ActivitySponsorInformationBinding
import org.json.JSONObject
import com.bumptech.glide.Glide

class SponsorInformationActivity : BaseActivity<ActivitySponsorInformationBinding>(ActivitySponsorInformationBinding::inflate) {
    var user : JSONObject? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolbar.ivBack.setOnClickListener {
            onBackPressed()
        }

        binding.toolbar.txtCart.setOnClickListener {
            startActivity(Intent(this,CartActivity::class.java))
        }

        binding.toolbar.ivFavorite.setOnClickListener {
            startActivity(Intent(this,FavoriteActivity::class.java))
        }

        binding.toolbar.txtTitle.setText(getString(R.string.sponsor_information))
        binding.toolbar.txtTitle.setTextSize(12F)
        // The "user" extra must be present and valid JSON. A missing extra throws at !!, and
        // malformed text throws in the JSONObject constructor.
        user =  JSONObject(intent.getStringExtra("user")!!)

        // The try covers only building and sending the request. The response callback runs later,
        // outside it.
        try{
            Fuel.get(Utils.API_DISTRIBUTOR).header(Utils.getHeaders(this)).responseJson { _, _, result ->
                result.success {
                    var jsonObject = it.obj()
                    var obj = jsonObject.optJSONObject("user")

                    // Views change only when status equals "success" and a "user" object exists.
                    // Any other reply leaves the layout as inflated.
                    if (jsonObject.optString("status").equals("success") && obj != null) {
                        runOnUiThread{
                            // The name splits at the first space: "Ana Maria Lopez" gives first
                            // name "Ana" and last name "Maria Lopez". A single word "Ana" gives
                            // "Ana" and an empty last name.
                            binding.edtFirstName.setText(obj.optString("name").split(" ")[0])
                            binding.txtSponsorName.setText(obj.optString("name"))
                            if (obj.has("role")){
                                binding.txtSponsorNameType.setText(obj.getJSONObject("role").optString("name",""))
                            }
                            binding.edtLastName.setText(obj.optString("name").substringAfter(" ", ""))
                            binding.edtDistributorNumber.setText(obj.optString("reference"))
                            binding.edtPhoneNumber.setText(obj.optString("phone_number"))
                            binding.edtEmail.setText(obj.optString("email"))
                            binding.edtAddress.setText(obj.optString("street_address"))
                            // The photo path is appended to BASE_IMAGE_URL, and a failed load
                            // shows ic_cam.
                            Glide.with(this).load(Utils.BASE_IMAGE_URL+obj.optString("photo","")).error(R.drawable.ic_cam).fallback(R.drawable.ic_cam).into(binding.ivProfile)
                        }
                    }
                }
            }
        }catch (e:Exception){

        }
    }
}
