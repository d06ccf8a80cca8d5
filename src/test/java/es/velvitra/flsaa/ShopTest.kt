/*
 * Robolectric tests for the shop: the category list, search, product rows, product detail with its
 * tabs, and favourites, all driven by taps and checked against what Shop.server has recorded. Most
 * tests start from openShop(), which signs in the fixed user, seeds stored favourites, goes from
 * the menu to the shop and waits for four categories and a cart badge of 3. Row helpers find a row
 * by its first text and tap or read views inside it, so a missing name fails the test. Server work
 * happens off the tap, so results are awaited with waitUntil before the server state is compared.
 */
package es.velvitra.flsaa

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import es.velvitra.flsaa.Utils.Constants
import es.velvitra.flsaa.Utils.SharedPreferences
import es.velvitra.flsaa.activities.CartActivity
import es.velvitra.flsaa.activities.CategoriesProductsActivity
import es.velvitra.flsaa.activities.EventosWebViewActivity
import es.velvitra.flsaa.activities.FavoriteActivity
import es.velvitra.flsaa.activities.MenuActivity
import es.velvitra.flsaa.activities.ProductDetailActivity
import es.velvitra.flsaa.adapters.FragmentAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShopTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The user id signed in by most tests; its digits without dashes form the referral code in
     * shared links, 111222333444.
     */
    private val laura = "111-222-333-444"

    // Laura signed in with her favourites stored as the splash stores them; the menu's Shop button opens the shop
    private fun openShop(): CategoriesProductsActivity {
        signIn(laura)
        SharedPreferences.setPrefences(app, Constants.FAVORITE_FILE, Constants.FAVORITE_ARRAY, "p-001,p-005")
        val menu = launch(MenuActivity::class.java).get()
        menu.binding.llShop.performClick()
        val shop = follow(menu, CategoriesProductsActivity::class.java).get()
        // The badge shows the total units in the cart, 3 here; one more unit of Batido at 2 → 3
        // raises it to 4.
        waitUntil { names(shop.binding.rcView).size == 4 && shop.binding.include.txtCart.text == "3" }
        // onCreate and onResume both register the receiver: Android keeps one, Robolectric both, so a tap loaded twice
        shop.unregisterReceiver(shop.receiver)
        // After the unregister, this single registration is left; RECEIVER_NOT_EXPORTED accepts
        // only broadcasts from this app.
        shop.registerReceiver(shop.receiver, shop.intentFilter, Context.RECEIVER_NOT_EXPORTED)
        return shop
    }

    /**
     * The first text of a row is its name, so this gives the displayed names in order.
     */
    private fun names(rv: RecyclerView) = rows(rv).map { texts(it).first() }

    /**
     * first throws when no row has that name, which fails the test.
     */
    private fun row(rv: RecyclerView, name: String) = rows(rv).first { texts(it).first() == name }

    /**
     * A generic findViewById, so callers choose the view type at the call site.
     */
    private fun <T : View> View.view(id: Int): T = findViewById(id)

    private fun tap(rv: RecyclerView, name: String, id: Int) = row(rv, name).view<View>(id).performClick()

    private fun qty(rv: RecyclerView, name: String) = row(rv, name).view<TextView>(R.id.txt_product_qty).text.toString()

    /**
     * Waits until the first row shows the expected first product, which proves the category list
     * has been replaced.
     */
    private fun openCategory(shop: CategoriesProductsActivity, name: String, first: String) {
        row(shop.binding.rcView, name).performClick()
        waitUntil { names(shop.binding.rcView).firstOrNull() == first }
    }

    /**
     * The share tap starts a chooser; the text sits in the wrapped EXTRA_INTENT. This pops the
     * next started intent.
     */
    private fun sharedText(from: Activity): String? =
        shadowOf(from).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)

    @Test
    fun categoriesShowStoredThenServerCartShareEventosAndHome() {
        signIn(laura)
        // One stored category, so the screen's stored list can be seen before the server reply
        // replaces it.
        SharedPreferences.setPrefences(app, Constants.CATEGORIES_FILE, Constants.CATEGORIES_ARRAY, """[{"_id":"cat-old","name":"Guardada","icon":""}]""")
        val menu = launch(MenuActivity::class.java).get()
        menu.binding.llShop.performClick()
        // the server waits while the stored categories show
        val shop = synchronized(Shop.server) {
            // Both assertions run inside the block, before the monitor on Shop.server is released.
            follow(menu, CategoriesProductsActivity::class.java).get().also {
                assertEquals(listOf("Guardada"), names(it.binding.rcView))
                assertEquals("Tienda", it.binding.include.txtTitle.text.toString())
            }
        }
        // After the block, the four server categories replace the stored one.
        waitUntil { names(shop.binding.rcView) == listOf("Nutrición", "Cosmética", "Bienestar", "Eventos") }
        waitUntil { shop.binding.include.txtCart.text == "3" }

        shop.binding.include.txtCart.performClick()
        assertEquals(CartActivity::class.java.name, shadowOf(shop).nextStartedActivity.component!!.className)
        shop.binding.include.ivBarShare.performClick()
        // This share text is a fixed store address plus the referral code, not Shop.server.url()
        // as in the sponsor link.
        assertEquals("https://www.store.example/ref/111222333444", sharedText(shop))
        row(shop.binding.rcView, "Eventos").performClick()
        // Only the start of the events screen is checked here; the address it loads is checked in
        // MenuTest.
        follow(shop, EventosWebViewActivity::class.java)

        shop.binding.include.ivHome.performClick()
        assertTrue(shop.isFinishing)
        // The home button finishes the shop with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(shop).resultCode)
    }

    @Test
    fun aCategoryTapListsItsProductsAndBackReturnsToCategories() {
        val shop = openShop()
        openCategory(shop, "Cosmética", "Crema Hidratante Aloe")
        assertEquals(listOf("Crema Hidratante Aloe", "Sérum Vitamina C"), names(shop.binding.rcView))
        assertEquals("Cosmética", shop.binding.include.txtTitle.text.toString())

        // Back inside a category returns to the category list without finishing the activity.
        shop.binding.include.ivBack.performClick()
        assertEquals(listOf("Nutrición", "Cosmética", "Bienestar", "Eventos"), names(shop.binding.rcView))
        assertEquals("Tienda", shop.binding.include.txtTitle.text.toString())
        assertFalse(shop.isFinishing)

        // The category left behind is forgotten: a short search text keeps the categories
        shop.binding.include.edtSearch.setText("b")
        // Lets posted work on the main looper run before the list is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Nutrición", "Cosmética", "Bienestar", "Eventos"), names(shop.binding.rcView))
        assertEquals("Tienda", shop.binding.include.txtTitle.text.toString())
    }

    @Test
    fun searchFromThreeCharactersMatchesNameOrReferenceInAllCategories() {
        val shop = openShop()
        // Search runs over categoriesWithProducts, which must hold all four categories before any
        // text is typed.
        waitUntil { shop.categoriesWithProducts.length() == 4 }
        val search = shop.binding.include.edtSearch
        // Two characters leave the category list as it is.
        search.setText("00")
        assertEquals(listOf("Nutrición", "Cosmética", "Bienestar", "Eventos"), names(shop.binding.rcView))
        // 001 is in no shown name, so these four products, one from each category, match it
        // through their reference.
        search.setText("001")
        assertEquals(listOf("Batido Proteico Vainilla", "Crema Hidratante Aloe", "Aceite Esencial Lavanda", "Entrada Success Day Madrid"), names(shop.binding.rcView))
        // vitamina matches Sérum Vitamina C, so case is ignored in name matching.
        search.setText("vitamina")
        assertEquals(listOf("Sérum Vitamina C"), names(shop.binding.rcView))
        search.setText("vi")
        assertEquals(listOf("Nutrición", "Cosmética", "Bienestar", "Eventos"), names(shop.binding.rcView))

        // inside a category, a short text returns to that category's products
        openCategory(shop, "Bienestar", "Aceite Esencial Lavanda")
        search.setText("omega")
        // Inside a category, a long text still searches all categories and finds the product in
        // Nutrición.
        waitUntil { names(shop.binding.rcView) == listOf("Omega 3 Premium") }
        search.setText("om")
        // Going back to two characters shows the open category's own two products, not the
        // category list.
        waitUntil { names(shop.binding.rcView) == listOf("Aceite Esencial Lavanda", "Guía Digital de Bienestar") }
    }

    @Test
    fun productRowChangesCartAndFavouriteThroughServerAndOpensDetail() {
        val shop = openShop()
        val rv = shop.binding.rcView
        openCategory(shop, "Nutrición", "Batido Proteico Vainilla")
        // The row shows the server cart quantity, 2 for this product.
        assertEquals("2", qty(rv, "Batido Proteico Vainilla"))

        tap(rv, "Batido Proteico Vainilla", R.id.iv_plus)
        waitUntil { qty(rv, "Batido Proteico Vainilla") == "3" }
        // One plus tap takes the row, the server cart and the badge from 2, 2 and 3 to 3, 3 and 4.
        assertEquals(3, Shop.server.cartQuantity(laura, "p-001"))
        assertEquals("4", shop.binding.include.txtCart.text.toString())
        tap(rv, "Batido Proteico Vainilla", R.id.iv_minus)
        waitUntil { qty(rv, "Batido Proteico Vainilla") == "2" }
        assertEquals(2, Shop.server.cartQuantity(laura, "p-001"))

        tap(rv, "Omega 3 Premium", R.id.iv_favorite)
        // The full heart appears at once, before the server records the favourite, so the icon is
        // asserted directly and the server field is awaited.
        assertEquals(View.VISIBLE, row(rv, "Omega 3 Premium").view<View>(R.id.iv_favorite_full).visibility)
        waitUntil { Shop.server.userField(laura, "favorite").contains("p-002") }
        // p-001 starts as a favourite from the stored list, so its full heart is the one that can
        // be tapped.
        tap(rv, "Batido Proteico Vainilla", R.id.iv_favorite_full)
        waitUntil { !Shop.server.userField(laura, "favorite").contains("p-001") }
        assertEquals(View.VISIBLE, row(rv, "Batido Proteico Vainilla").view<View>(R.id.iv_favorite).visibility)

        tap(rv, "Omega 3 Premium", R.id.iv_image)
        val detail = follow(shop, ProductDetailActivity::class.java).get()
        assertEquals("Omega 3 Premium", detail.binding.txtDetailName.text.toString())
    }

    @Test
    fun stockAndLimitRefusalsShowTheServerMessageAndKeepTheQuantity() {
        val shop = openShop()
        val rv = shop.binding.rcView
        openCategory(shop, "Nutrición", "Batido Proteico Vainilla")
        // Each of the three taps is awaited before the next one, so the quantity rises by one each
        // time: 1, 2, 3.
        repeat(3) { n ->
            tap(rv, "Omega 3 Premium", R.id.iv_plus)
            waitUntil { qty(rv, "Omega 3 Premium") == "${n + 1}" }
        }
        // A fourth unit is more than the stock: the server's message appears as a toast and in the
        // row's out-of-stock line, and the quantity stays 3.
        tap(rv, "Omega 3 Premium", R.id.iv_plus)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Solo quedan 3 unidades disponibles" }
        assertEquals("3", qty(rv, "Omega 3 Premium"))
        assertEquals(3, Shop.server.cartQuantity(laura, "p-002"))
        val line = row(rv, "Omega 3 Premium").view<TextView>(R.id.txt_out_of_stock)
        assertEquals(View.VISIBLE, line.visibility)
        assertEquals("Solo quedan 3 unidades disponibles", line.text.toString())

        // This product has no stock, so its first unit is refused and it stays at 0.
        tap(rv, "Colágeno Marino", R.id.iv_plus)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Producto agotado" }
        assertEquals("0", qty(rv, "Colágeno Marino"))
        assertEquals(0, Shop.server.cartQuantity(laura, "p-003"))

        shop.binding.include.ivBack.performClick()
        openCategory(shop, "Cosmética", "Crema Hidratante Aloe")
        // This row starts at 1, so one tap gives 2, the per-order limit; the next tap is refused.
        tap(rv, "Crema Hidratante Aloe", R.id.iv_plus)
        waitUntil { qty(rv, "Crema Hidratante Aloe") == "2" }
        tap(rv, "Crema Hidratante Aloe", R.id.iv_plus)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Cantidad limitada a 2 unidades por pedido" }
        assertEquals("2", qty(rv, "Crema Hidratante Aloe"))
        assertEquals(2, Shop.server.cartQuantity(laura, "p-004"))
    }

    private fun openDetail(shop: CategoriesProductsActivity, category: String, first: String, product: String): ProductDetailActivity {
        openCategory(shop, category, first)
        tap(shop.binding.rcView, product, R.id.iv_image)
        return follow(shop, ProductDetailActivity::class.java).get()
    }

    // A tab's page laid out, as the pager shows it
    private fun page(detail: ProductDetailActivity, i: Int): View {
        // Selecting the page and then laying out the pager twice, running the main looper each
        // time, brings the fragment for that tab into view.
        val pager = detail.binding.detailViewpager
        pager.currentItem = i
        repeat(2) {
            pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            pager.layout(0, 0, 1080, 1920)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The tag follows FragmentPagerAdapter's pattern, android:switcher:<pager id>:<position>,
        // which this lookup expects the adapter to use.
        return detail.supportFragmentManager.findFragmentByTag("android:switcher:${pager.id}:$i")!!.requireView()
    }

    // The tab titles TabLayout shows, each with the texts of its page
    private fun tabs(detail: ProductDetailActivity): List<Pair<String, List<String>>> {
        val adapter = detail.binding.detailViewpager.adapter as FragmentAdapter
        // Pages are laid out one by one, so this leaves the pager on the last tab.
        return (0 until adapter.count).map { i ->
            val texts = texts(page(detail, i))
            detail.binding.detailTabs.getTabAt(i)!!.text.toString() to texts
        }
    }

    @Test
    fun productDetailShowsProductChangesCartFavouriteSharesAndTabs() {
        val shop = openShop()
        val detail = openDetail(shop, "Nutrición", "Batido Proteico Vainilla", "Batido Proteico Vainilla")
        val b = detail.binding
        assertEquals("Batido Proteico Vainilla", b.txtDetailName.text.toString())
        assertEquals("Ref.: NUT001", b.txtDetailReference.text.toString())
        // Precio: is the label for this product; the serum, whose price is without VAT, uses
        // Precio sin IVA:.
        assertEquals("Precio:", b.txtPriceLabel.text.toString())
        assertEquals("26.9 €/12,500 cc", b.txtProductPrice.text.toString())
        assertEquals("2", b.txtProductQty.text.toString())

        b.ivPlus.performClick()
        waitUntil { b.txtProductQty.text.toString() == "3" }
        assertEquals(3, Shop.server.cartQuantity(laura, "p-001"))
        assertEquals(View.GONE, b.txtOutOfStock.visibility)
        b.ivMinus.performClick()
        waitUntil { b.txtProductQty.text.toString() == "2" }
        assertEquals(2, Shop.server.cartQuantity(laura, "p-001"))

        // The full heart shows because p-001 is in the stored favourites.
        assertEquals(View.VISIBLE, b.ivDetailFavFull.visibility)
        b.ivDetailFavFull.performClick()
        assertEquals(View.VISIBLE, b.ivDetailFav.visibility)
        waitUntil { !Shop.server.userField(laura, "favorite").contains("p-001") }

        b.ivShare.performClick()
        // The detail link is the server URL, /p/, the product reference, then ?ref= and the
        // referral code.
        assertEquals(Shop.server.url() + "/p/NUT001?ref=111222333444", sharedText(detail))

        val tabs = tabs(detail)
        // A product with video links gets a Vídeo tab before the four text tabs; the serum below
        // has only four.
        assertEquals(listOf("Vídeo", "Descripción", "Ventajas", "Instrucciones", "Ingredientes"), tabs.map { it.first })
        // The video page shows each video's title followed by its date, for two videos.
        assertEquals(listOf("Cómo preparar el batido", "2025-03-14", "Receta de desayuno proteico", "2025-06-02"), tabs[0].second)
        assertEquals("Batido de proteína de guisante y arroz sabor vainilla.", tabs[1].second.single())
        assertEquals("Aporta 20 g de proteína por toma. Sin lactosa.", tabs[2].second.single())
        assertEquals("Mezclar 2 cacitos con 250 ml de agua o bebida vegetal.", tabs[3].second.single())
        assertEquals("Proteína de guisante, proteína de arroz, aroma natural de vainilla, stevia.", tabs[4].second.single())
        rows(page(detail, 0).view(R.id.rcv_video))[1].view<View>(R.id.iv_image).performClick()
        // By default, the tap starts a vnd.youtube intent for that video.
        assertEquals("vnd.youtube://nut001b", shadowOf(detail).nextStartedActivity.dataString)

        // Without an app for that link, the tap opens the video's web address
        val link = "https://youtube.com/video/nut001b"
        // With checkActivities(true), starting an intent that no activity resolves fails; only the
        // web link is registered, so the app falls back to it.
        shadowOf(app).checkActivities(true)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.browser"; name = "Browser" } })
        rows(page(detail, 0).view(R.id.rcv_video))[1].view<View>(R.id.iv_image).performClick()
        assertEquals(link, shadowOf(detail).nextStartedActivity.dataString)
    }

    @Test
    fun productDetailTabsKeepTheirTextsWhenTheScreenIsRecreated() {
        val shop = openShop()
        openCategory(shop, "Nutrición", "Batido Proteico Vainilla")
        tap(shop.binding.rcView, "Batido Proteico Vainilla", R.id.iv_image)
        val detail = follow(shop, ProductDetailActivity::class.java)
        val shown = tabs(detail.get())
        assertEquals(5, shown.size)
        // recreate() destroys and rebuilds the activity; the rebuilt tabs must show the same
        // titles and texts.
        detail.recreate()
        assertEquals(shown, tabs(detail.get()))
    }

    @Test
    fun productDetailWithoutLinksOrTvaAndOutOfStockLine() {
        val shop = openShop()
        val serum = openDetail(shop, "Cosmética", "Crema Hidratante Aloe", "Sérum Vitamina C")
        assertEquals("Precio sin IVA:", serum.binding.txtPriceLabel.text.toString())
        assertEquals(listOf("Descripción", "Ventajas", "Instrucciones", "Ingredientes"), tabs(serum).map { it.first })

        shop.binding.include.ivBack.performClick()
        // A stored favourite whose id only holds this product's id does not mark it
        SharedPreferences.setPrefences(app, Constants.FAVORITE_FILE, Constants.FAVORITE_ARRAY, "p-0030,p-005")
        val colageno = openDetail(shop, "Nutrición", "Batido Proteico Vainilla", "Colágeno Marino").binding
        colageno.ivPlus.performClick()
        // The refused plus tap shows the out-of-stock line and leaves the quantity at 0 both here
        // and on the server.
        waitUntil { colageno.txtOutOfStock.visibility == View.VISIBLE }
        assertEquals("0", colageno.txtProductQty.text.toString())
        assertEquals(0, Shop.server.cartQuantity(laura, "p-003"))
        assertEquals(View.GONE, colageno.ivDetailFavFull.visibility)
    }

    @Test
    fun aCartAnswerWithoutTheCartKeepsTheStoredOne() {
        signIn(laura)
        SharedPreferences.setPrefences(app, Constants.CART_FILE, "p-001", 2)
        // The cart reply is a 200 with no cart in it, so the badge must keep the stored 2.
        Shop.server.answerNext("cart", 200, """{"status":"error","message":"Carrito no disponible"}""")
        val shop = launch(CategoriesProductsActivity::class.java).get()
        answered("cart")
        assertEquals("2", shop.binding.include.txtCart.text.toString())
    }

    @Test
    fun favouritesOfAnAnswerWithoutThemListNone() {
        signIn(laura)
        Shop.server.answerNext("favorites", 200, """{"status":"error","message":"Favoritos no disponibles"}""")
        val favs = launch(FavoriteActivity::class.java).get()
        answered("favorites")
        // The same kind of reply for favourites leaves the list empty.
        assertEquals(0, favs.binding.rcvFav.adapter!!.itemCount)
    }

    @Test
    fun favouritesFromTheHeaderHeartListChangeCartAndUnfavourite() {
        val shop = openShop()
        val detail = openDetail(shop, "Nutrición", "Batido Proteico Vainilla", "Omega 3 Premium")
        // The heart in the detail header opens the favourites screen.
        detail.binding.include2.ivFavorite.performClick()
        val favs = follow(detail, FavoriteActivity::class.java).get()
        val rv = favs.binding.rcvFav
        // The list shows p-001 and p-005, which are the favourites left after the earlier setup.
        waitUntil { names(rv) == listOf("Batido Proteico Vainilla", "Sérum Vitamina C") }
        assertEquals("Precio sin IVA:", row(rv, "Sérum Vitamina C").view<TextView>(R.id.txt_price_label).text.toString())

        tap(rv, "Batido Proteico Vainilla", R.id.iv_plus)
        waitUntil { qty(rv, "Batido Proteico Vainilla") == "3" }
        assertEquals(3, Shop.server.cartQuantity(laura, "p-001"))
        tap(rv, "Batido Proteico Vainilla", R.id.iv_minus)
        waitUntil { qty(rv, "Batido Proteico Vainilla") == "2" }
        assertEquals(2, Shop.server.cartQuantity(laura, "p-001"))

        tap(rv, "Sérum Vitamina C", R.id.iv_favorite_full)
        // Unfavouriting removes the row at once; the server field is updated afterwards, so it is
        // awaited.
        assertEquals(listOf("Batido Proteico Vainilla"), names(rv))
        waitUntil { !Shop.server.userField(laura, "favorite").contains("p-005") }
    }
}
