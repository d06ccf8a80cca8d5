/*
 * Activity that inflates the ActivityMyCcBinding layout through BaseActivity and adds nothing
 * further in onCreate.
 */
package es.velvitra.flsaa.activities

import android.os.Bundle

import es.velvitra.flsaa.Utils.BaseActivity
import es.velvitra.flsaa.databinding.ActivityMyCcBinding

class MyCCActivity : BaseActivity<ActivityMyCcBinding>(ActivityMyCcBinding::inflate) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }
}
