/*
 * Holds more string keys, built the same way as in Constants but prefixed with
 * "es.velvitra.flsaa.Utils.ListConstants$Companion.". CATEGORY_ID, for example, becomes
 * "es.velvitra.flsaa.Utils.ListConstants$Companion.CATEGORY_ID". They are evaluated when the
 * companion is initialised, not at compile time.
 */
package es.velvitra.flsaa.Utils

class ListConstants() {
    companion object {
        //Productos
        val LIST_CATEGORIES_PRODUCTS = javaClass.name + ".LIST_CATEGORIES_PRODUCTS"
        val LIST_CATEGORIES_PRODUCTS_KEY = javaClass.name + ".LIST_CATEGORIES_PRODUCTS_KEY"
        val LIST_CATEGORIES = javaClass.name + ".LIST_CATEGORIES"
        val LIST_PRODUCTS = javaClass.name + ".LIST_PRODUCTS"
        val CATEGORY_ID = javaClass.name + ".CATEGORY_ID"
        val REFRESH_CART = javaClass.name + ".REFRESH_CART"
        val ADDRESS_OBJECT = javaClass.name + ".ADDRESS_OBJECT"
        val FBO_ADDRESS_DEFAULT = javaClass.name + ".FBO_ADDRESS_DEFAULT"
        val ORDER_DETAIL_OBJECT = javaClass.name + ".ORDER_DETAIL_OBJECT"
        /**
         * Its value differs from Constants.GO_TO_CART, so a key stored under one is not found
         * under the other.
         */
        val GO_TO_CART = javaClass.name + ".GO_TO_CART"
        val RELAY_DISTANCE = javaClass.name + ".RELAY_DISTANCE"
        val RELAY_USER_ADDRESS = javaClass.name + ".RELAY_USER_ADDRESS"
        val NO_ADDRESS = javaClass.name + ".NO_ADDRESS"
        val COMMISSION_OB = javaClass.name + ".COMMISSION_OB"
        val FROM_PAYMENT = javaClass.name + ".FROM_PAYMENT"

    }
}
