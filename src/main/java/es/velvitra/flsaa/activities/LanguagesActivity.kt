/*
 * Lets the user choose among Spanish, English, French and German. On open it reads the stored
 * language preference and puts a check mark at the end of the matching row. Tapping a row applies
 * that locale through LocaleHelper, closes this screen and relaunches MenuActivity, so the menu is
 * shown again under the new language. The favorite and cart controls of the shared toolbar are
 * hidden here.
 */
package es.velvitra.flsaa.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import es.velvitra.flsaa.R
import es.velvitra.flsaa.Utils.BaseActivity
import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.Locale.LocaleHelper
import es.velvitra.flsaa.Utils.SharedPreferences
import es.velvitra.flsaa.databinding.ActivityLanguagesBinding

class LanguagesActivity :
    BaseActivity<ActivityLanguagesBinding>(ActivityLanguagesBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.toolbar.ivBack.setOnClickListener { onBackPressed() }

        binding.toolbar.txtTitle.text = getString(R.string.language)

        binding.toolbar.ivFavorite.visibility = View.INVISIBLE
        // INVISIBLE rather than GONE keeps the hidden controls' space, so the toolbar layout does
        // not shift.
        binding.toolbar.txtCart.visibility = View.INVISIBLE

        // The preference is read with Constants.LANGUAGE_CODE as its default. Only "es", "en",
        // "fr" and "de" are matched, and any other stored value leaves every row without a check
        // mark.
        when (SharedPreferences.getPreferences(this@LanguagesActivity, Constants.LANGUAGE, Constants.LANGUAGE_CODE)
            .toString()) {
            "es" -> {
                // The check is set as the end drawable, with start, top and bottom left null, so
                // it sits after the text in both left-to-right and right-to-left layouts.
                binding.txtSpanishLanguage.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    this.getDrawable(R.drawable.ic_check),
                    null
                )
            }
            "en" -> {
                binding.txtEnglishLanguage.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    this.getDrawable(R.drawable.ic_check),
                    null
                )
            }
            "fr" -> {
                binding.txtFrenchLanguage.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    this.getDrawable(R.drawable.ic_check),
                    null
                )
            }
            "de" -> {
                binding.txtGermanLanguage.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    this.getDrawable(R.drawable.ic_check),
                    null
                )
            }
        }

        // All four rows follow the same steps and differ only in the code passed to setLocale. The
        // locale is applied first, then this screen finishes and MenuActivity is started.
        binding.txtSpanishLanguage.setOnClickListener {
            LocaleHelper.setLocale(baseContext, "es")
            finish()
            var intent = Intent(this@LanguagesActivity, MenuActivity::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above an existing
            // MenuActivity in the task, so the menu is not opened a second time on top of the old
            // screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent)
        }

        binding.txtEnglishLanguage.setOnClickListener {
            LocaleHelper.setLocale(baseContext, "en")
            finish()
            var intent = Intent(this@LanguagesActivity, MenuActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }

        binding.txtFrenchLanguage.setOnClickListener {
            LocaleHelper.setLocale(baseContext, "fr")
            finish()
            var intent = Intent(this@LanguagesActivity, MenuActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }

        binding.txtGermanLanguage.setOnClickListener {
            LocaleHelper.setLocale(baseContext, "de")
            finish()
            var intent = Intent(this@LanguagesActivity, MenuActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent)
        }
    }
}
