/*
 * A displayable disclaimer that holds its text; its code also becomes disclaimerCode.
 */
package ru.zensabex.core.domain.model.disclaimer

data class CommonDisclaimer(
    val code: String,
    val text: String,
) : Disclaimer(
    disclaimerCode = code,
)
