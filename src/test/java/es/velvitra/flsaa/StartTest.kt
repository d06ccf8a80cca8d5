/*
 * Checks where the splash screen sends the user under Robolectric. With no stored token it goes to
 * sign-in. After signIn it goes to the menu, and the profile answer decides whether favourites get
 * stored.
 */
package es.velvitra.flsaa

import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.SharedPreferences
import es.velvitra.flsaa.activities.LoginActivity
import es.velvitra.flsaa.activities.MenuActivity
import es.velvitra.flsaa.activities.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun withoutTokenTheSplashOpensSignIn() {
        val splash = launch(SplashScreenActivity::class.java).get()
        waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        follow(splash, LoginActivity::class.java)
    }

    @Test
    fun withTokenTheSplashStoresFavouritesAndOpensMenu() {
        signIn()
        val splash = launch(SplashScreenActivity::class.java).get()
        // Read straight after launch with no wait: the menu is started at once, while the
        // favourites are written later, hence the wait below.
        assertEquals(MenuActivity::class.java.name, shadowOf(splash).peekNextStartedActivity().component!!.className)
        waitUntil { SharedPreferences.checkFavorite(app, "p-005") }
        // Favourite ids are kept as one comma-joined string.
        assertEquals("p-001,p-005", SharedPreferences.getPreferences(app, Constants.FAVORITE_FILE, Constants.FAVORITE_ARRAY))
    }

    @Test
    fun aProfileAnswerWithoutUserStillOpensTheMenu() {
        signIn()
        // A 200 whose body reports an error and carries no user. answered waits until the app has
        // taken it, so the missing favourites below are final.
        Shop.server.answerNext("profile", 200, """{"status":"error","message":"Perfil no disponible"}""")
        val splash = launch(SplashScreenActivity::class.java).get()
        answered("profile")
        assertEquals(MenuActivity::class.java.name, shadowOf(splash).peekNextStartedActivity().component!!.className)
        assertNull(SharedPreferences.getPreferences(app, Constants.FAVORITE_FILE, Constants.FAVORITE_ARRAY))
    }
}
