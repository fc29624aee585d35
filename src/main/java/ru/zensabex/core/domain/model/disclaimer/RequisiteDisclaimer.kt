package ru.zensabex.core.domain.model.disclaimer

/**
 * Single shared instance with a fixed internal code.
 */
object RequisiteDisclaimer : Disclaimer("INTERNAL_DISCLAIMER_CODE_REQUISITE")
