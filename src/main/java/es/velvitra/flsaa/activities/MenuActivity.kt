/*
 * Main menu screen that starts three server calls as soon as it is created: the app version check,
 * the maintenance check and the user profile load. The profile response sets the user's role slug
 * in the shared level field and saves it to preferences. It also replaces the stored cart with the
 * server's cart. The click listeners read that level field, so they block lower-level users only
 * after the profile has loaded. The remaining listeners open app screens or external social pages.
 */
package es.velvitra.flsaa.activities

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.json.responseJson
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success

import es.velvitra.flsaa.BuildConfig
import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.BaseActivity
import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.SharedPreferences
import es.velvitra.flsaa.Utils.Utils
import es.velvitra.flsaa.databinding.ActivityMenuBinding

import org.json.JSONObject

class MenuActivity : BaseActivity<ActivityMenuBinding>(ActivityMenuBinding::inflate) {
    /**
     * Set only when the profile response contains a user object; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var user: JSONObject
    /**
     * Stays empty until the profile loads, so the "l1" restrictions in the click handlers do not
     * apply while the request is still pending.
     */
    var level = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The version check runs alongside the maintenance and profile requests, and nothing
        // orders their responses, so several dialogs may appear.
        checkAppVersion()
        // During maintenance the server message is shown and the screen is closed
        Fuel.get(Utils.API_MAINTENANCE).header("Accept" to "application/json")
            .responseJson { _, _, result ->
                result.success {
                    if (it.obj().getString("status") == "success") {

                        // The dialog is built inside runOnUiThread so it is shown from the main
                        // thread whatever thread delivers the callback. It is not cancelable, and
                        // pressing OK finishes the menu.
                        runOnUiThread {
                            AlertDialog.Builder(this)
                                .setTitle(getString(R.string.app_name))
                                .setMessage(it.obj().getString("message")).setCancelable(false)
                                .setPositiveButton("OK") { dialogInterface, _ ->
                                    finish()
                                }.create().show()
                        }
                    }
                }
            }
        Fuel.get(Utils.API_PROFILE).header(Utils.getHeaders(this)).responseJson { _, _, result ->
            result.success {
                runOnUiThread {
                    // Without a user object the block returns early, leaving user uninitialized
                    // and level unchanged.
                    user = it.obj().optJSONObject("user") ?: return@runOnUiThread
                    Log.d("user", user.toString(4))
                    // getJSONObject throws if "role" is missing, while a missing slug falls back
                    // to "".
                    level = user.getJSONObject("role").optString("slug", "")
                    // For "l1" users the Facebook groups and Telegram icons are hidden, so those
                    // links cannot be reached from this screen.
                    if (level == "l1") {
                        binding.facebookGroupsIv.visibility = View.GONE
                        binding.telegramIv.visibility = View.GONE
                    }
                    SharedPreferences.setPrefences(
                        this,
                        Constants.FILE_USER,
                        Constants.USER_LEVEL_SLUG,
                        level
                    )
                    // The server cart replaces the locally stored one
                    val cart = user.optJSONObject("cart")
                    if (cart != null) {
                        // The cart file is cleared first so that items not in the server cart are
                        // removed. Each server key then becomes a preference key holding its
                        // integer count; for example {"12":3} is stored as key "12" with value 3.
                        SharedPreferences.clearPreferences(this, Constants.CART_FILE)
                        cart.keys().forEach {
                            val cart_count = cart.getInt(it)
                            SharedPreferences.setPrefences(
                                this,
                                Constants.CART_FILE,
                                it,
                                cart_count
                            )
                        }
                    }
                }
            }
        }
        binding.llProfile.setOnClickListener {
            startActivity(Intent(this, ProfileActivity::class.java))
        }
        // Builds the referral URL from the stored user reference with every hyphen removed; a
        // reference "ab-cd" gives BASE_URL_NO_API + "/ref/abcd".
        binding.llSponsor.setOnClickListener {
            if (level == "l1") {
                Toast.makeText(
                    this,
                    getText(R.string.not_allowed_level),
                    Toast.LENGTH_LONG
                ).show()
            } else startActivity(
                Intent(this, WebViewActivity::class.java).putExtra(
                    Constants.WEBVIEW,
                    "${Utils.BASE_URL_NO_API}/ref/${
                        SharedPreferences.getPreferences(
                            this,
                            Constants.FILE_USER,
                            Constants.USER_REFERENCE
                        ).toString().replace("-", "")
                    }"
                )
            )
        }
        binding.llShop.setOnClickListener {
            startActivity(Intent(this, CategoriesProductsActivity::class.java))
        }
        binding.llOrders.setOnClickListener {
            startActivity(Intent(this, OrdersActivity::class.java))
        }
        // Same level gate as the sponsor entry, but with the tools-specific message.
        binding.llTools.setOnClickListener {
            if (level == "l1") Toast.makeText(
                this, getString(R.string.tools_not_allowed_level),
                Toast.LENGTH_LONG
            ).show()
            else startActivity(Intent(this, ToolsWebActivity::class.java))
        }
        binding.facebookIv.setOnClickListener {
            // Opens the page in the Facebook app when installed, otherwise in the browser
            try {
                // getPackageInfo throws when the package is not installed, which sends control to
                // the browser fallback. Because the catch takes any Exception, a failure to start
                // the app intent also falls back to the web page.
                packageManager.getPackageInfo("com.facebook.katana", 0)
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000")))
            } catch (e: Exception) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.facebook.com/examplepage")
                    )
                )
            }
        }
        binding.facebookGroupsIv.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/groups/000000000000000")))
        }
        binding.instagramIv.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/examplepage/")))
        }
        binding.youtubeIv.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/ExampleChannel")))
        }
        binding.telegramIv.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/+ExampleInvite")))
        }
    }

    /**
     * Sends the app's version name and the platform as request headers. A dialog is shown when the
     * status is anything but "success" or when update is "1"; a missing status counts as
     * "success", and a missing update as no update.
     */
    private fun checkAppVersion() {
        Log.d("checkAppVersion", BuildConfig.VERSION_NAME)
        Fuel.get(Utils.API_CHECK_VERSION)
            .header(
                "Accept" to "application/json",
                "version" to BuildConfig.VERSION_NAME,
                "platform" to "android"
            ).responseJson { _, _, result ->
                result.success {
                    Log.d("versionResult", it.obj().toString())
                    if (it.obj().optString("status", "success") != "success"
                        || it.obj().optString("update", "") == "1"
                    )
                        runOnUiThread {
                            AlertDialog.Builder(this).setTitle(getText(R.string.sign_in))
                                .setMessage(getString(R.string.version_error))
                                .setPositiveButton("OK") { dialog: DialogInterface, i: Int ->
                                    dialog.dismiss()
                                    // Tries the store app's market URI first. If no activity
                                    // handles that scheme, ActivityNotFoundException leads to the
                                    // web store page for the same package.
                                    try {
                                        startActivity(
                                            Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id=" + packageName)
                                            )
                                        )
                                    } catch (e: ActivityNotFoundException) {
                                        startActivity(
                                            Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                                            )
                                        )
                                    }
                                }.create().show()
                        }
                }
                // A failed version request is only logged, so network errors never block the menu.
                result.failure {
                    Log.e("versionError", "${it.response}error")

                }
            }

    }
}
