/*
 * Disclaimer that holds free text and is given an empty code.
 */
package ru.zensabex.core.domain.model.disclaimer

data class TextDisclaimer(val text: String) : Disclaimer("")
