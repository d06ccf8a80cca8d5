/*
 * Robolectric tests of the signed-in account screens: orders and order detail, profile and photo
 * upload, personal data, sponsor, NIF, CC and commissions. Each test signs a user in and launches
 * an activity, or follows one started by a click. It then drives views by clicks and text and
 * checks what the views show and which fields Shop.server holds afterwards. Tests that call
 * answerNext before launching check the empty or error state. The default time zone is set to
 * Madrid around each test, and day() computes dates in that zone.
 */
package es.velvitra.flsaa

import android.Manifest
import android.app.AlertDialog as FrameworkAlertDialog
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.ListConstants
import es.velvitra.flsaa.Utils.SharedPreferences
import es.velvitra.flsaa.activities.*
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Two user references used for signIn and for reading server fields. laura is the default
     * user, and carmen is also the sponsor that laura's profile shows.
     */
    private val laura = "111-222-333-444"
    private val carmen = "100-200-300-400"
    /**
     * Both storage permissions in this order; pickPhoto compares the requested list with it, so
     * the order matters.
     */
    private val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private val madrid = ZoneId.of("Europe/Madrid")
    /**
     * Read when the test instance is built, before spanishTime runs, so restoreTime puts back the
     * runner's own zone.
     */
    private val zone = TimeZone.getDefault()

    // A device set to Spanish time, as the shop's customers use it
    @Before fun spanishTime() = TimeZone.setDefault(TimeZone.getTimeZone(madrid))
    @After fun restoreTime() = TimeZone.setDefault(zone)

    /**
     * Gives the expected day header: the date daysAgo days before today in Madrid, written as a
     * two-digit day, a two-digit month and a four-digit year joined by " / ". Taking the Madrid
     * date keeps it in step with the default zone that spanishTime sets, even near midnight on the
     * machine running the tests.
     */
    private fun day(daysAgo: Long) = LocalDate.now(madrid).minusDays(daysAgo).format(DateTimeFormatter.ofPattern("dd / MM / yyyy"))


    /**
     * Collects every view of the given type in the tree: the view itself first, then each child
     * subtree, depth first. Used to find the clickable image in the photo picker and the
     * NumberPicker in the year dialog.
     */
    private fun <T : View> all(view: View, type: Class<T>): List<T> =
        (if (type.isInstance(view)) listOf(type.cast(view)) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it), type) } else emptyList())

    private fun orderTabs(orders: OrdersActivity): List<List<View>> {
        // Waits for the pager's adapter, then measures and lays the pager out at 1080 by 1920 so
        // its pages and their RecyclerViews get a size and create rows. Idling the main looper
        // runs the work this posts.
        waitUntil { orders.binding.detailViewpager.adapter != null }
        orders.binding.detailViewpager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        orders.binding.detailViewpager.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        // The first two fragments are read as the two tabs, in tab order, each returned as its
        // list of rows.
        return (0..1).map { rows(orders.supportFragmentManager.fragments[it].requireView().findViewById<RecyclerView>(R.id.rcv_order)!!) }
    }

    /**
     * Signs in and opens the profile, returning once the name is shown, so the profile's data has
     * arrived before the test goes on.
     */
    private fun profile(reference: String = laura): ProfileActivity {
        signIn(reference)
        val profile = launch(ProfileActivity::class.java).get()
        waitUntil { profile.binding.txtName.text.isNotEmpty() }
        return profile
    }

    /**
     * Each tab lists the newest day first, with a header row before that day's orders.
     */
    @Test
    fun ordersFromTheMenuListOwnAndClientOrdersByDay() {
        signIn()
        val menu = launch(MenuActivity::class.java).get()
        menu.binding.llOrders.performClick()
        val orders = follow(menu, OrdersActivity::class.java).get()
        val tabs = orderTabs(orders)
        assertEquals(listOf("Mis pedidos", "Pedidos de clientes"), (0..1).map { orders.binding.detailTabs.getTabAt(it)!!.text.toString() })
        // Tab 0 holds a header for yesterday, that day's two orders (18:40 before 10:15), a header
        // for five days ago and its one order: 5 rows in all.
        assertEquals(listOf(day(1)), texts(tabs[0][0]))
        // Order row texts in view order: time, id, total, shipment, cc.
        assertEquals(listOf("18:40", "FV-0002", "32,60 €", "5,90 €", "12,000 cc"), texts(tabs[0][1]))
        assertEquals(listOf("10:15", "FV-0001"), texts(tabs[0][2]).take(2))
        assertEquals(listOf(day(5)), texts(tabs[0][3]))
        assertEquals(listOf("FV-0003"), texts(tabs[0][4]).filter { it.startsWith("FV") })
        assertEquals(5, tabs[0].size)
        assertEquals(listOf(day(3)), texts(tabs[1][0]))
        assertTrue(texts(tabs[1][1]).containsAll(listOf("FV-0004", "María López")))
        assertEquals(listOf(day(5)), texts(tabs[1][2]))
        assertTrue(texts(tabs[1][3]).containsAll(listOf("FV-0005", "Jorge Sanz")))
    }

    @Test
    fun ordersOfAnAnswerWithoutOrdersShowEmptyTabs() {
        signIn()
        // The orders call answers 200 with an error status and no order data, and both tabs must
        // then be empty rather than fail.
        Shop.server.answerNext("orders", 200, """{"status":"error","message":"Pedidos no disponibles"}""")
        assertEquals(listOf(0, 0), orderTabs(launch(OrdersActivity::class.java).get()).map { it.size })
    }

    @Test
    fun ordersKeepTheirListsWhenTheScreenIsRecreated() {
        signIn()
        val controller = launch(OrdersActivity::class.java)
        val shown = orderTabs(controller.get()).map { tab -> tab.map { texts(it) } }
        assertEquals(5, shown[0].size)
        // Recreating the activity must give the same rows, header and order texts included, as the
        // first launch.
        controller.recreate()
        assertEquals(shown, orderTabs(controller.get()).map { tab -> tab.map { texts(it) } })
    }

    @Test
    fun ordersAfterAPaymentThankTheUserAndBackLeadsToTheMenu() {
        signIn()
        // FROM_PAYMENT set to true is what makes the screen open with the thank-you dialog.
        val intent = Intent(app, OrdersActivity::class.java).putExtra(ListConstants.FROM_PAYMENT, true)
        val orders = launch(OrdersActivity::class.java, intent).get()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("¡Muchas gracias por tu pedido!", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // After the dialog is dismissed, back must start MenuActivity with FLAG_ACTIVITY_CLEAR_TOP
        // set.
        orders.onBackPressed()
        val next = shadowOf(orders).nextStartedActivity
        assertEquals(MenuActivity::class.java.name, next.component!!.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }

    @Test
    fun anOrderRowOpensItsDetailWithAddressAndLines() {
        signIn()
        var orders = launch(OrdersActivity::class.java).get()
        // Tab 0, row 2 is yesterday's 10:15 order FV-0001.
        orderTabs(orders)[0][2].performClick()
        var detail = follow(orders, OrderDetailActivity::class.java).get()
        with(detail.binding) {
            // The client field is empty for the user's own order, and for a home address the
            // parcel collector line is hidden.
            assertEquals(listOf("", "FV-0001", day(1), "10:15", "70,00 €", "0,00 €", "32,250 cc"),
                listOf(txtOrderClient, txtOrderId, txtDate, txtOrderTime, txtOrderTotal, txtOrderShipment, txtOrderCc).map { it.text.toString() })
            assertEquals(listOf("Casa", "Calle de Alcalá 45, 3ºB", "28001", "Madrid", "+34600111222", "laura.gomez@example.com"),
                listOf(txtAddressName, txtAddressStreet, txtAddressZipCode, txtAddressCity, txtAddressPhone, txtAddressEmail).map { it.text.toString() })
            assertEquals(View.GONE, txtAddressParcelUserName.visibility)
            val lines = rows(rcvDetailOrder)
            // Each line shows the product with its reference after "#", the quantity, unit price,
            // line total and CC. Here 2 × 26,90 € = 53,80 €, and the two line totals add up to
            // 70,00 €, the order total above.
            assertEquals(listOf("Batido Proteico Vainilla #NUT001", "2", "26,90 €", "53,80 €", "12,500 CC"), texts(lines[0]))
            assertEquals(listOf("Crema Hidratante Aloe #COS001", "1", "16,20 €", "16,20 €", "7,250 CC"), texts(lines[1]))
        }
        // A relay-point order: the point's name, then the name of who collects the parcel
        signIn(carmen)
        orders = launch(OrdersActivity::class.java).get()
        orderTabs(orders)[0][1].performClick()
        detail = follow(orders, OrderDetailActivity::class.java).get()
        assertEquals("Papelería Alcalá", detail.binding.txtAddressName.text.toString())
        assertEquals(View.VISIBLE, detail.binding.txtAddressParcelUserName.visibility)
        assertEquals("Carmen Ortega", detail.binding.txtAddressParcelUserName.text.toString())
        // This order carries a 3,90 € shipment, unlike the 0,00 € of the home order above.
        assertEquals("3,90 €", detail.binding.txtOrderShipment.text.toString())
    }

    @Test
    fun profileShowsNameAndPhotoOpensItsScreensAndLogsOut() {
        signIn(carmen)
        val menu = launch(MenuActivity::class.java).get()
        // The menu takes the server's cart (empty); a product added since counts in the header
        waitUntil { SharedPreferences.getPreferences(app, Constants.FILE_USER, Constants.USER_LEVEL_SLUG) == "l2" }
        SharedPreferences.setPrefences(app, Constants.CART_FILE, "p-001", 2)
        menu.binding.llProfile.performClick()
        val profile = follow(menu, ProfileActivity::class.java).get()
        waitUntil { profile.binding.txtName.text.toString() == "Carmen Ortega Vidal" }
        waitUntil { profile.binding.ivProfile.drawable is BitmapDrawable }
        // 2 is the quantity stored for p-001, shown as the cart count.
        assertEquals("2", profile.binding.toolbar.txtCart.text.toString())
        with(profile.binding) {
            // Each view must start its own screen. nextStartedActivity consumes the intent, so
            // each check sees only the latest click's intent.
            for ((view, screen) in listOf(txtPersonalInformation to PersonalInformationActivity::class.java,
                txtSponsorInformation to SponsorInformationActivity::class.java, txtMyCc to MyCCActivity::class.java,
                txtMyNif to MyNifActivity::class.java, txtDeliveryAddress to AddressesActivity::class.java,
                txtLanguage to LanguagesActivity::class.java, toolbar.txtCart to CartActivity::class.java,
                toolbar.ivFavorite to FavoriteActivity::class.java)) {
                view.performClick()
                assertEquals(screen.name, shadowOf(profile).nextStartedActivity.component!!.className)
            }
            btnLogout.performClick()
        }
        // Logging out clears the token and the cart total and finishes the profile screen.
        assertNull(SharedPreferences.getToken(app))
        assertEquals(0, SharedPreferences.getTotalCart(app))
        assertTrue(profile.isFinishing)
    }

    @Test
    fun aUserWithoutPhotoSeesTheCameraPlaceholder() {
        val profile = profile(laura)
        waitUntil { profile.binding.ivProfile.drawable != null }
        // A user with no photo gets a GradientDrawable; the drawable's text serves as the failure
        // message.
        assertTrue(profile.binding.ivProfile.drawable.toString(), profile.binding.ivProfile.drawable is GradientDrawable)
    }

    // Storage refused: the tap asks for both permissions (code 0); once granted the picker lists the device's
    // images, and the tapped one goes up as base64 and shows
    private fun pickPhoto(activity: AppCompatActivity, photo: ImageView, granted: () -> Unit) {
        // Storage is denied first so the tap has to ask for permissions instead of opening the
        // picker.
        shadowOf(app).denyPermissions(*storage)
        // The photo field before the upload, so the wait below can tell when the server holds a
        // new one.
        val before = Shop.server.userField(laura, "photo")
        photo.performClick()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(0, asked.requestCode)
        assertEquals(storage.toList(), asked.requestedPermissions.toList())
        // Until permission is granted, the picker fragment must not be shown.
        assertNull(activity.supportFragmentManager.findFragmentByTag("KwikPicker"))
        shadowOf(app).grantPermissions(*storage)
        // The caller decides how the grant reaches the screen: the profile test passes the
        // permission result, and the NIF test taps the photo again.
        granted()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = activity.supportFragmentManager.findFragmentByTag("KwikPicker") as DialogFragment
        // The only clickable ImageView in the picker is taken as the single device image, and
        // tapping it starts the upload.
        all(picker.dialog!!.window!!.decorView, ImageView::class.java).single { it.hasOnClickListeners() }.performClick()
        waitUntil { Shop.server.userField(laura, "photo") != before }
        // The stored photo name must end in .jpg even though the picked file is a PNG.
        assertTrue(Shop.server.userField(laura, "photo").endsWith(".jpg"))
        waitUntil { photo.drawable is BitmapDrawable }
    }

    @Test
    fun profilePhotoOnProfileAndNifScreensIsPickedAndUploaded() {
        // One image is put in MediaStore, so the picker has a single entry to tap.
        val image = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "me.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        })!!
        // An 8×8 ARGB bitmap compressed to PNG bytes, served whenever the image's URI is opened.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        shadowOf(app.contentResolver).registerInputStreamSupplier(image) { ByteArrayInputStream(png) }
        val profile = profile()
        pickPhoto(profile, profile.binding.ivProfile) {
            profile.onRequestPermissionsResult(0, storage, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        }
        profile.binding.txtMyNif.performClick()
        val nif = follow(profile, MyNifActivity::class.java).get()
        waitUntil { nif.binding.txtName.text.isNotEmpty() }
        pickPhoto(nif, nif.binding.ivProfile) { nif.binding.ivProfile.performClick() }

        // An upload the server does not take shows its error and keeps the saved photo
        val saved = nif.binding.ivProfile.drawable
        // The next profile/photo call fails with 500 and an empty body.
        Shop.server.answerNext("profile/photo", 500, "")
        nif.binding.ivProfile.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = nif.supportFragmentManager.findFragmentByTag("KwikPicker") as DialogFragment
        all(picker.dialog!!.window!!.decorView, ImageView::class.java).single { it.hasOnClickListeners() }.performClick()
        answered("profile/photo")
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("500"))
        // assertSame checks for the very drawable instance shown before, so a failed upload must
        // not replace the image at all.
        assertSame(saved, nif.binding.ivProfile.drawable)
    }

    @Test
    fun personalInformationShowsTheUserFillsCitiesAndSaves() {
        val profile = profile()
        profile.binding.txtPersonalInformation.performClick()
        val screen = follow(profile, PersonalInformationActivity::class.java).get()
        with(screen.binding) {
            // A form screen: no cart count or heart in its header
            assertEquals(listOf(View.INVISIBLE, View.INVISIBLE), listOf(toolbar.txtCart.visibility, toolbar.ivFavorite.visibility))
            assertEquals(listOf("Laura", "Gómez Ruiz", "laura.gomez@example.com", "+34600111222", "Calle de Alcalá 45", "28001", "Madrid"),
                listOf(edtFirstName, edtLastName, edtEmail, edtPhoneNumber, edtAddressStreet, edtAddressZipCode, edtAddressCity).map { it.text.toString() })
            assertEquals("34", countryCodePicker.selectedCountryCode)
            edtPhoneNumber.setText("+33612345678")
            // Typing a +33 number switches the country picker from 34 to 33.
            assertEquals("33", countryCodePicker.selectedCountryCode)
            waitUntil { !screen.first }
            edtAddressZipCode.setText("08001")
            // A zip code with one city fills the city field directly.
            waitUntil { edtAddressCity.text.toString() == "Barcelona" }
            edtAddressZipCode.setText("28190")
            waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            // A zip code with several cities clears the field and offers the cities in a dialog,
            // here three in the server's order.
            assertEquals("", edtAddressCity.text.toString())
            val cities = (ShadowDialog.getLatestDialog() as AlertDialog).listView
            assertEquals(listOf("Torrelaguna", "Patones", "El Berrueco"), (0..2).map { cities.adapter.getItem(it).toString() })
            // Clicking index 1 picks Patones, the second choice.
            cities.performItemClick(cities.adapter.getView(1, null, cities), 1, 1)
            assertEquals("Patones", edtAddressCity.text.toString())
            edtEmail.setText("laura@")
            btnSave.performClick()
            // An email without a domain is refused with a toast, and the screen stays open.
            waitUntil { ShadowToast.getTextOfLatestToast() == "El correo electrónico no es válido" }
            assertFalse(screen.isFinishing)
            edtEmail.setText("laura@example.org")
            btnSave.performClick()
        }
        waitUntil { screen.isFinishing }
        assertEquals("Guardado correctamente", ShadowToast.getTextOfLatestToast())
        // The saved fields on the server, including the country code taken from the phone number
        // and the id of the picked city.
        assertEquals(listOf("laura@example.org", "+33612345678", "33", "28190", "city-patones"),
            listOf("email", "phone_number", "country_code", "zip_code", "city_id").map { Shop.server.userField(laura, it) })
    }

    @Test
    fun sponsorInformationShowsTheServersSponsor() {
        val profile = profile()
        profile.binding.txtSponsorInformation.performClick()
        val sponsor = follow(profile, SponsorInformationActivity::class.java).get()
        // The sponsor's distributor number equals the carmen reference, so this profile's sponsor
        // is that user.
        waitUntil { sponsor.binding.edtDistributorNumber.text.toString() == carmen }
        with(sponsor.binding) {
            assertEquals(listOf("Carmen Ortega Vidal", "Líder de equipo", "Carmen", "Ortega Vidal", "+34699000111", "carmen.ortega@example.com", "Gran Vía 28"),
                listOf(txtSponsorName, txtSponsorNameType, edtFirstName, edtLastName, edtPhoneNumber, edtEmail, edtAddress).map { it.text.toString().trim() })
            waitUntil { ivProfile.drawable is BitmapDrawable }
        }
    }

    @Test
    fun sponsorInformationOfAnAnswerWithoutSponsorStaysEmpty() {
        signIn()
        Shop.server.answerNext("sponsor", 200, """{"status":"error","message":"No tiene patrocinador"}""")
        val intent = Intent(app, SponsorInformationActivity::class.java).putExtra("user", "{}")
        val sponsor = launch(SponsorInformationActivity::class.java, intent).get()
        answered("sponsor")
        // The error answer leaves the distributor number empty.
        assertEquals("", sponsor.binding.edtDistributorNumber.text.toString())
    }

    @Test
    fun myNifShowsTheProfilesNifAndSavesAValidOne() {
        val profile = profile()
        profile.binding.txtMyNif.performClick()
        val nif = follow(profile, MyNifActivity::class.java).get()
        waitUntil { nif.binding.edtNifCode.text.toString() == "12345678Z" }
        nif.binding.edtNifCode.setText("1234567")
        nif.binding.btnSave.performClick()
        // Seven characters are refused with this toast, and the server keeps the old NIF.
        assertEquals("Introduzca un NIF de al menos 8 caracteres", ShadowToast.getTextOfLatestToast())
        assertEquals("12345678Z", Shop.server.userField(laura, "nif_code"))
        nif.binding.edtNifCode.setText("87654321X")
        // A nine-character NIF is saved, and the screen closes.
        nif.binding.btnSave.performClick()
        waitUntil { nif.isFinishing }
        assertEquals("Guardado correctamente", ShadowToast.getTextOfLatestToast())
        assertEquals("87654321X", Shop.server.userField(laura, "nif_code"))
    }

    @Test
    fun myCcOpensFromTheProfile() {
        val profile = profile()
        profile.binding.txtMyCc.performClick()
        val cc = follow(profile, MyCCActivity::class.java).get()
        assertFalse(cc.isFinishing)
        assertTrue(cc.binding.root.isShown)
    }

    @Test
    fun commissionsShowTheYearsMonthsAnotherYearAndAMonthsCcs() {
        signIn()
        val year = LocalDate.now(madrid).year
        val commissions = launch(CommissionActivity::class.java, Intent(app, CommissionActivity::class.java)).get()
        // Four items: the title row and three months of the current year.
        waitUntil { commissions.binding.commissionsRcv.adapter!!.itemCount == 4 }
        var rows = rows(commissions.binding.commissionsRcv)
        assertEquals(listOf("Mes", "Comisiones", "Total CC"), texts(rows[0]))
        // Month rows show the month, commissions, total CC and a "+" that opens that month's CC
        // breakdown. Amounts here use a decimal point, unlike the decimal comma on the order
        // screens.
        assertEquals(listOf("01", "152.40", "260.750", "+"), texts(rows[1]))
        assertEquals(listOf("03"), texts(rows[3]).take(1))
        assertEquals(year.toString(), commissions.binding.yearTxt.text.toString())

        commissions.binding.yearTxt.performClick()
        val picker = ShadowDialog.getLatestDialog() as FrameworkAlertDialog
        // The year dialog's single NumberPicker is set to last year, then confirmed.
        all(picker.window!!.decorView, NumberPicker::class.java).single().value = year - 1
        picker.getButton(FrameworkAlertDialog.BUTTON_POSITIVE).performClick()
        // The list has reloaded once its first month row reads 10.
        waitUntil { texts(rows(commissions.binding.commissionsRcv)[1])[0] == "10" }
        rows = rows(commissions.binding.commissionsRcv)
        assertEquals((year - 1).toString(), commissions.binding.yearTxt.text.toString())
        assertEquals(listOf("10", "75.30", "105.500", "+"), texts(rows[1]))

        rows[1].findViewById<View>(R.id.txt_total_cc_plus)!!.performClick()
        val ccs = follow(commissions, CommissionCCsActivity::class.java).get()
        with(ccs.binding) {
            // The detail date is month/year, and the total 105.500 is the sum of the personal
            // 60.000, the new CP 10.000 and the total assets 35.500; the manager value shows "--".
            assertEquals(listOf("10/${year - 1}", "60.000", "10.000", "35.500", "--", "105.500"),
                listOf(dateTxt, txtPersonalValue, txtNewCpValue, txtTotalAssetsValue, txtManagerValue, txtTotalCcValue).map { it.text.toString() })
        }
    }

    @Test
    fun commissionsOfAnAnswerWithoutResultShowOnlyTheTitles() {
        signIn()
        // An error answer leaves the adapter with just the title row and hides the progress bar.
        Shop.server.answerNext("commissions", 200, """{"status":"error","message":"Sin datos"}""")
        val commissions = launch(CommissionActivity::class.java).get()
        answered("commissions")
        assertEquals(View.GONE, commissions.binding.progressBar.visibility)
        assertEquals(1, commissions.binding.commissionsRcv.adapter!!.itemCount)
    }
}
