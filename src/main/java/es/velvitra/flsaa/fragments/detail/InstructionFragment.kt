/*
 * Renders its text as HTML by inheriting all of DescriptionFragment.
 */
package es.velvitra.flsaa.fragments.detail

class InstructionFragment(instructions: String) : DescriptionFragment(instructions) {
    constructor() : this("")
}
