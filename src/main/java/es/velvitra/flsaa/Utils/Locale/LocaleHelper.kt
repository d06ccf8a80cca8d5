/*
 * Applies the user's saved language to Android contexts. onAttach reads the stored code through
 * getLanguage and passes it to setLocale. setLocale saves the code again, makes it the JVM default
 * locale and returns a new context whose copied configuration carries that locale.
 */
package es.velvitra.flsaa.Utils.Locale

import android.content.Context
import android.content.res.Configuration
import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.SharedPreferences
import java.util.Locale

class LocaleHelper {
    companion object {
        fun onAttach(context: Context): Context {
            return setLocale(context, getLanguage(context))
        }

        fun getLanguage(context: Context): String {
            return SharedPreferences.getLanguage(context)
        }

        // Stores the language where SharedPreferences.getLanguage reads it and applies it to the context
        fun setLocale(context: Context, language: String): Context {
            SharedPreferences.setPrefences(context, Constants.LANGUAGE, Constants.LANGUAGE_CODE, language)
            val locale = Locale(language)
            Locale.setDefault(locale)
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(locale)
            // Callers must use the returned context, because the context passed in keeps its old
            // configuration.
            return context.createConfigurationContext(configuration)
        }
    }
}
