/*
 * Appends the shared RequisiteDisclaimer to the end of each list passed in.
 */
package ru.zensabex.core.domain.model.disclaimer

object RequisiteProcessor : PostProcessingCallback {

    override fun process(disclaimers: List<Disclaimer>) = disclaimers.plus(RequisiteDisclaimer)
}
