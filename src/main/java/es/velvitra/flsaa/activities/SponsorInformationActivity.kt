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
        val o: Any = JSONObject.NULL
        user =  JSONObject(intent.getStringExtra("user")!!.toString())

        try{
            Fuel.get(Utils.API_DISTRIBUTOR).header(Utils.getHeaders(this)).responseJson { _, _, result ->
                result.success {
                    var jsonObject = it.obj()
                    var obj = jsonObject.getJSONObject("user")

                    if (jsonObject.getString("status").equals("success")) {
                        runOnUiThread{
                            binding.edtFirstName.setText(obj.getString("name").split(" ")[0])
                            binding.txtSponsorName.setText(obj.getString("name"))
                            if (obj.has("role")){
                                binding.txtSponsorNameType.setText(obj.getJSONObject("role").optString("name",""))
                            }
                            binding.edtLastName.setText(obj.getString("name")!!.replace(obj.getString("name")!!.split(" ")[0],""))
                            binding.edtDistributorNumber.setText(obj.getString("reference"))
                            binding.edtPhoneNumber.setText(obj.getString("phone_number"))
                            binding.edtEmail.setText(obj.getString("email"))
                            binding.edtAddress.setText(obj.getString("street_address"))
                            Glide.with(this).load(Utils.BASE_IMAGE_URL+obj.optString("photo","")).error(R.drawable.ic_cam).fallback(R.drawable.ic_cam).into(binding.ivProfile)
                        }
                    }
                }
            }
        }catch (e:Exception){

        }
    }
}
