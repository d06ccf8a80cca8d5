package es.velvitra.flsaa

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.kittinunf.fuel.core.FuelManager
import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.Locale.LocaleHelper
import es.velvitra.flsaa.Utils.SharedPreferences
import es.velvitra.flsaa.stubs.ShopServer
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.concurrent.ThreadPoolExecutor

// The stub shop server, started once per run on a free port; the app reads its address from flsaa.server
object Shop {
    /**
     * Lazy, so the property is set before the first activity reads the address.
     */
    val server: ShopServer by lazy {
        ShopServer.start().also { System.setProperty("flsaa.server", it.url()) }
    }
}

// A signed-in distributor, as LoginActivity stores one, with the server's state fresh from its seed
fun signIn(reference: String = "111-222-333-444") {
    // Reset first so the token below matches the server's fresh state.
    Shop.server.reset()
    val app = RuntimeEnvironment.getApplication()
    SharedPreferences.setPrefences(app, Constants.FILE_USER, Constants.USER_REFERENCE, reference)
    SharedPreferences.setPrefences(app, Constants.FILE_USER, Constants.USER_TOKEN, Shop.server.tokenFor(reference))
}

// A string in the language the app's screens show, which the application's own resources need not have
fun appString(id: Int): String = LocaleHelper.onAttach(RuntimeEnvironment.getApplication()).getString(id)

// Fuel answers on the main looper: idle it until the condition holds or the time runs out
fun waitUntil(seconds: Int = 10, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        // Gives Fuel's background threads time to answer between idles.
        Thread.sleep(20)
    }
    // One last idle and check, so a condition met at the very end is still seen before failing.
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue("timed out waiting", condition())
}

// The server has given the answer a test set for api (ShopServer.answerNext) and the app has taken it
fun answered(api: String) {
    // With no active Fuel thread the callback has already been posted, and the idle after this
    // runs it.
    waitUntil { !Shop.server.waiting(api) && (FuelManager.instance.executorService as ThreadPoolExecutor).activeCount == 0 }
    shadowOf(Looper.getMainLooper()).idle()
}

fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): ActivityController<T> {
    // Touched only to start the server and set flsaa.server before the activity is built.
    Shop.server
    val controller = if (intent == null) Robolectric.buildActivity(type) else Robolectric.buildActivity(type, intent)
    return controller.setup()
}

// The activity the given one started last, started as Android would
fun <T : Activity> follow(from: Activity, type: Class<T>): ActivityController<T> {
    val intent = shadowOf(from).nextStartedActivity
    // A missing intent fails here with a readable message instead of a null crash.
    assertTrue("expected ${type.simpleName}, got ${intent?.component}", intent?.component?.className == type.name)
    return Robolectric.buildActivity(type, intent).setup()
}

// Every row of a RecyclerView, laid out tall enough to hold them all
fun rows(rv: RecyclerView): List<View> {
    // 20000 px tall so that every row is bound. Rows still without a holder are dropped.
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    rv.layout(0, 0, 1080, 20000)
    return (0 until (rv.adapter?.itemCount ?: 0)).mapNotNull { rv.findViewHolderForAdapterPosition(it)?.itemView }
}

// Every visible text of the screen, in order
fun texts(view: View): List<String> = when {
    // Hidden views and everything inside them count as not shown.
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
