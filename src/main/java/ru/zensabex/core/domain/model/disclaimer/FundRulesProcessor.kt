/*
 * Puts a RuleDisclaimer with the rule URL first in the list; with a null URL the list passes
 * through unchanged.
 */
package ru.zensabex.core.domain.model.disclaimer

class FundRulesProcessor(private val ruleUrl: String?) : PostProcessingCallback {

    override fun process(disclaimers: List<Disclaimer>): List<Disclaimer> {
        val rule = ruleUrl ?: return disclaimers

        return listOf(RuleDisclaimer(rule)).plus(disclaimers)
    }
}
