package es.velvitra.flsaa.adapters

import es.velvitra.flsaa.adapters.Utils.ActionListener

class BasicAdapterClosure internal constructor() :
    ActionListener {
    override fun change() {
    }
}
