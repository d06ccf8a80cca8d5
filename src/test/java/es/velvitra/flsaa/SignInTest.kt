/*
 * Drives the sign-in screens under Robolectric against the shared test shop server. It covers the
 * two-step login (distributor number, then password), the refusal toasts, the language flags, and
 * the PIN reset reached from login or from the request screen. Each test launches an activity and
 * clicks its bound views. It uses waitUntil to wait for answers that arrive on the main looper. It
 * then checks toasts, the next started activity (launched through follow) and the user preferences
 * file.
 */
package es.velvitra.flsaa

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.SharedPreferences
import es.velvitra.flsaa.activities.LoginActivity
import es.velvitra.flsaa.activities.MenuActivity
import es.velvitra.flsaa.activities.RequestPasswordActivity
import es.velvitra.flsaa.activities.ResetPasswordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The stored reference of the distributor typed as 111222333444. The typed digits have no
     * dashes, but the stored value does.
     */
    private val laura = "111-222-333-444"

    /**
     * Shop.server is one lazy instance for the whole run, so resetting it keeps PINs and queued
     * answers from one test out of the next.
     */
    @Before
    fun freshShop() = Shop.server.reset()

    /**
     * Reads one key of the user file. A key never written reads as null, which the failure tests
     * assert for the token.
     */
    private fun user(key: String) = SharedPreferences.getPreferences(app, Constants.FILE_USER, key)

    private fun toastAfter(click: View): String? {
        // Clearing earlier toasts means only a toast raised by this click can end the wait.
        ShadowToast.reset()
        click.performClick()
        // If no toast comes within waitUntil's 10-second default, the test fails here instead of
        // returning null.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()?.toString()
    }

    @Test
    fun numberThenPasswordSignsInStoresTheUserAndOpensMenu() {
        val login = launch(LoginActivity::class.java).get()
        login.binding.edtDistributorNumber.setText("111222333444")
        login.binding.btnSignIn.performClick()
        // The number check answers asynchronously on the main looper, so the password field
        // appears only after waiting.
        waitUntil { login.binding.edtPassword.visibility == View.VISIBLE }
        assertEquals(login.getString(R.string.sign_in), login.binding.btnSignIn.text.toString())

        login.binding.edtPassword.setText("Flsaa#2024")
        login.binding.btnSignIn.performClick()
        // peek leaves the intent queued, so follow can still take and launch it.
        waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        follow(login, MenuActivity::class.java)
        assertEquals(laura, user(Constants.USER_REFERENCE))
        assertEquals("Laura Gómez Ruiz", user(Constants.USER_NAME))
        assertEquals("role-l2", user(Constants.USER_LEVEL))
        // A missing token would print as null, which is four characters, so this also fails when
        // nothing was stored.
        assertTrue(user(Constants.USER_TOKEN).toString().length > 8)
    }

    @Test
    fun signInRefusesEmptyOrUnknownNumberAndBadPasswords() {
        val login = launch(LoginActivity::class.java).get()
        // An empty number gets a resource message and an unknown one gets the server's own
        // wording. Neither reveals the password field.
        assertEquals(login.getString(R.string.label_1), toastAfter(login.binding.btnSignIn))
        login.binding.edtDistributorNumber.setText("999888777666")
        assertEquals("El número de distribuidor no existe", toastAfter(login.binding.btnSignIn))
        assertEquals(View.GONE, login.binding.edtPassword.visibility)

        login.binding.edtDistributorNumber.setText("111222333444")
        login.binding.btnSignIn.performClick()
        waitUntil { login.binding.edtPassword.visibility == View.VISIBLE }
        // This password lacks the capital and symbol of the accepted Flsaa#2024 and gets label_2.
        // Flsaa#2025 below differs only in its last digit and gets the server's refusal.
        login.binding.edtPassword.setText("flsaa2024")
        assertEquals(login.getString(R.string.label_2), toastAfter(login.binding.btnSignIn))
        login.binding.edtPassword.setText("Flsaa#2025")
        assertEquals("La contraseña no es correcta", toastAfter(login.binding.btnSignIn))
        assertNull(shadowOf(login).nextStartedActivity)
        assertNull(user(Constants.USER_TOKEN))
    }

    @Test
    fun anAnswerThatIsNotJsonShowsTheErrorAndKeepsTheScreen() {
        val login = launch(LoginActivity::class.java).get()
        login.binding.edtDistributorNumber.setText("111222333444")
        // Queues a 502 with an HTML body for the next check-distributor call. The toast must still
        // carry the status code, and the spinner must be hidden again.
        Shop.server.answerNext("check-distributor", 502, "<html>Bad Gateway</html>")
        assertTrue(toastAfter(login.binding.btnSignIn)!!.contains("502"))
        assertEquals(View.GONE, login.binding.progressBar.visibility)

        // The queued answer is used up, so this click gets the normal answer and reveals the
        // password field.
        login.binding.btnSignIn.performClick()
        waitUntil { login.binding.edtPassword.visibility == View.VISIBLE }
        login.binding.edtPassword.setText("Flsaa#2024")
        Shop.server.answerNext("login", 500, "")
        assertTrue(toastAfter(login.binding.btnSignIn)!!.contains("500"))
        assertNull(shadowOf(login).nextStartedActivity)
        assertNull(user(Constants.USER_TOKEN))
    }

    @Test
    fun newUserNumberOpensResetPasswordWithTheNumber() {
        val login = launch(LoginActivity::class.java).get()
        // For this number the app skips the password step and opens the reset screen, passing the
        // number on.
        login.binding.edtDistributorNumber.setText("444333222111")
        login.binding.btnSignIn.performClick()
        waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        val reset = follow(login, ResetPasswordActivity::class.java).get()
        assertEquals("444333222111", reset.binding.edtDistributorNumber.text.toString())
    }

    @Test
    fun createAccountOpensTheShopInTheBrowser() {
        val login = launch(LoginActivity::class.java).get()
        login.binding.txtCreateAccount.performClick()
        val intent = shadowOf(login).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The app takes its address from the flsaa.server property that Shop sets when the server
        // starts.
        assertEquals(Shop.server.url(), intent.dataString)
    }

    @Test
    fun languageFlagStoresTheLanguageAndShowsTheScreenInIt() {
        val controller = launch(LoginActivity::class.java)
        assertEquals("Continuar", controller.get().binding.btnSignIn.text.toString())
        controller.get().binding.englishImg.performClick()
        // Lets the language change finish on the main looper before the stored code and the texts
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("en", SharedPreferences.getPreferences(app, Constants.LANGUAGE, Constants.LANGUAGE_CODE))
        val shown = texts(controller.get().binding.root)
        // texts keeps only visible, non-blank texts. The list is passed as the failure message, so
        // a wrong language shows what was on screen.
        assertTrue(shown.toString(), shown.containsAll(listOf("Continue", "Forgot your password?", "Create an account")))

        // Back to a language used before: this screen and a new one show it again
        controller.get().binding.spanishImg.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("es", SharedPreferences.getPreferences(app, Constants.LANGUAGE, Constants.LANGUAGE_CODE))
        assertEquals("Continuar", controller.get().binding.btnSignIn.text.toString())
        // A freshly launched login must also read the stored language, not only the screen that
        // was switched.
        assertEquals("Continuar", launch(LoginActivity::class.java).get().binding.btnSignIn.text.toString())
    }

    @Test
    fun resetPasswordResendsPinThenSetsThePasswordAndOpensMenu() {
        val login = launch(LoginActivity::class.java).get()
        login.binding.edtDistributorNumber.setText("111222333444")
        login.binding.txtForgetPassword.performClick()
        val reset = follow(login, ResetPasswordActivity::class.java).get()
        // The PIN held before the resend, kept to prove that the resend issues a new one.
        val seedPin = Shop.server.pinOf(laura)

        reset.binding.resend.performClick()
        // Resend first asks for confirmation in an AlertDialog, and its positive button goes
        // ahead.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Advances the paused looper's clock by 5 seconds without real waiting. The 01:55 expected
        // below depends on that amount.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(View.VISIBLE, reset.binding.counter.visibility)
        assertEquals("01:55", reset.binding.counter.text.toString())
        assertFalse(reset.binding.resend.isEnabled)
        val pin = Shop.server.pinOf(laura)
        assertNotEquals(seedPin, pin)

        reset.binding.edtPin.setText(pin)
        reset.binding.edtPassword.setText("Nueva#2025")
        reset.binding.edtConfirmPassword.setText("Nueva#2025")
        reset.binding.btnSignIn.performClick()
        waitUntil { shadowOf(reset).peekNextStartedActivity() != null }
        follow(reset, MenuActivity::class.java)
        assertEquals(laura, user(Constants.USER_REFERENCE))
        assertEquals("role-l2", user(Constants.USER_LEVEL))
        // Once the PIN has been used to set the password, the server no longer holds it.
        assertNull(Shop.server.pinOf(laura))
    }

    @Test
    fun resetPasswordRulesShowTheirMessages() {
        // Launched without an intent, so no number is carried in. Each step below fills the field
        // the previous rule refused and trips the next rule.
        val reset = launch(ResetPasswordActivity::class.java).get()
        val b = reset.binding
        b.edtDistributorNumber.setText("111222333")
        assertEquals(reset.getString(R.string.label_10), toastAfter(b.resend))
        b.edtDistributorNumber.setText("")
        assertEquals(reset.getString(R.string.label_10), toastAfter(b.btnSignIn))
        b.edtDistributorNumber.setText("111222333444")
        assertEquals(reset.getString(R.string.label_12), toastAfter(b.btnSignIn))
        b.edtPin.setText("482910")
        b.edtPassword.setText("nueva2025")
        assertEquals(reset.getString(R.string.label_13), toastAfter(b.btnSignIn))
        b.edtPassword.setText("Nueva#2025")
        b.edtConfirmPassword.setText("Nueva#2026")
        assertEquals(reset.getString(R.string.label_14), toastAfter(b.btnSignIn))
        // None of these refusals changed the distributor's PIN.
        assertEquals("482910", Shop.server.pinOf(laura))
    }

    @Test
    fun requestPasswordSendsPinAndOpensResetPassword() {
        val request = launch(RequestPasswordActivity::class.java).get()
        assertEquals(request.getString(R.string.label_10), toastAfter(request.binding.btnSignIn))

        request.binding.edtDistributorNumber.setText("111222333444")
        request.binding.btnSignIn.performClick()
        waitUntil { shadowOf(request).peekNextStartedActivity() != null }
        follow(request, ResetPasswordActivity::class.java)
        assertTrue(request.isFinishing)
        // The PIN is no longer 482910, so the click made the server issue a new one.
        assertNotEquals("482910", Shop.server.pinOf(laura))
    }
}
