/*
 * Base for activities that get their ViewBinding from a constructor-supplied inflater. In onCreate
 * it switches the window to edge-to-edge, inflates and sets the binding as content, then pads the
 * root by the system bar insets. The locale is applied earlier, in attachBaseContext, by wrapping
 * the context through LocaleHelper.onAttach.
 */
package es.velvitra.flsaa.Utils

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.PersistableBundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import es.velvitra.flsaa.Utils.Locale.LocaleHelper

abstract class BaseActivity<VB : ViewBinding>(private val bindingInflater: (LayoutInflater) -> VB) : AppCompatActivity() {

    /**
     * This is assigned only in the one-argument onCreate. Reading it before super.onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB

    /**
     * This overload is separate from the one below. The binding and insets setup lives only in the
     * one-argument version.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        // Configurar el idioma lo antes posible
        LocaleHelper.setLocale(baseContext, LocaleHelper.getLanguage(baseContext))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //Habilitar los insets de borde a borde
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = bindingInflater.invoke(layoutInflater)

        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // This replaces any padding the root had in its layout. Returning the insets
            // unconsumed lets child views see them too.
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun attachBaseContext(newBase: Context?) {
        // newBase!! throws if the platform passes a null context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase!!))
    }
}
