/*
 * Robolectric tests for the menu screen and the screens it leads to. Every test calls signIn(),
 * and some also seed preferences or set Shop.server's maintenance flag, minimum version or next
 * answer; then they launch an activity and check stored preferences, started intents, toasts and
 * alert dialogs. The helpers build on one another: menu() waits until the profile has stored a
 * level, opened() clicks a view and takes the intent that click started, and latestAlert() waits
 * for a showing dialog. All tests read and write the application's SharedPreferences and the
 * shared Shop.server object.
 */
package es.velvitra.flsaa

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.SharedPreferences
import es.velvitra.flsaa.activities.CategoriesProductsActivity
import es.velvitra.flsaa.activities.EventosWebViewActivity
import es.velvitra.flsaa.activities.LanguagesActivity
import es.velvitra.flsaa.activities.MenuActivity
import es.velvitra.flsaa.activities.OrdersActivity
import es.velvitra.flsaa.activities.ProfileActivity
import es.velvitra.flsaa.activities.ToolsWebActivity
import es.velvitra.flsaa.activities.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MenuTest {
    /**
     * The Robolectric application; every preference read and write in these tests goes through it.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Reads the level slug from the user file; it stays null until the menu's profile request
     * stores a level, which is what menu() and aProfileAnswerWithoutUserKeepsTheMenu check.
     */
    private fun level() = SharedPreferences.getPreferences(app, Constants.FILE_USER, Constants.USER_LEVEL_SLUG)

    // The menu once the profile has given it the level
    private fun menu(): MenuActivity {
        val menu = launch(MenuActivity::class.java).get()
        // Waiting here means later assertions already see what the profile answer changed, such as
        // hidden groups for l1.
        waitUntil { level() != null }
        return menu
    }

    private fun opened(from: MenuActivity, button: View): Intent {
        button.performClick()
        // nextStartedActivity removes the intent it returns from the shadow's queue, so each
        // opened() call consumes exactly one start; a click that started nothing makes the test
        // fail here.
        return shadowOf(from).nextStartedActivity
    }

    private fun latestAlert(): AlertDialog {
        // The safe call and the comparison with true cover the time before any dialog exists, when
        // getLatestDialog() returns null.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The cast expects an androidx AlertDialog; any other dialog type fails the test with a
        // ClassCastException.
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * android.R.id.message is the framework id of an AlertDialog's message text; the !! fails the
     * test when the dialog has no message view.
     */
    private fun message(alert: AlertDialog) = alert.findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun menuStoresLevelAndServerCartAndOpensItsScreens() {
        signIn()
        // Stores a local cart entry before the menu starts, so the assertion below can show what
        // the server cart does to it.
        SharedPreferences.setPrefences(app, Constants.CART_FILE, "p-003", 7)
        val menu = menu()
        assertEquals("l2", level())
        // all returns every key in the cart file; equality with exactly these two entries proves
        // the stored p-003 entry was dropped, not merged.
        assertEquals(mapOf("p-001" to 2, "p-004" to 1), app.getSharedPreferences(Constants.CART_FILE, 0).all)
        // No dialog means a normal start shows neither the maintenance alert nor the version
        // alert.
        assertNull(ShadowDialog.getLatestDialog())

        val b = menu.binding
        // Each opened() call pops one intent, so a button that started two activities would shift
        // every later assertion.
        assertEquals(ProfileActivity::class.java.name, opened(menu, b.llProfile).component!!.className)
        assertEquals(CategoriesProductsActivity::class.java.name, opened(menu, b.llShop).component!!.className)
        assertEquals(OrdersActivity::class.java.name, opened(menu, b.llOrders).component!!.className)
        val sponsor = opened(menu, b.llSponsor)
        assertEquals(WebViewActivity::class.java.name, sponsor.component!!.className)
        // The referral path ends in the user id without its dashes, in the same way that
        // 111-222-333-444 becomes 111222333444 in ShopTest.
        assertEquals("${Shop.server.url()}/ref/111222333444", sponsor.getStringExtra(Constants.WEBVIEW))
        assertEquals(ToolsWebActivity::class.java.name, opened(menu, b.llTools).component!!.className)
    }

    @Test
    fun levelL1IsRefusedSponsorAndTools() {
        // For this id the server's profile answer gives level l1, which the next assertion checks.
        signIn("555-666-777-888")
        val menu = menu()
        assertEquals("l1", level())
        // The groups of the higher levels are hidden once the profile has given the level
        assertEquals(listOf(View.GONE, View.GONE), listOf(menu.binding.facebookGroupsIv.visibility, menu.binding.telegramIv.visibility))
        menu.binding.llSponsor.performClick()
        // A refusal shows a toast instead of starting an activity; the null check below confirms
        // that neither click queued an intent.
        assertEquals(menu.getString(R.string.not_allowed_level), ShadowToast.getTextOfLatestToast())
        menu.binding.llTools.performClick()
        assertEquals(menu.getString(R.string.tools_not_allowed_level), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(menu).nextStartedActivity)
    }

    @Test
    fun aProfileAnswerWithoutUserKeepsTheMenu() {
        signIn()
        // The next profile reply is a 200 whose body has no user, so the menu receives a success
        // status with no data to store.
        Shop.server.answerNext("profile", 200, """{"status":"error","message":"Perfil no disponible"}""")
        val menu = launch(MenuActivity::class.java).get()
        // Once that reply has been handled, no level is stored and the activity must still be
        // running.
        answered("profile")
        assertNull(level())
        assertFalse(menu.isFinishing)
    }

    @Test
    fun maintenanceShowsTheServerMessageAndClosesTheMenu() {
        signIn()
        // In maintenance the server's text appears in the alert, and the alert's positive button
        // closes the menu.
        Shop.server.setMaintenance(true)
        val menu = launch(MenuActivity::class.java).get()
        val alert = latestAlert()
        assertEquals("Estamos mejorando la tienda. Vuelva a intentarlo en unos minutos.",
            message(alert))
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The menu finishes only after the click has been handled, so the test waits instead of
        // asserting at once.
        waitUntil { menu.isFinishing }
    }

    @Test
    fun aVersionTheServerRefusesShowsVersionError() {
        signIn()
        // When the server requires 9.0.0, the alert shows the app's own version_error string, not
        // a text from the server.
        Shop.server.setMinVersion("9.0.0")
        val menu = launch(MenuActivity::class.java).get()
        assertEquals(menu.getString(R.string.version_error), message(latestAlert()))
    }

    @Test
    fun socialButtonsOpenTheirAddresses() {
        signIn()
        val menu = menu()
        val b = menu.binding
        // Each click must start an ACTION_VIEW intent; the data strings are collected in button
        // order and compared with the list below.
        val opened = listOf(b.facebookIv, b.facebookGroupsIv, b.instagramIv, b.youtubeIv, b.telegramIv)
            .map { opened(menu, it).also { i -> assertEquals(Intent.ACTION_VIEW, i.action) }.dataString }
        assertEquals(listOf("https://www.facebook.com/examplepage", "https://www.facebook.com/groups/000000000000000",
            "https://www.instagram.com/examplepage/", "https://www.youtube.com/user/ExampleChannel",
            "https://t.me/+ExampleInvite"), opened)
    }

    @Test
    fun sponsorPageLoadsTheReferralAddressAndSharesIt() {
        signIn()
        val menu = menu()
        menu.binding.llSponsor.performClick()
        val web = follow(menu, WebViewActivity::class.java).get()
        val address = "${Shop.server.url()}/ref/111222333444"
        // The web screen loads the sponsor address with ?iframe=true added, while the shared text
        // checked below is the bare address.
        assertEquals("$address?iframe=true", shadowOf(web.binding.webView).lastLoadedUrl)

        web.binding.ivShare.performClick()
        val chooser = shadowOf(web).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the ACTION_SEND intent in its EXTRA_INTENT extra.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(address, share.getStringExtra(Intent.EXTRA_TEXT))
        web.binding.btnProceed.performClick()
        assertTrue(web.isFinishing)
    }

    @Test
    fun toolsPageLoadsTheShopTools() {
        signIn()
        val menu = menu()
        menu.binding.llTools.performClick()
        val tools = follow(menu, ToolsWebActivity::class.java).get()
        // The tools page loads /tools with no iframe suffix, and its share button is hidden.
        assertEquals("${Shop.server.url()}/tools", shadowOf(tools.binding.webView).lastLoadedUrl)
        assertEquals(View.GONE, tools.binding.ivShare.visibility)
    }

    @Test
    fun eventosCategoryOpensTheEventsPage() {
        signIn()
        val shop = launch(CategoriesProductsActivity::class.java).get()
        val rv = shop.binding.rcView
        // Waits for the four server categories before layout, because the rows are looked up by
        // adapter position.
        waitUntil { shop.adapter.itemCount == 4 }
        // RecyclerView binds view holders only during measure and layout, so it is laid out 1080
        // by 4000 pixels, enough for findViewHolderForAdapterPosition to return a holder for each
        // of the four rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        val row = (0 until 4).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { texts(it).contains("Eventos") }
        row.performClick()
        val events = follow(shop, EventosWebViewActivity::class.java).get()
        assertEquals("https://www.eventbrite.es/e/entradas-success-day-madrid-2025-1110109450249?aff=oddtdtcreator",
            shadowOf(events.binding.webView).lastLoadedUrl)
    }

    @Test
    fun languagesScreenMarksCurrentStoresChoiceAndReturnsToMenuInIt() {
        signIn()
        // From Spanish to another language and back to it: each menu shows the one chosen
        for ((choice, shows) in listOf("fr" to listOf("Profil", "Commandes", "Outils"), "es" to listOf("Perfil", "Pedidos", "Herramientas"))) {
            // Each pass opens a new languages screen, taps a language, checks the stored code and
            // then checks the labels of the menu that the screen starts.
            val again = launch(LanguagesActivity::class.java).get()
            (if (choice == "fr") again.binding.txtFrenchLanguage else again.binding.txtSpanishLanguage).performClick()
            assertEquals(choice, SharedPreferences.getPreferences(app, Constants.LANGUAGE, Constants.LANGUAGE_CODE))
            val menuShown = texts(follow(again, MenuActivity::class.java).get().binding.root)
            assertTrue(menuShown.toString(), menuShown.containsAll(shows))
        }
        // Stores English directly, so the screen's marking of the current language can be checked
        // without a tap.
        SharedPreferences.setPrefences(app, Constants.LANGUAGE, Constants.LANGUAGE_CODE, "en")
        val languages = launch(LanguagesActivity::class.java).get()
        val b = languages.binding
        assertEquals("Language", b.toolbar.txtTitle.text.toString())
        // compoundDrawablesRelative is ordered start, top, end, bottom, so index 2 is the end
        // drawable that marks the current language; only English may have one.
        assertNotNull(b.txtEnglishLanguage.compoundDrawablesRelative[2])
        listOf(b.txtSpanishLanguage, b.txtFrenchLanguage, b.txtGermanLanguage)
            .forEach { assertNull(it.compoundDrawablesRelative[2]) }

        b.txtGermanLanguage.performClick()
        assertEquals("de", SharedPreferences.getPreferences(app, Constants.LANGUAGE, Constants.LANGUAGE_CODE))
        // A choice finishes the languages screen and starts a fresh menu that uses the chosen
        // language.
        assertTrue(languages.isFinishing)
        val menu = follow(languages, MenuActivity::class.java).get()
        val shown = texts(menu.binding.root)
        assertTrue(shown.toString(), shown.containsAll(listOf("Profil", "Bestellungen", "Werkzeuge")))
    }

    @Test
    fun everyMenuButtonScrollsIntoReachAboveTheSocialRowAndOpens() {
        signIn()
        // visible() attaches the window, so getLocationInWindow returns real coordinates and
        // touches reach the views.
        val menu = launch(MenuActivity::class.java).visible().get()
        waitUntil { level() != null }
        val b = menu.binding
        (b.mainLayout.parent as ScrollView).fullScroll(View.FOCUS_DOWN)
        shadowOf(Looper.getMainLooper()).idle()
        val tools = IntArray(2).also { b.llTools.getLocationInWindow(it) }
        val social = IntArray(2).also { b.shareLayout.getLocationInWindow(it) }
        // The bottom edge of the tools button must be at or above the top of the social row; on
        // failure, the message shows both numbers.
        assertTrue("${tools[1] + b.llTools.height} > ${social[1]}", tools[1] + b.llTools.height <= social[1])
        // Touches the centre of the button through the decor view instead of calling performClick,
        // so a view lying on top of the button would take the touch.
        val x = tools[0] + b.llTools.width / 2f
        val y = tools[1] + b.llTools.height / 2f
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            // obtain(downTime, eventTime, action, x, y, metaState): a DOWN and an UP at the same
            // point make a tap.
            menu.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, y, 0))
        }
        // A View posts its click after ACTION_UP, so the main looper must run before the started
        // intent can be read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ToolsWebActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
    }
}
