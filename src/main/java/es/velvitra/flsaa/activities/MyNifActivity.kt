/*
 * Shows the signed-in user's profile and lets them change their NIF code and profile photo. On
 * creation the toolbar is wired to cart and favorites, and a GET to API_PROFILE fills the name,
 * NIF field and photo. Tapping the photo opens a picker whose chosen image is sent as Base64 to
 * API_PROFILE_PHOTO and shown only once the server reports success. Save posts the NIF code to
 * API_NIF_PROFILE and closes the screen on success. The photo and save handlers do not depend on
 * the profile GET having finished.
 */
package es.velvitra.flsaa.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.Toast
import co.csadev.kwikpicker.KwikPicker
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.json.responseJson
import com.github.kittinunf.result.success
import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.BaseActivity
import es.velvitra.flsaa.Utils.SharedPreferences.Companion.getLanguage
import es.velvitra.flsaa.Utils.SharedPreferences
import es.velvitra.flsaa.Utils.SharedPreferences.Companion.getTotalCart
import es.velvitra.flsaa.Utils.Utils
import es.velvitra.flsaa.Utils.Utils.Companion.API_NIF_PROFILE
import es.velvitra.flsaa.Utils.Utils.Companion.API_PROFILE
import es.velvitra.flsaa.Utils.Utils.Companion.API_PROFILE_PHOTO
import es.velvitra.flsaa.Utils.Utils.Companion.BASE_IMAGE_URL
import es.velvitra.flsaa.Utils.Utils.Companion.encodeToBase64
import es.velvitra.flsaa.Utils.Utils.Companion.getHeaders
import es.velvitra.flsaa.databinding.ActivityMyNifBinding
import org.json.JSONObject

class MyNifActivity : BaseActivity<ActivityMyNifBinding>(ActivityMyNifBinding::inflate) {
    /**
     * Created in onCreate before any handler runs; used only to redraw the photo after a
     * successful upload.
     */
    lateinit var mGlideRequestManager: RequestManager
    /**
     * Stays null until the profile response parses; the save and upload paths never read it.
     */
    var user: JSONObject? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolbar.ivBack.setOnClickListener { onBackPressed() }
        binding.toolbar.txtCart.setOnClickListener {
            startActivity(Intent(this, CartActivity::class.java))
        }
        // Shows the stored cart total once at creation; it is not refreshed while this screen
        // stays open.
        binding.toolbar.txtCart.text = getTotalCart(this).toString()
        binding.toolbar.ivFavorite.setOnClickListener {
            startActivity(Intent(this, FavoriteActivity::class.java))
        }
        binding.toolbar.txtTitle.text = getText(R.string.my_nif_code)

        mGlideRequestManager = Glide.with(this)

        Fuel.get(API_PROFILE)
            .header(getHeaders(this))
            .responseJson { _, _, result ->
                result.success {
                    runOnUiThread {
                        try {
                            // Any missing key or type mismatch from here on jumps to the empty
                            // catch, leaving the rest of the fields as they were.
                            user = it.obj().getJSONObject("user")
                            binding.txtName.text = user!!.getString("name")
                            // A JSON null comes back from optString as the text "null", so it
                            // becomes an empty field instead of showing that word.
                            binding.edtNifCode.setText(
                                if (user!!.optString("nif_code") == "null") "" else user!!.optString(
                                    "nif_code"
                                )
                            )
                            // With no photo key the URL is BASE_IMAGE_URL alone; a failed or null
                            // load shows ic_cam instead.
                            Glide.with(this).load(BASE_IMAGE_URL + user!!.optString("photo", ""))
                                .error(R.drawable.ic_cam)
                                .fallback(R.drawable.ic_cam)
                                .into(binding.ivProfile)

                        } catch (e: java.lang.Exception) {
                        }

                    }
                }
            }

        binding.ivProfile.setOnClickListener {
            // The picker opens only when the read-storage check passes; otherwise the tap does
            // nothing here.
            if (Utils.isReadStoragePermissionGranted(this)) {
                KwikPicker.Builder(
                    this@MyNifActivity,
                    imageProvider = { imageView: ImageView?, uri: Uri? ->
                        Glide.with(this@MyNifActivity)
                            .load(uri)
                            .into(imageView!!)
                    },
                    onImageSelectedListener = fun(uri: Uri?) {
                        // Reads the full picked image as a Bitmap, which is then Base64-encoded
                        // and sent as the form field "image".
                        val profileImage = MediaStore.Images.Media.getBitmap(
                            this.contentResolver,
                            uri
                        )
                        // Builds its headers inline from the stored language and token rather than
                        // through getHeaders.
                        Fuel.post(
                            API_PROFILE_PHOTO,
                            listOf("image" to (encodeToBase64(profileImage)))
                        )
                            .header(
                                "Accept" to "application/json",
                                "language" to getLanguage(this),
                                "Authorization" to SharedPreferences.getToken(this).toString()
                            )
                            .responseJson { request, response, result ->
                                result.fold({
                                    if (it.obj().optString("status") == "success")
                                        // The picked local uri, not a server URL, is drawn, queued
                                        // onto the view's thread so it applies after the request
                                        // returns.
                                        binding.ivProfile.post {
                                            mGlideRequestManager
                                                .load(uri)
                                                .into(binding.ivProfile)
                                        }
                                    else Toast.makeText(this, it.obj().optString("message"), Toast.LENGTH_LONG).show()
                                }, {
                                    // Network or parse failures show the error's localized
                                    // message.
                                    Toast.makeText(this, it.localizedMessage, Toast.LENGTH_LONG).show()
                                })
                            }
                    },
                    peekHeight = 1200,
                ).create(this@MyNifActivity)
                    .show(supportFragmentManager)

            }
        }

        binding.btnSave.setOnClickListener {
            // Only a minimum length is enforced: "1234567" (7 characters) is rejected, while any 8
            // or more characters are posted unchanged.
            if (binding.edtNifCode.text.toString().length < 8) {
                Toast.makeText(this, getText(R.string.label_7), Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            Fuel.post(
                API_NIF_PROFILE,
                listOf(
                    "nif_code" to binding.edtNifCode.text.toString()
                )
            )
                .header(
                    "Accept" to "application/json",
                    "language" to getLanguage(this),
                    "Authorization" to SharedPreferences.getToken(this).toString()
                )
                .responseJson { _, _, result ->
                    result.success {
                        if (it.obj().getString("status") == "success") {
                            // The toast still appears after finish() because it is shown with the
                            // activity's own context; if the status is not "success", the server's
                            // message is shown and the screen stays open.
                            finish()
                            Toast.makeText(
                                this, getText(R.string.save_successfully), Toast.LENGTH_LONG
                            ).show()
                        } else
                            Toast.makeText(
                                this, it.obj().getString("message"), Toast.LENGTH_LONG
                            ).show()
                    }

                }

        }
    }
}
