package ru.zensabex.lk.position.presentation.position_du_details.submodels

import java.util.Locale

/**
 * Only the first character changes, and Locale.ROOT makes the result independent of the device
 * locale.
 */
internal fun String.decapitalize(): String =
    replaceFirstChar { if (it.isUpperCase()) it.lowercase(Locale.ROOT) else it.toString() }
