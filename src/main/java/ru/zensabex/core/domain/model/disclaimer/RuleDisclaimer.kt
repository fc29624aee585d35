/*
 * Disclaimer carrying a rule URL under a fixed internal code.
 */
package ru.zensabex.core.domain.model.disclaimer

data class RuleDisclaimer(val url: String) : Disclaimer("INTERNAL_DISCLAIMER_CODE_RULE_URL")
