/*
 * Holds string keys and integer codes that are shared across the app. javaClass inside the
 * companion object is the companion's class, so each key gets the prefix
 * "es.velvitra.flsaa.Utils.Constants$Companion.". For example, FILE_USER is
 * "es.velvitra.flsaa.Utils.Constants$Companion.FILE_USER". These are computed vals, not const, so
 * they cannot be used where a compile-time constant is required.
 */
package es.velvitra.flsaa.Utils

class Constants{
    companion object{
        val FILE_USER = javaClass.name + ".FILE_USER"
        val USER_REFERENCE = javaClass.name + ".USER_REFERENCE"
        val USER_TOKEN = javaClass.name + ".USER_TOKEN"
        val USER_NAME = javaClass.name + ".USER_NAME"
        val USER_LEVEL = javaClass.name + ".USER_LEVEL"
        val USER_LEVEL_SLUG = javaClass.name + ".USER_LEVEL_SLUG"
        val WEBVIEW = javaClass.name + ".WEBVIEW"
        val CART_FILE = javaClass.name + ".CART_FILE"
        val FAVORITE_FILE = javaClass.name + ".FAVORITE_FILE"
        val PRODUCTS_FILE = javaClass.name + ".PRODUCTS_FILE"
        val CATEGORIES_WITH_PRODUCTS = javaClass.name + ".CATEGORIES_WITH_PRODUCTS"
        val CATEGORIES_FILE = javaClass.name + ".CATEGORIES_FILE"
        val CATEGORIES_ARRAY = javaClass.name + ".CATEGORIES_ARRAY"
        val CLEAR_OUT_OF_STOCK_FILE = javaClass.name + ".CLEAR_OUT_OF_STOCK_FILE"

        val FAVORITE_ARRAY = javaClass.name + ".FAVORITE_ARRAY"

        /**
         * These three are distinct plain Ints rather than prefixed strings, so they are compared
         * by value.
         */
        val TRACK_ORDER = 1000
        val EDIT_ADDRESS = 2000
        val GO_HOME = 3000
        /**
         * This does not equal ListConstants.GO_TO_CART, because the prefixes differ
         * (Constants$Companion vs ListConstants$Companion). Use the same class on both the writing
         * and reading side.
         */
        val GO_TO_CART = javaClass.name + ".GO_TO_CART"
        val SELECTED_ADDRESS = javaClass.name + ".SELECTED_ADDRESS"
        val SELECTED_CLIENT = javaClass.name + ".SELECTED_CLIENT"
        val LANGUAGE = javaClass.name + ".LANGUAGE"
        val LANGUAGE_CODE = javaClass.name + ".LANGUAGE_CODE"
        val TOTAL_AMOUNT_PAYMENT = javaClass.name + ".TOTAL_AMOUNT_PAYMENT"
    }
}
