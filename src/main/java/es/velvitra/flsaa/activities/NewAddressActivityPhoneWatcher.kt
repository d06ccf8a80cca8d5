/*
 * Watches the phone field and sets the country-code picker from the leading digits the user types.
 * A shared manuallyChanged flag turns off this detection after the picker is set by hand.
 */
package es.velvitra.flsaa.activities

import android.text.Editable
import android.text.TextWatcher

import java.util.concurrent.atomic.AtomicReference

class NewAddressActivityPhoneWatcher(
    private val manuallyChanged: AtomicReference<Boolean?>,
    private val countryAreaCodes: Array<String>,
    private val activity: NewAddressActivity
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        if (s.toString().isNotEmpty() && manuallyChanged.get() != true) {
            var start = if (s.toString()[0] == '+') {
                1
            } else {
                0
            }
            // The end is exclusive, so prefixes of up to three digits are tried after an optional
            // plus. For "+346…", i runs from 1 to 4 and tests "", "3", "34" and "346". For "+3",
            // end is 3, so only "" and "3" are tested.
            var end = if (s.toString().length >= if (start == 1) {
                    5
                } else {
                    4
                }
            ) {
                if (start == 1) {
                    5
                } else {
                    4
                }
            } else {
                s.toString().length + 1
            }
            // Every matching prefix is applied in order, so the longest known code wins. For
            // example, with "34" known, "+346" ends on code 34.
            for (i in start until end) {
                val subString = s.toString().substring(start, i)
                if (start == i ||
                    subString.toIntOrNull() == null ||
                    !countryAreaCodes.contains(subString)) {
                    continue
                }
                // Code 1 is shared by several countries, so US is chosen only when the picker is
                // not already on a code-1 country.
                if (subString != "1") {
                    activity.binding.countryCodePicker.setCountryForPhoneCode(
                        subString.toInt()
                    )
                } else {
                    if (activity.binding.countryCodePicker.selectedCountryCode != "1") {
                        activity.binding.countryCodePicker.setCountryForNameCode(
                            "US"
                        )
                    }
                }
            }
        } else {
            // An empty field or a manual picker change skips detection. This also resets the flag,
            // so a manual choice suppresses exactly one text change.
            manuallyChanged.set(false)
        }
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
}
