/*
 * Puts a CommonDisclaimer built from the given text before all other disclaimers.
 */
package ru.zensabex.core.domain.model.disclaimer

class WithAdditionTextProcessor(private val text: String) : PostProcessingCallback {

    override fun process(disclaimers: List<Disclaimer>) =
        listOf(CommonDisclaimer("", text)).plus(disclaimers)
}
