/*
 * Robolectric tests that drive the shopping flow from the cart through the NIF step, delivery
 * mode, address choice, checkout and payment page. They assert both on the screens' views and on
 * what Shop.server reports for a user reference. Screens are built with Robolectric and clicked
 * directly. The next screen is checked through the intent the current one started, and results are
 * handed back with receiveResult to check that each screen closes. Changes made outside the app go
 * through cartApi, so a screen sees them only when it loads its data again.
 */
package es.velvitra.flsaa

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.github.kittinunf.fuel.Fuel
import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.ListConstants
import es.velvitra.flsaa.Utils.SharedPreferences
import es.velvitra.flsaa.activities.AddressesActivity
import es.velvitra.flsaa.activities.CartActivity
import es.velvitra.flsaa.activities.CheckOutNifCodeActivity
import es.velvitra.flsaa.activities.CheckoutActivity
import es.velvitra.flsaa.activities.DeliveryModeActivity
import es.velvitra.flsaa.activities.MenuActivity
import es.velvitra.flsaa.activities.OrdersActivity
import es.velvitra.flsaa.activities.PaymentWebViewActivity
import es.velvitra.flsaa.activities.RelayPointActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowListPopupWindow
import org.robolectric.shadows.ShadowToast

/**
 * Reads the text of the TextView with this id under the row or screen. A missing id gives null,
 * and reading .text on it throws, so a wrong id fails the test at once.
 */
fun View.cartText(id: Int): String = findViewById<TextView>(id).text.toString()

// What another device of the user does to the shop (another cart, another buyer): straight to the API
fun cartApi(reference: String, path: String, vararg form: Pair<String, Any>): JSONObject {
    // The path is appended after "/api/", so callers pass it without a leading slash, e.g.
    // "cart/set" or "checkout/<id>".
    val url = Shop.server.url() + "/api/" + path
    // With no form pairs the call is a GET, and with any pairs it is a POST carrying them as form
    // fields. So "payment-link" is fetched, while "cart/set" with product_id and qty sets that
    // product's quantity.
    val request = if (form.isEmpty()) Fuel.get(url) else Fuel.post(url, form.toList())
    // The bearer token is the one the server holds for the given reference, so the call acts as
    // that user and not as whoever is signed in to the app.
    val (_, _, result) = request.header("Authorization" to "Bearer " + Shop.server.tokenFor(reference)).responseString()
    // Fuel's result.get() throws when the request failed, so an HTTP error ends the test here. Any
    // body that is not a JSON object also throws when it is parsed.
    return JSONObject(result.get())
}

@RunWith(RobolectricTestRunner::class)
class CartTest {
    /**
     * Shared with the SharedPreferences reads and writes, so the tests see exactly what the app's
     * screens store.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * User references passed to Shop.server and cartApi: laura is the default sign-in, and pablo
     * is another buyer whose profile has no NIF.
     */
    private val laura = "111-222-333-444"
    private val pablo = "555-666-777-888"

    /**
     * Reads the message of the most recent dialog. This only works for AlertDialogs that use the
     * standard message view, such as payment_failed and forever_thanks_you.
     */
    private fun dialogText() = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    /**
     * Picks the first cart row whose product name matches. No such row throws
     * NoSuchElementException, which is how a product that is missing from the list shows up.
     */
    private fun row(rv: RecyclerView, name: String) = rows(rv).first { it.cartText(R.id.txt_product_name) == name }

    // Types in the cart's search box once the products are stored, and picks its only match
    private fun addBySearch(cart: CartActivity, typed: String) {
        // The autocomplete can only offer products once the categories-with-products entry has
        // been stored, so nothing is typed before that preference exists.
        waitUntil { SharedPreferences.getPreferences(app, Constants.PRODUCTS_FILE, Constants.CATEGORIES_WITH_PRODUCTS) != null }
        cart.binding.searchAutocomplete.requestFocus()
        cart.binding.searchAutocomplete.setText(typed)
        // Robolectric's window stays GONE to the widget, which then leaves its dropdown to us
        waitUntil { cart.binding.searchAutocomplete.adapter.count == 1 }
        cart.binding.searchAutocomplete.showDropDown()
        val list = ShadowListPopupWindow.getLatestListPopupWindow().listView!!
        // Clicks the first suggestion with its own bound view, the way a tap on the dropdown
        // reaches the item listener.
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
    }

    @Test
    fun cartListsChangesSearchesAndProceeds() {
        signIn()
        val cart = Robolectric.buildActivity(CartActivity::class.java).setup().visible().get()
        val rv = cart.binding.rcvCart
        val shake = "Batido Proteico Vainilla"
        // laura's starting cart holds two lines: the shake with quantity 2 and the cream with
        // quantity 1.
        waitUntil { rv.adapter!!.itemCount == 2 }
        assertEquals("2", row(rv, shake).cartText(R.id.txt_product_qty))
        assertEquals("1", row(rv, "Crema Hidratante Aloe").cartText(R.id.txt_product_qty))
        // The total is the euro amount and the cc sum of all lines. The later asserts give 26,90 €
        // and 12,500 cc per shake and 16,20 € and 7,250 cc per cream: 2×26,90 + 16,20 = 70,00 and
        // 2×12,500 + 7,250 = 32,250.
        assertEquals("70,00 € / 32,250 cc", cart.binding.txtTotal.text.toString())

        row(rv, shake).findViewById<View>(R.id.iv_plus).performClick()
        // One more shake adds one unit: 70,00 + 26,90 = 96,90 € and 32,250 + 12,500 = 44,750 cc.
        // The wait covers both the server quantity and the redrawn total.
        waitUntil { Shop.server.cartQuantity(laura, "p-001") == 3 && cart.binding.txtTotal.text.toString() == "96,90 € / 44,750 cc" }
        row(rv, shake).findViewById<View>(R.id.iv_minus).performClick()
        waitUntil { Shop.server.cartQuantity(laura, "p-001") == 2 }
        assertEquals("2", row(rv, shake).cartText(R.id.txt_product_qty))
        row(rv, "Crema Hidratante Aloe").findViewById<View>(R.id.iv_delete).performClick()
        // Deleting the cream sets its quantity to 0 on the server and leaves 2×26,90 = 53,80 € and
        // 25,000 cc.
        waitUntil { Shop.server.cartQuantity(laura, "p-004") == 0 && cart.binding.txtTotal.text.toString() == "53,80 € / 25,000 cc" }
        assertEquals(1, rv.adapter!!.itemCount)

        // The search box adds a product by its name, then by its reference
        for ((typed, id) in listOf("omega" to "p-002", "BIE001" to "p-006")) {
            addBySearch(cart, typed)
            waitUntil { Shop.server.cartQuantity(laura, id) == 1 }
        }
        // The two searched products join the remaining shake, giving three rows.
        waitUntil { rv.adapter!!.itemCount == 3 }
        assertEquals("1", row(rv, "Aceite Esencial Lavanda").cartText(R.id.txt_product_qty))

        cart.binding.btnProceed.performClick()
        // nextStartedActivity removes the intent from Robolectric's queue, so the image click
        // below is the next intent the test reads.
        assertEquals(CheckOutNifCodeActivity::class.java.name, shadowOf(cart).nextStartedActivity.component!!.className)
        // A product's detail sends GO_HOME back: the cart closes too
        row(rv, shake).findViewById<View>(R.id.iv_image).performClick()
        // Hands the detail screen's OK result back, with no data, to the cart that started it.
        shadowOf(cart).receiveResult(shadowOf(cart).nextStartedActivity, Activity.RESULT_OK, null)
        assertTrue(cart.isFinishing)
    }

    @Test
    fun cartStockAndLimitRules() {
        signIn()
        // Sets Omega (p-002) to 3 straight on the server before the screen opens. The cart then
        // loads three lines: the shake, the cream and Omega.
        cartApi(laura, "cart/set", "product_id" to "p-002", "qty" to 3)
        val cart = launch(CartActivity::class.java).get()
        val rv = cart.binding.rcvCart
        waitUntil { rv.adapter!!.itemCount == 3 }
        // Past the stock of 3, then past the per-order limit of 2: refused, with the line saying why
        val omega = row(rv, "Omega 3 Premium")
        omega.findViewById<View>(R.id.iv_plus).performClick()
        // With 3 already in the cart, the plus is refused on the spot, and the row's note becomes
        // visible with out_of_stock.
        assertEquals(View.VISIBLE, omega.findViewById<View>(R.id.txt_out_of_stock).visibility)
        assertEquals(appString(R.string.out_of_stock), omega.cartText(R.id.txt_out_of_stock))
        val cream = row(rv, "Crema Hidratante Aloe")
        cream.findViewById<View>(R.id.iv_plus).performClick()
        // The cream goes from 1 to 2, which is still within its per-order limit of 2.
        waitUntil { Shop.server.cartQuantity(laura, "p-004") == 2 }
        cream.findViewById<View>(R.id.iv_plus).performClick()
        // A third cream is refused with limited_quantity instead, and the row's quantity stays at
        // 2.
        assertEquals(appString(R.string.limited_quantity), cream.cartText(R.id.txt_out_of_stock))
        assertEquals(View.VISIBLE, cream.findViewById<View>(R.id.txt_out_of_stock).visibility)
        waitUntil { cream.cartText(R.id.txt_product_qty) == "2" }
        // Omega's refused plus never reached the server, so it is still 3.
        assertEquals(3, Shop.server.cartQuantity(laura, "p-002"))

        // Rows bound again, after a delete shifts them and after the search box reloads them: each line stays with its product
        row(rv, "Batido Proteico Vainilla").findViewById<View>(R.id.iv_delete).performClick()
        waitUntil { Shop.server.cartQuantity(laura, "p-001") == 0 }
        // After the shake's row is removed, each note has to follow its product's row rather than
        // stay at its old position.
        assertEquals(appString(R.string.limited_quantity), row(rv, "Crema Hidratante Aloe").cartText(R.id.txt_out_of_stock))
        assertEquals(View.VISIBLE, row(rv, "Omega 3 Premium").findViewById<View>(R.id.txt_out_of_stock).visibility)
        assertEquals(appString(R.string.out_of_stock), row(rv, "Omega 3 Premium").cartText(R.id.txt_out_of_stock))
        addBySearch(cart, "BIE001")
        waitUntil { rv.adapter!!.itemCount == 3 && Shop.server.cartQuantity(laura, "p-006") == 1 }
        // The newly added lavender oil is within both limits, so its row shows no note.
        assertEquals(View.GONE, row(rv, "Aceite Esencial Lavanda").findViewById<View>(R.id.txt_out_of_stock).visibility)
        cart.binding.btnProceed.performClick()
        assertEquals(CheckOutNifCodeActivity::class.java.name, shadowOf(cart).nextStartedActivity.component!!.className)

        // Another buyer takes one: the cart now holds more than the stock and cannot proceed
        cartApi(pablo, "cart/set", "product_id" to "p-002", "qty" to 1)
        // Asking for pablo's payment link and then reporting the payment as paid takes one Omega
        // out of stock. That leaves 2 in stock while laura's cart still holds 3.
        cartApi(pablo, "payment-link")
        Shop.server.reportPaymentSucceeded(pablo)
        val again = launch(CartActivity::class.java).get()
        waitUntil { again.binding.rcvCart.adapter!!.itemCount == 3 }
        again.binding.btnProceed.performClick()
        // The cart is checked against stock when Proceed is pressed. It refuses with the label_5
        // toast and starts nothing.
        assertEquals(appString(R.string.label_5), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(again).nextStartedActivity)
    }

    /**
     * Sets the shake and the cream to 0 and p-007 to 1. The cart is left with one line that needs
     * no shipping.
     */
    private fun onlyUnshipped() = listOf("p-001" to 0, "p-004" to 0, "p-007" to 1).forEach { cartApi(laura, "cart/set", "product_id" to it.first, "qty" to it.second) }

    @Test
    fun nifStepSavesTheNifThenChecksShipping() {
        signIn()
        val nif = launch(CheckOutNifCodeActivity::class.java).get()
        // laura's profile already holds the NIF 12345678Z. Once it is filled in, the "no NIF"
        // option stays hidden.
        waitUntil { nif.binding.edtNifCode.text.toString() == "12345678Z" }
        assertEquals(View.GONE, nif.binding.noNifCode.visibility)
        nif.binding.edtNifCode.setText("87654321X")
        nif.binding.btnSave.performClick()
        // peekNextStartedActivity waits without taking the intent from the queue, so
        // nextStartedActivity below can still read it.
        waitUntil { shadowOf(nif).peekNextStartedActivity() != null }
        // Saving stores the edited NIF in the user's profile on the server before moving on.
        assertEquals("87654321X", Shop.server.userField(laura, "nif_code"))
        val delivery = shadowOf(nif).nextStartedActivity
        assertEquals(DeliveryModeActivity::class.java.name, delivery.component!!.className)
        assertTrue(delivery.hasExtra(ListConstants.GO_TO_CART))

        onlyUnshipped() // nothing to ship: checkout without an address
        nif.binding.btnSave.performClick()
        waitUntil { shadowOf(nif).peekNextStartedActivity() != null }
        val checkout = shadowOf(nif).nextStartedActivity
        assertEquals(CheckoutActivity::class.java.name, checkout.component!!.className)
        // With nothing to ship, the delivery-mode step is skipped and the checkout is told there
        // is no address.
        assertTrue(checkout.getBooleanExtra(ListConstants.NO_ADDRESS, false))
    }

    @Test
    fun nifRules() {
        signIn(pablo)
        cartApi(pablo, "cart/set", "product_id" to "p-001", "qty" to 1)
        val nif = launch(CheckOutNifCodeActivity::class.java).get()
        // Reading nif.user throws until the profile has arrived, so this waits for the screen to
        // hold the user.
        waitUntil { runCatching { nif.user }.isSuccess }
        assertEquals(View.VISIBLE, nif.binding.noNifCode.visibility)
        // Both an empty NIF and the seven-character "1234567" are refused with the same label_7
        // toast while "no NIF" is unticked.
        for (typed in listOf("", "1234567")) {
            nif.binding.edtNifCode.setText(typed)
            nif.binding.btnSave.performClick()
            assertEquals(appString(R.string.label_7), ShadowToast.getTextOfLatestToast())
        }
        // "No NIF" lets an empty one through, unsaved
        nif.binding.edtNifCode.setText("")
        nif.binding.noNifCode.performClick()
        nif.binding.btnSave.performClick()
        waitUntil { shadowOf(nif).peekNextStartedActivity() != null }
        assertEquals(DeliveryModeActivity::class.java.name, shadowOf(nif).nextStartedActivity.component!!.className)
        // The skip leaves pablo's stored NIF empty, since nothing is saved.
        assertEquals("", Shop.server.userField(pablo, "nif_code"))

        // A level that needs a NIF refuses an empty one even with the box ticked before the profile hid it
        signIn()
        val leader = launch(CheckOutNifCodeActivity::class.java).get()
        // The box is ticked before the profile arrives. laura's level needs a NIF, so the profile
        // then hides the option, and the tick alone must not let an empty NIF pass.
        leader.binding.noNifCode.performClick()
        waitUntil { leader.binding.edtNifCode.text.toString() == "12345678Z" }
        leader.binding.edtNifCode.setText("")
        leader.binding.btnSave.performClick()
        assertEquals(appString(R.string.nif_level), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(leader).nextStartedActivity)
    }

    @Test
    fun deliveryModeOpensAddressesOrRelayPoints() {
        signIn()
        // GO_TO_CART marks the checkout flow, and each screen opened from here has to pass it on.
        val delivery = launch(DeliveryModeActivity::class.java, Intent(app, DeliveryModeActivity::class.java).putExtra(ListConstants.GO_TO_CART, true)).get()
        delivery.binding.domicileLayout.performClick()
        assertTrue(follow(delivery, AddressesActivity::class.java).get().intent.hasExtra(ListConstants.GO_TO_CART))
        delivery.binding.relayLayout.performClick()
        assertTrue(follow(delivery, RelayPointActivity::class.java).get().intent.hasExtra(ListConstants.GO_TO_CART))
    }

    /**
     * Writes the chosen address the way the address screen stores a pick, as JSON with _id and
     * name under SELECTED_ADDRESS.
     */
    private fun selectAddress(id: String, name: String) =
        SharedPreferences.setPrefences(app, Constants.FILE_USER, Constants.SELECTED_ADDRESS, JSONObject().put("_id", id).put("name", name).toString())

    @Test
    fun checkoutShowsTheServerTotalsThenPays() {
        signIn()
        // Sets the shake to 1, so the checkout lists one shake and the cream that laura's cart
        // already holds.
        cartApi(laura, "cart/set", "product_id" to "p-001", "qty" to 1)
        selectAddress("a-101", "Casa")
        val checkout = launch(CheckoutActivity::class.java).get()
        // The client total is filled once the server's totals are shown, so waiting on it as well
        // as on the rows avoids asserting on empty fields.
        waitUntil { checkout.binding.rcvCheckout.adapter!!.itemCount == 2 && checkout.binding.txtTotalClient.text.isNotEmpty() }
        assertEquals(listOf("Batido Proteico Vainilla", "Crema Hidratante Aloe"), rows(checkout.binding.rcvCheckout).map { it.cartText(R.id.txt_product_name) }.sorted())
        assertEquals("Casa", checkout.binding.txtAddressName.text.toString())
        assertEquals(View.VISIBLE, checkout.binding.fboAddressLl.visibility)
        // 19,750 cc = 12,500 + 7,250 for one shake and one cream. The 49,00 € equals their cart
        // prices, 26,90 + 16,20 = 43,10, plus the 5,90 shipping shown below.
        assertEquals("49,00 €/19,750 cc", checkout.binding.txtTotal.text.toString())
        assertEquals("5,90 ", checkout.binding.txtShippingFees.text.toString())
        assertEquals("64.30 €", checkout.binding.txtTotalClient.text.toString())

        checkout.binding.ivShareClientPrice.performClick()
        // Sharing starts a chooser, and the actual share intent travels inside it as EXTRA_INTENT.
        val shared = shadowOf(checkout).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(Shop.server.url() + "/review/"))

        checkout.binding.btnProceed.performClick()
        // Proceed is refused with label_6 until the checkbox is ticked, and no payment screen is
        // started.
        assertEquals(appString(R.string.label_6), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(checkout).nextStartedActivity)
        checkout.binding.ckbxProceed.performClick()
        checkout.binding.btnProceed.performClick()
        assertEquals(PaymentWebViewActivity::class.java.name, shadowOf(checkout).nextStartedActivity.component!!.className)
    }

    @Test
    fun checkoutWithoutAddressOrWithoutCart() {
        signIn()
        onlyUnshipped()
        val intent = Intent(app, CheckoutActivity::class.java).putExtra(ListConstants.NO_ADDRESS, true)
        val checkout = launch(CheckoutActivity::class.java, intent).get()
        // The one row is p-007, left by onlyUnshipped.
        waitUntil { checkout.binding.rcvCheckout.adapter!!.itemCount == 1 && checkout.binding.txtTotalClient.text.isNotEmpty() }
        assertEquals(View.GONE, checkout.binding.fboAddressLl.visibility)
        assertEquals(View.GONE, checkout.binding.deliveryAddressTitleTxt.visibility)
        assertEquals("4,50 €/2,000 cc", checkout.binding.txtTotal.text.toString())
        // With no address there are no shipping fees, and the client total is 7.00 € for the 4,50
        // € product.
        assertEquals("7.00 €", checkout.binding.txtTotalClient.text.toString())
        // An address chosen in an earlier purchase adds no shipping to the client's total
        selectAddress("a-101", "Casa")
        val again = launch(CheckoutActivity::class.java, intent).get()
        waitUntil { again.binding.txtTotalClient.text.isNotEmpty() }
        // NO_ADDRESS takes precedence over the SELECTED_ADDRESS stored in preferences, so the
        // total stays at 7.00 €.
        assertEquals("7.00 €", again.binding.txtTotalClient.text.toString())

        // An emptied cart cannot be shared with a client
        cartApi(laura, "cart/set", "product_id" to "p-007", "qty" to 0)
        val empty = launch(CheckoutActivity::class.java, intent).get()
        waitUntil { empty.binding.txtTotalClient.text.isNotEmpty() }
        empty.binding.ivShareClientPrice.performClick()
        assertEquals(appString(R.string.shared_cart_not_available), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(empty).nextStartedActivity)
    }

    // The page's own navigation, as the WebView hands it to the app's WebViewClient
    private fun navigate(web: WebView, url: String) {
        // Hands the URL to the client the app set on the WebView. Only when the client does not
        // take the URL is it loaded in the view, as a real WebView would do.
        val client = shadowOf(web).webViewClient
        if (!client.shouldOverrideUrlLoading(web, url)) web.loadUrl(url)
    }

    @Test
    fun paymentFailsThenSucceedsAndTheFlowClosesToTheMenu() {
        signIn()
        val cart = launch(CartActivity::class.java).get()
        val flow = mutableListOf<Activity>(cart)
        // Reads the intent that the newest screen of the flow last started and checks its target
        // class. It then builds that screen with the intent and appends it, so flow keeps the
        // screens in order.
        fun <T : Activity> next(type: Class<T>): T {
            val intent = shadowOf(flow.last()).nextStartedActivity
            assertEquals(type.name, intent?.component?.className)
            return Robolectric.buildActivity(type, intent).setup().visible().get().also { flow += it }
        }
        waitUntil { cart.binding.rcvCart.adapter!!.itemCount == 2 }
        cart.binding.btnProceed.performClick()
        val nif = next(CheckOutNifCodeActivity::class.java)
        waitUntil { nif.binding.edtNifCode.text.isNotEmpty() }
        nif.binding.btnSave.performClick()
        waitUntil { shadowOf(nif).peekNextStartedActivity() != null }
        next(DeliveryModeActivity::class.java).binding.domicileLayout.performClick()
        val addresses = next(AddressesActivity::class.java)
        // Four rows means the "add a new address" row plus laura's three addresses, so index 1 is
        // Casa, a complete address.
        waitUntil { addresses.myAddressFragment.binding.rcvAddress.adapter!!.itemCount == 4 }
        rows(addresses.myAddressFragment.binding.rcvAddress)[1].performClick()
        val checkout = next(CheckoutActivity::class.java)
        waitUntil { checkout.binding.rcvCheckout.adapter!!.itemCount == 2 }
        checkout.binding.ckbxProceed.performClick()
        checkout.binding.btnProceed.performClick()
        val payment = next(PaymentWebViewActivity::class.java)
        val web = payment.binding.webView
        // Runs the page-load callbacks of the app's WebViewClient. The payment page is then
        // loaded, with a URL under /payment/pay-.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks()
        waitUntil { shadowOf(web).lastLoadedUrl?.startsWith(Shop.server.url() + "/payment/pay-") == true }

        // A cancelled or failed payment fetches a new page and says so
        for (end in listOf("#cancel", "#error")) {
            val page = shadowOf(web).lastLoadedUrl
            navigate(web, page + end)
            // Each cancel or error leads to a fresh payment URL, different from the one that ended
            // with the fragment, and to the payment_failed dialog.
            waitUntil { shadowOf(web).lastLoadedUrl.let { it != page + end && it.startsWith(Shop.server.url() + "/payment/pay-") } }
            assertEquals(appString(R.string.payment_failed), dialogText())
        }
        assertNull(shadowOf(payment).peekNextStartedActivity())

        // reportPaymentSucceeded returns the URL the page would reach after paying, and the app is
        // sent there as if the page had navigated.
        navigate(web, Shop.server.reportPaymentSucceeded(laura))
        waitUntil { shadowOf(payment).peekNextStartedActivity() != null }
        // After payment the stored cart total is reset to 0.
        assertEquals(0, SharedPreferences.getTotalCart(app))
        val orders = next(OrdersActivity::class.java)
        assertTrue(orders.intent.getBooleanExtra(ListConstants.FROM_PAYMENT, false))
        assertEquals(appString(R.string.forever_thanks_you), dialogText())

        // Back from the orders goes to the menu; each screen of the flow, handed its OK result, closes with OK
        orders.onBackPressed()
        val menu = shadowOf(orders).nextStartedActivity
        assertEquals(MenuActivity::class.java.name, menu.component!!.className)
        // CLEAR_TOP makes the menu drop the screens above it.
        assertTrue(menu.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        // flow is cart, NIF, delivery mode, addresses, checkout, payment, orders. Going from i = 5
        // down to 0, each screen gets the intent of the one after it (payment gets the orders'
        // intent first), and it must finish with RESULT_OK so the whole chain closes.
        for (i in flow.size - 2 downTo 0) {
            shadowOf(flow[i]).receiveResult(flow[i + 1].intent, Activity.RESULT_OK, null)
            assertTrue(flow[i].javaClass.simpleName, flow[i].isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(flow[i]).resultCode)
        }
    }
}
