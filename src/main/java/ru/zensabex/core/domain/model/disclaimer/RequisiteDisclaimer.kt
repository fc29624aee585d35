package ru.zensabex.core.domain.model.disclaimer

/**
 * Single shared instance with a fixed internal code and a null second argument.
 */
object RequisiteDisclaimer : Disclaimer("INTERNAL_DISCLAIMER_CODE_REQUISITE", null)
