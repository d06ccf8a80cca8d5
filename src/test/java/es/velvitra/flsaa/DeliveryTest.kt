/*
 * Robolectric tests for the delivery part of checkout: the address list with its own and client
 * tabs, the address form, client addresses and relay points. The tests click rows and buttons and
 * assert on the rows shown, on the toasts and on the intents started. They also check what
 * Shop.server or the user preferences hold afterwards. Shop.server.answerNext replaces one coming
 * answer, which checks how the screens handle error bodies. The address and relay screens are fed
 * RESULT_OK to check that they reload or close.
 */
package es.velvitra.flsaa

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.ListConstants
import es.velvitra.flsaa.Utils.SharedPreferences
import es.velvitra.flsaa.activities.AddressesActivity
import es.velvitra.flsaa.activities.CheckoutActivity
import es.velvitra.flsaa.activities.ChooseRelayPointActivity
import es.velvitra.flsaa.activities.ClientAddressesActivity
import es.velvitra.flsaa.activities.NewAddressActivity
import es.velvitra.flsaa.activities.RelayPointActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DeliveryTest {
    private val app = RuntimeEnvironment.getApplication()
    private val laura = "111-222-333-444"
    /**
     * The label of the first row of each address list, which opens the form for a new address.
     */
    private val addNew get() = appString(R.string.add_a_new_address)

    // The delivery mode opens them with GO_TO_CART, the profile without; the tabs need a visible screen
    private fun openAddresses(checkout: Boolean): AddressesActivity {
        Shop.server
        val intent = Intent(app, AddressesActivity::class.java)
        if (checkout) intent.putExtra(ListConstants.GO_TO_CART, true)
        // visible() is needed because the tabs only lay out their fragments on a shown screen.
        val addresses = Robolectric.buildActivity(AddressesActivity::class.java, intent).setup().visible().get()
        // Four rows means the "add a new address" row plus laura's Casa, Oficina and Almacén.
        waitUntil { addresses.myAddressFragment.view != null && addresses.myAddressFragment.binding.rcvAddress.adapter!!.itemCount == 4 }
        return addresses
    }

    /**
     * Address rows carry txt_address_name, and the "add new" row does not, so its txt_content is
     * read instead. A client row is read the same way.
     */
    private fun names(rows: List<View>) = rows.map { it.findViewById<TextView>(R.id.txt_address_name)?.text?.toString() ?: it.cartText(R.id.txt_content) }

    /**
     * Reads a stored selection from the user file. It is null when nothing was picked.
     */
    private fun selected(key: String) = SharedPreferences.getPreferences(app, Constants.FILE_USER, key)

    @Test
    fun addressesListBothTabsSearchAndPickForCheckout() {
        signIn()
        val addresses = openAddresses(checkout = true)
        val mine = addresses.myAddressFragment.binding
        assertEquals(listOf(addNew, "Casa", "Oficina", "Almacén"), names(rows(mine.rcvAddress)))
        // The second tab lists the user's clients. It has its own fragment and list, loaded
        // separately.
        assertEquals(appString(R.string.client_addresses), addresses.binding.detailTabs.getTabAt(1)!!.text)
        val clients = addresses.clientAddressFragment.binding.rcvAddress
        waitUntil { clients.adapter!!.itemCount == 2 }
        assertEquals(listOf("María López", "Jorge Sanz"), names(rows(clients)))

        // Search by name, city, phone, email, zip code, street
        for ((typed, found) in listOf("ofi" to "Oficina", "barcelona" to "Oficina", "600111" to "Casa",
                "laura.gomez" to "Casa", "28190" to "Almacén", "Pelai" to "Oficina")) {
            mine.edtSearch.setText(typed)
            // Each term matches exactly one address, and the "add new" row stays first whatever is
            // typed. typed is the failure message, so a failing term names itself.
            assertEquals(typed, listOf(addNew, found), names(rows(mine.rcvAddress)))
        }
        mine.edtSearch.setText("")

        // An incomplete address is refused, a complete one is kept and opens the checkout
        rows(mine.rcvAddress)[3].performClick()
        assertEquals(appString(R.string.address_info_incomplete), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(addresses).nextStartedActivity)
        rows(mine.rcvAddress)[1].performClick()
        // Picking Casa stores the whole address JSON under SELECTED_ADDRESS before the checkout
        // opens.
        assertEquals("a-101", JSONObject(selected(Constants.SELECTED_ADDRESS).toString()).getString("_id"))
        assertEquals(CheckoutActivity::class.java.name, shadowOf(addresses).nextStartedActivity.component!!.className)
    }

    @Test
    fun addressesDeleteEditAndAdd() {
        signIn()
        val addresses = openAddresses(checkout = false)
        val rv = addresses.myAddressFragment.binding.rcvAddress
        // Row 2 is Oficina. Its trash removes it from the server and the list, leaving two
        // addresses and three rows.
        rows(rv)[2].findViewById<View>(R.id.iv_trash).performClick()
        waitUntil { rv.adapter!!.itemCount == 3 }
        assertEquals(listOf(addNew, "Casa", "Almacén"), names(rows(rv)))
        assertEquals(2, Shop.server.addressCount(laura))
        // After a search the deleted row goes too
        addresses.myAddressFragment.binding.edtSearch.setText("a")
        // "a" keeps Casa and Almacén, so the filtered row 2 is Almacén. Deleting it must drop it
        // from the filtered list and the full list alike, leaving only Casa.
        rows(rv)[2].findViewById<View>(R.id.iv_trash).performClick()
        waitUntil { Shop.server.addressCount(laura) == 1 && rv.adapter!!.itemCount == 2 }
        assertEquals(listOf(addNew, "Casa"), names(rows(rv)))
        addresses.myAddressFragment.binding.edtSearch.setText("")

        rows(rv)[1].findViewById<View>(R.id.iv_edit).performClick()
        val edit = shadowOf(addresses).nextStartedActivity
        assertEquals(NewAddressActivity::class.java.name, edit.component!!.className)
        // The edit intent carries the address as JSON under ADDRESS_OBJECT, while the "add new"
        // row's intent has none.
        assertEquals("Casa", JSONObject(edit.getStringExtra(ListConstants.ADDRESS_OBJECT)!!).getString("name"))
        rows(rv)[0].performClick()
        val add = shadowOf(addresses).nextStartedActivity
        assertEquals(NewAddressActivity::class.java.name, add.component!!.className)
        assertFalse(add.hasExtra(ListConstants.ADDRESS_OBJECT))
    }

    @Test
    fun addressFormAddsAnAddressAndTheListReloads() {
        signIn()
        val addresses = openAddresses(checkout = false)
        addresses.myAddressFragment.binding.edtSearch.setText("casa") // a search, ended before the form
        addresses.myAddressFragment.binding.edtSearch.setText("")
        rows(addresses.myAddressFragment.binding.rcvAddress)[0].performClick()
        val form = follow(addresses, NewAddressActivity::class.java).get()
        val b = form.binding
        // The form is prefilled with the profile's email, so waiting for it means the profile has
        // loaded.
        waitUntil { b.edtEmail.text.toString() == "laura.gomez@example.com" }
        b.edtPhoneNumber.setText("+33612345678")
        // The country picker follows the phone prefix: +33 gives 33.
        assertEquals("33", b.countryCodePicker.selectedCountryCode)

        // One city fills the field; several are offered to choose from
        b.edtZipCode.setText("28001")
        waitUntil { b.edtCity.text.toString() == "Madrid" }
        b.edtZipCode.setText("28190")
        // 28190 matches several towns, so the city is left empty and a dialog of choices opens.
        waitUntil { b.edtCity.text.toString().isEmpty() && ShadowDialog.getLatestDialog()?.isShowing == true }
        val cities = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        assertEquals(3, cities.adapter.count)
        // Position 1 of the three choices is Patones, and clicking it writes that town into the
        // city field.
        cities.performItemClick(null, 1, 1)
        assertEquals("Patones", b.edtCity.text.toString())

        b.edtName.setText("Chalet")
        b.edtStreet.setText("Calle Real 1")
        b.btnProceed.performClick()
        waitUntil { form.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        // The server now has laura's three addresses plus Chalet.
        assertEquals(4, Shop.server.addressCount(laura))
        shadowOf(addresses).receiveResult(form.intent, Activity.RESULT_OK, null)
        val rv = addresses.myAddressFragment.binding.rcvAddress
        // The list only reloads when the OK result arrives. The new address appears last, as the
        // fifth row after the "add new" row.
        waitUntil { rv.adapter!!.itemCount == 5 }
        val chalet = rows(rv)[4]
        assertEquals("Chalet", chalet.cartText(R.id.txt_address_name))
        assertEquals("Patones", chalet.cartText(R.id.txt_address_city))
    }

    @Test
    fun addressFormKeepsWorkingWhenAnAnswerFails() {
        signIn()
        // The profile answer is an error status, so the email stays empty, and the form must still
        // work.
        Shop.server.answerNext("profile", 200, """{"status":"error","message":"Perfil no disponible"}""")
        val form = launch(NewAddressActivity::class.java).get()
        answered("profile")
        val b = form.binding
        assertEquals("", b.edtEmail.text.toString())
        b.edtZipCode.setText("28001")
        waitUntil { b.edtCity.text.toString() == "Madrid" }
        listOf(b.edtName to "Chalet", b.edtStreet to "Calle Real 1", b.edtPhoneNumber to "+34600111222", b.edtEmail to "laura@example.org").forEach { it.first.setText(it.second) }
        // A save whose answer has no body shows the error and keeps the form
        Shop.server.answerNext("addresses/add", 500, "")
        b.btnProceed.performClick()
        answered("addresses/add")
        // An empty body leaves only the status to show, so the toast contains 500. The form stays
        // open and no address is added.
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("500"))
        assertFalse(form.isFinishing)
        assertEquals(3, Shop.server.addressCount(laura))
    }

    @Test
    fun addressFormEditsFilledInAndRefusesADuplicateName() {
        signIn()
        val addresses = openAddresses(checkout = false)
        rows(addresses.myAddressFragment.binding.rcvAddress)[2].findViewById<View>(R.id.iv_edit).performClick()
        val form = follow(addresses, NewAddressActivity::class.java).get()
        val b = form.binding
        // Opening an existing address switches the title to edit_address and fills every field
        // from it, with country code 34 from the +34 phone.
        assertEquals(appString(R.string.edit_address), b.toolbar.txtTitle.text.toString())
        assertEquals(listOf("Oficina", "Carrer de Pelai 12", "08001", "Barcelona", "+34933000111", "oficina.laura@example.com"),
            listOf(b.edtName, b.edtStreet, b.edtZipCode, b.edtCity, b.edtPhoneNumber, b.edtEmail).map { it.text.toString() })
        assertEquals("34", b.countryCodePicker.selectedCountryCode)

        // "casa" is refused although the stored name is "Casa", so the name check does not go by
        // letter case.
        b.edtName.setText("casa")
        b.btnProceed.performClick()
        waitUntil { ShadowToast.showedToast("El nombre de la dirección de entrega debe ser único") }
        assertFalse(form.isFinishing)

        b.edtName.setText("Oficina")
        b.edtStreet.setText("Carrer de Pelai 14")
        b.btnProceed.performClick()
        waitUntil { form.isFinishing }
        shadowOf(addresses).receiveResult(form.intent, Activity.RESULT_OK, null)
        val rv = addresses.myAddressFragment.binding.rcvAddress
        waitUntil { rows(rv)[2].cartText(R.id.txt_address_street) == "Carrer de Pelai 14" }
        // Saving an edit changes Oficina in place: the count stays 3 and row 2 shows the new
        // street.
        assertEquals(3, Shop.server.addressCount(laura))

        // The additional street is kept with the address and shown again when editing
        rows(rv)[2].findViewById<View>(R.id.iv_edit).performClick()
        val again = follow(addresses, NewAddressActivity::class.java).get()
        again.binding.edtAdditionalStreet.setText("Planta 3")
        again.binding.btnProceed.performClick()
        waitUntil { again.isFinishing }
        shadowOf(addresses).receiveResult(again.intent, Activity.RESULT_OK, null)
        // The fragment's list holds the addresses as JSON, and this waits until the reload carries
        // the additional street.
        waitUntil { addresses.myAddressFragment.list.any { it.optString("additional_street") == "Planta 3" } }
        rows(rv)[2].findViewById<View>(R.id.iv_edit).performClick()
        assertEquals("Planta 3", follow(addresses, NewAddressActivity::class.java).get().binding.edtAdditionalStreet.text.toString())
    }

    @Test
    fun clientAddressesListedAndPickedForCheckout() {
        signIn()
        cartApi(laura, "cart/set", "product_id" to "p-001", "qty" to 1)
        val addresses = openAddresses(checkout = true)
        val clients = addresses.clientAddressFragment.binding.rcvAddress
        waitUntil { clients.adapter!!.itemCount == 2 }
        // Row 1 of the client tab is Jorge Sanz, which opens the screen with that client's
        // addresses.
        rows(clients)[1].performClick()
        val client = follow(addresses, ClientAddressesActivity::class.java).get()
        assertEquals("Jorge Sanz", client.binding.layoutHeader.txtTitle.text.toString())
        val rows = rows(client.binding.rcvClientAddress)
        assertEquals(listOf("Piso Valencia", "Trabajo"), names(rows))
        assertEquals("Sevilla", rows[1].cartText(R.id.txt_address_city))
        rows[1].performClick()
        // Picking a client address stores the client's id and the address as the selection, then
        // opens the checkout.
        assertEquals("cl-202", selected(Constants.SELECTED_CLIENT))
        assertEquals("a-203", JSONObject(selected(Constants.SELECTED_ADDRESS).toString()).getString("_id"))
        val checkout = follow(client, CheckoutActivity::class.java).get()
        waitUntil { checkout.binding.rcvCheckout.adapter!!.itemCount == 2 && checkout.binding.txtTotalClient.text.isNotEmpty() }
        assertEquals(listOf("Trabajo", "Plaza Nueva 1", "Sevilla"), listOf(checkout.binding.txtAddressName, checkout.binding.txtAddressStreet,
            checkout.binding.txtAddressCity).map { it.text.toString() })
        // These are the same fees and totals as for Casa in CartTest, for the same one shake and
        // one cream.
        assertEquals("5,90 ", checkout.binding.txtShippingFees.text.toString())
        assertEquals("49,00 €/19,750 cc", checkout.binding.txtTotal.text.toString())
        assertEquals("64.30 €", checkout.binding.txtTotalClient.text.toString())
        shadowOf(client).receiveResult(checkout.intent, Activity.RESULT_OK, null)
        // The client screen closes once the checkout it opened ends with OK.
        assertTrue(client.isFinishing)
    }

    private fun openRelay(): RelayPointActivity {
        val relay = launch(RelayPointActivity::class.java, Intent(app, RelayPointActivity::class.java).putExtra(ListConstants.GO_TO_CART, true)).get()
        // Four rows means the "add a new address" row plus the three addresses.
        waitUntil { relay.binding.rcvAddress.adapter!!.itemCount == 4 }
        return relay
    }

    @Test
    fun relayPointOfAnAnswerWithoutAddressesOffersOnlyANewOne() {
        signIn()
        Shop.server.answerNext("addresses", 200, """{"status":"error","message":"Direcciones no disponibles"}""")
        val relay = launch(RelayPointActivity::class.java).get()
        answered("addresses")
        // An error answer with no address list leaves only the "add new" row.
        assertEquals(listOf(addNew), names(rows(relay.binding.rcvAddress)))
    }

    @Test
    fun relayPointSearchShowsPointsAndChoosesOne() {
        signIn()
        val relay = openRelay()
        // Five distance choices, with "15+ km" last.
        assertEquals(listOf("1 km", "5 km", "10 km", "15 km", "15+ km"), rows(relay.binding.distancesRcv).map { it.cartText(R.id.distance_txt) })
        assertEquals(listOf(addNew, "Casa", "Oficina", "Almacén"), names(rows(relay.binding.rcvAddress)))
        rows(relay.binding.distancesRcv)[1].performClick()
        rows(relay.binding.rcvAddress)[1].performClick()
        // Distance 5 km (row 1) around Casa (row 1) finds three points.
        relay.binding.btnSearch.performClick()
        val choose = follow(relay, ChooseRelayPointActivity::class.java).get()
        waitUntil { choose.binding.relayRcv.adapter!!.itemCount == 3 }
        val points = rows(choose.binding.relayRcv)
        assertEquals(listOf("Papelería Alcalá", "Kiosko Retiro", "Estanco Chamberí"), points.map { it.cartText(R.id.txt_relay_name) })

        // Opening hours behind the schedule line; a closed day is not listed
        val first = points[0]
        val hours = first.findViewById<View>(R.id.expandable_times_layout)
        assertEquals(View.GONE, hours.visibility)
        first.findViewById<View>(R.id.times_rl).performClick()
        assertEquals(View.VISIBLE, hours.visibility)
        // The schedule line ends in " (-)" for this point, and the days with hours are listed in
        // the panel that times_rl opens and closes.
        assertEquals(appString(R.string.schedule) + " (-)", first.cartText(R.id.txt_relay_times))
        assertEquals(appString(R.string.monday) + ": 09:00-14:00 / 17:00-20:00", first.cartText(R.id.txt_monday))
        // Sunday is closed for this point, so its line is hidden.
        assertEquals(View.GONE, first.findViewById<View>(R.id.txt_sunday).visibility)
        first.findViewById<View>(R.id.times_rl).performClick()
        assertEquals(View.GONE, hours.visibility)

        first.performClick()
        waitUntil { shadowOf(choose).peekNextStartedActivity() != null }
        val checkout = shadowOf(choose).nextStartedActivity
        assertEquals(CheckoutActivity::class.java.name, checkout.component!!.className)
        // Choosing a point stores it as the selected address under the point's name.
        val chosen = JSONObject(selected(Constants.SELECTED_ADDRESS).toString())
        assertEquals("Papelería Alcalá", chosen.getString("name"))
        // The server keeps it as a delivery address of the user: the checkout ships there
        assertEquals("Calle de Alcalá 60", cartApi(laura, "checkout/" + chosen.getString("_id")).getJSONObject("shippingAddress").getString("street"))

        // Both relay screens close when the checkout's flow ends
        shadowOf(choose).receiveResult(checkout, Activity.RESULT_OK, null)
        // Each relay screen closes on the OK result of the screen it opened: first the chooser,
        // then the distance screen.
        assertTrue(choose.isFinishing)
        shadowOf(relay).receiveResult(choose.intent, Activity.RESULT_OK, null)
        assertTrue(relay.isFinishing)
    }

    @Test
    fun relayPointDistanceAndAddressRules() {
        signIn()
        val relay = openRelay()
        val search = relay.binding.btnSearch
        rows(relay.binding.rcvAddress)[1].performClick()
        search.performClick()
        // An address without a distance is refused with a toast, and no search is started.
        assertEquals(appString(R.string.you_should_choose_distance), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(relay).nextStartedActivity)

        // Each distance searches that far (15+ as 100 km) around Casa, Madrid
        for ((i, sent, found) in listOf(Triple(0, "1", 1), Triple(1, "5", 3), Triple(2, "10", 4), Triple(3, "15", 5), Triple(4, "100", 6))) {
            rows(relay.binding.distancesRcv)[i].performClick()
            search.performClick()
            // Casa stays selected across the loop, so each search differs only in the distance
            // chosen.
            val choose = follow(relay, ChooseRelayPointActivity::class.java).get()
            assertEquals(sent, choose.intent.getStringExtra(ListConstants.RELAY_DISTANCE))
            waitUntil { choose.binding.relayRcv.adapter!!.itemCount == found }
        }

        // Nothing within 1 km of Oficina, Barcelona
        rows(relay.binding.distancesRcv)[0].performClick()
        rows(relay.binding.rcvAddress)[2].performClick()
        search.performClick()
        val none = follow(relay, ChooseRelayPointActivity::class.java).get()
        // An empty search opens the chooser anyway, and it shows the no_relay_points toast with no
        // rows.
        waitUntil { ShadowToast.getTextOfLatestToast() == appString(R.string.no_relay_points) }
        assertEquals(0, none.binding.relayRcv.adapter!!.itemCount)

        // An incomplete address is refused
        rows(relay.binding.rcvAddress)[3].performClick()
        search.performClick()
        assertEquals(appString(R.string.address_info_incomplete), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(relay).nextStartedActivity)
    }
}
