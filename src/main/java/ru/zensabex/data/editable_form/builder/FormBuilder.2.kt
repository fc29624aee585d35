package ru.zensabex.data.editable_form.builder

/**
 * Upper-cases the whole input; Kotlin's uppercase() ignores the device locale.
 */
private val uppercaseTransformer: (String) -> String = { it.uppercase() }
