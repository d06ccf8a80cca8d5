/*
 * Shows its HTML text through DescriptionFragment; the no-arg form uses empty text.
 */
package es.velvitra.flsaa.fragments.detail

class AdvantageFragment(advantages: String) : DescriptionFragment(advantages) {
    constructor() : this("")
}
