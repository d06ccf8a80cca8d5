/*
 * Watches the phone field and matches its leading digits against countryAreaCodes to set the
 * country code picker. The watcher reads manuallyChanged and resets it to false, and while that
 * flag is true it skips matching. Each matching prefix is applied in order, so the longest match
 * wins.
 */
package es.velvitra.flsaa.activities

import android.text.Editable
import android.text.TextWatcher
import java.util.concurrent.atomic.AtomicReference

// Picks the country in the code picker from the leading digits of the typed phone number
class PersonalInformationActivityPhoneWatcher(
    private val manuallyChanged: AtomicReference<Boolean?>,
    private val countryAreaCodes: Array<String>,
    private val activity: PersonalInformationActivity
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // An empty field or a true flag skips matching once and sets the flag to false, so only
        // the next edit is spared.
        if (s.toString().isNotEmpty() && manuallyChanged.get() != true) {
            var startingIndex = 0
            // Up to three digit prefixes are tried, not counting a leading '+'; e.g. "+4477" tries
            // "4", "44" and "447".
            var lastIndex = 4
            if (s.toString()[0] == '+') {
                startingIndex = 1
                lastIndex = 5
            }

            if (s.toString().length < lastIndex) {
                // Short input stops the range at its end; e.g. "34" gives lastIndex 3, so "3" and
                // "34" are tried.
                lastIndex = s.toString().length + 1
            }

            for (i in startingIndex until lastIndex) {
                val code = s.toString().substring(startingIndex, i)
                if (startingIndex != i && code.toIntOrNull() != null && countryAreaCodes.contains(code)) {
                    if (code != "1") {
                        activity.binding.countryCodePicker.setCountryForPhoneCode(code.toInt())
                    } else if (activity.binding.countryCodePicker.selectedCountryCode != "1") {
                        activity.binding.countryCodePicker.setCountryForNameCode("US")
                    }
                }
            }
        } else {
            manuallyChanged.set(false)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}
