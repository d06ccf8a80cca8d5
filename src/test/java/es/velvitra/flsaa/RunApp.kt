/*
 * Builds SplashScreenActivity from the launcher intent, waits for the first intent it starts, then
 * builds and shows that intent's activity with the same intent. The screen is made visible so that
 * its decor view has a size for drawing and for the texts printed.
 */
package es.velvitra.flsaa

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import es.velvitra.flsaa.activities.SplashScreenActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

// The README's run command: starts the app from its launcher, follows it to its first screen,
// prints what that screen shows and saves a screenshot
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp {
    @Test
    fun run() {
        // Reading Shop.server initialises that object before the splash screen starts.
        Shop.server
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // Falls back to building the splash intent directly when the package manager has no launch
        // intent for the package.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(app, SplashScreenActivity::class.java)
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, launcher).setup().get()
        var next: Intent? = null
        // The lambda keeps each intent it pops, so the wait ends at the first started activity; 20
        // is passed as waitUntil's first argument.
        waitUntil(20) { next = shadowOf(splash).nextStartedActivity; next != null }
        // The next screen's class is loaded by name from the intent, so whichever activity the
        // splash chose is built with its extras.
        val screen = Robolectric.buildActivity(Class.forName(next!!.component!!.className) as Class<android.app.Activity>, next)
            .setup().visible().get()
        val root = screen.window.decorView
        println("Screen: ${screen.javaClass.simpleName}")
        texts(root).forEach { println("  $it") }
        // coerceAtLeast(1) keeps both sizes at 1 or more, since createBitmap rejects a zero width
        // or height.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshot.png")
        // PNG is lossless, so the quality value 100 has no effect on the file.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
