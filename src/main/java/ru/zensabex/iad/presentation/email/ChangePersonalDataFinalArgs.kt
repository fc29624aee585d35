/*
 * Carries an optional label and text as Serializable arguments for the final screen.
 */
package ru.zensabex.iad.presentation.email

import java.io.Serializable

import ru.zensabex.ui.common.Text

class ChangePersonalDataFinalArgs(
    val label: Text? = null,
    val text: Text? = null
): Serializable
