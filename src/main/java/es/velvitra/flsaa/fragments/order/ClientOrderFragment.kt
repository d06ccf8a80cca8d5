/*
 * Lists a second order set by day using MyOrderFragment unchanged.
 */
package es.velvitra.flsaa.fragments.order

import org.json.JSONObject

class ClientOrderFragment(clientOrders: JSONObject) : MyOrderFragment(clientOrders) {
    constructor() : this(JSONObject())
}
