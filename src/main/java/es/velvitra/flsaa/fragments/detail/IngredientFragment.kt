/*
 * Another HTML text tab, rendered entirely by DescriptionFragment's code.
 */
package es.velvitra.flsaa.fragments.detail

class IngredientFragment(ingredients: String) : DescriptionFragment(ingredients) {
    constructor() : this("")
}
