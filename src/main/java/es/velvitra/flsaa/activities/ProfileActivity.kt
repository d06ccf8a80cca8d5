/*
 * Runs the signed-in user's profile screen. On creation it fetches the profile JSON over HTTP,
 * shows the name and photo, and keeps the parsed user object for later navigation. Tapping the
 * photo opens an image picker once read-storage permission is granted, uploads the chosen image as
 * Base64 and swaps the shown photo on a success status. Screens that need the user receive it as a
 * JSON string extra, logout clears the cart and user preference files, and a granted permission
 * result with request code 0 replays the photo tap.
 */
package es.velvitra.flsaa.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import android.provider.MediaStore

import androidx.core.app.ActivityCompat

import co.csadev.kwikpicker.KwikPicker

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.json.responseJson
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success

import es.velvitra.flsaa.BuildConfig
import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.BaseActivity
import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.SharedPreferences
import es.velvitra.flsaa.Utils.Utils.Companion.API_PROFILE
import es.velvitra.flsaa.Utils.Utils.Companion.API_PROFILE_PHOTO
import es.velvitra.flsaa.Utils.Utils.Companion.BASE_IMAGE_URL
import es.velvitra.flsaa.Utils.Utils.Companion.encodeToBase64
import es.velvitra.flsaa.Utils.Utils.Companion.getHeaders
import es.velvitra.flsaa.Utils.Utils.Companion.isReadStoragePermissionGranted
import es.velvitra.flsaa.databinding.ActivityProfileBinding

import org.json.JSONObject

class ProfileActivity : BaseActivity<ActivityProfileBinding>(ActivityProfileBinding::inflate) {
    /**
     * Created once in onCreate and reused by the upload callback, so it is set before any photo
     * tap can reach it.
     */
    lateinit var mGlideRequestManager: RequestManager
    /**
     * Null until the profile request succeeds and parses, and stays null on failure, which leaves
     * the information, sponsor and NIF entries doing nothing.
     */
    var user: JSONObject? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolbar.ivBack.setOnClickListener { onBackPressed() }

        binding.txtVersionNumber.text = "versión:${BuildConfig.VERSION_NAME}"

        binding.toolbar.txtCart.setOnClickListener {
            startActivity(Intent(this, CartActivity::class.java))
        }

        // Reads the stored cart count once at creation and is not refreshed here after returning
        // from the cart.
        binding.toolbar.txtCart.text = SharedPreferences.getTotalCart(this).toString()

        binding.toolbar.ivFavorite.setOnClickListener {
            startActivity(Intent(this, FavoriteActivity::class.java))
        }

        binding.toolbar.txtTitle.text = getText(R.string.profile)

        mGlideRequestManager = Glide.with(this)

        // Asynchronous, so the screen is usable meanwhile with user still null.
        Fuel.get(API_PROFILE)
            .header(getHeaders(this))
            .responseJson { request, response, result ->
                result.success {
                    // View updates are moved onto the main thread because the callback may run
                    // elsewhere.
                    runOnUiThread {
                        try {
                            // user is assigned before the name lookup, so a response without
                            // "name" still sets user while the catch leaves the name and photo
                            // unset.
                            user = it.obj().getJSONObject("user")
                            binding.txtName.text = user!!.getString("name")
                            // A missing "photo" loads BASE_IMAGE_URL alone, and a failed or null
                            // load shows ic_cam instead.
                            Glide.with(this)
                                .load(BASE_IMAGE_URL + user!!.optString("photo", ""))
                                .error(R.drawable.ic_cam)
                                .fallback(R.drawable.ic_cam)
                                .into(binding.ivProfile)
                        } catch (exception: Exception) {
                        }
                    }
                }
                result.failure {
                    runOnUiThread {
                        Toast.makeText(
                            this,
                            it.localizedMessage,
                            Toast.LENGTH_LONG
                        )
                            .show()
                    }
                }
            }

        binding.ivProfile.setOnClickListener {
            // Without permission the tap does nothing; onRequestPermissionsResult replays it once
            // the permissions are granted.
            if (isReadStoragePermissionGranted(this)) {
                KwikPicker.Builder(this,
                    imageProvider = { view, uri ->
                        Glide.with(this).load(uri).into(view)
                    },
                    onImageSelectedListener = { uri ->
                        val bitmap = MediaStore.Images.Media.getBitmap(
                            this.contentResolver,
                            uri
                        )
                        Fuel.post(
                            API_PROFILE_PHOTO,
                            listOf(
                                "image" to encodeToBase64(bitmap)
                            )
                        )
                            .header(
                                "Accept" to "application/json",
                                "language" to SharedPreferences.getLanguage(this),
                                "Authorization" to SharedPreferences.getToken(this).toString()
                            )
                            .responseJson { request, response, result ->
                                result.fold({
                                    // Only a "success" status updates the photo, and it reloads
                                    // the local uri rather than a server URL; any other status
                                    // shows the server's "message" text.
                                    if (it.obj().optString("status") == "success")
                                        // Posting to the view runs the Glide load on the UI
                                        // thread.
                                        binding.ivProfile.post {
                                            mGlideRequestManager
                                                .load(uri)
                                                .into(binding.ivProfile)
                                        }
                                    else Toast.makeText(this, it.obj().optString("message"), Toast.LENGTH_LONG).show()
                                }, {
                                    // Shows the request's error text for network or parsing
                                    // failures.
                                    Toast.makeText(this, it.localizedMessage, Toast.LENGTH_LONG).show()
                                })
                            }
                    },
                    peekHeight = 1200).create(this).show(supportFragmentManager)
            }
        }

        binding.txtPersonalInformation.setOnClickListener {
            if (user != null) {
                val intent = Intent(this, PersonalInformationActivity::class.java)
                // The JSON object is passed as its string form, so the receiving screen has to
                // parse it back.
                intent.putExtra("user", user.toString())
                startActivity(intent)
            }
        }

        binding.txtSponsorInformation.setOnClickListener {
            if (user != null) {
                val intent = Intent(this, SponsorInformationActivity::class.java)
                intent.putExtra("user", user.toString())
                startActivity(intent)
            }
        }


        // Unlike the neighbouring entries, this one opens even while user is null.
        binding.txtMyCc.setOnClickListener {
            startActivity(Intent(this, MyCCActivity::class.java))
        }

        binding.txtMyNif.setOnClickListener {
            if (user != null) {
                val intent = Intent(this, MyNifActivity::class.java)
                intent.putExtra("user", user.toString())
                startActivity(intent)
            }
        }

        binding.txtDeliveryAddress.setOnClickListener {
            startActivity(Intent(this, AddressesActivity::class.java))
        }

        binding.txtLanguage.setOnClickListener {
            startActivity(Intent(this, LanguagesActivity::class.java))
        }

        binding.btnLogout.setOnClickListener {
            SharedPreferences.clearPreferences(this, Constants.CART_FILE)
            SharedPreferences.clearPreferences(this, Constants.FILE_USER)
            // Finishes this activity and those below it in the task; no login screen is started
            // here.
            ActivityCompat.finishAffinity(this)
        }
    }

    public override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Needs at least two results with both granted, e.g. results of granted and denied leave
        // the picker closed.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Reopen the image picker once both storage permissions are granted
        if (requestCode == 0 && grantResults.size >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
            // Replays the tap handler, which checks the permission again before opening the
            // picker.
            binding.ivProfile.performClick()

    }
}
