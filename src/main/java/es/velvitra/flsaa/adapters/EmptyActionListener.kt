/*
 * ActionListener whose change() does nothing, for callers needing no notification.
 */
package es.velvitra.flsaa.adapters

import es.velvitra.flsaa.adapters.Utils.ActionListener

class EmptyActionListener internal constructor() :
    ActionListener {
    override fun change() {
    }
}
