/*
 * Holds the four texts the confirm sheet shows, serializable for navigation arguments.
 */
package ru.zensabex.ui.common.dialogs

import java.io.Serializable
import ru.zensabex.ui.common.Text

class ConfirmDialogArgs(
    val title: Text,
    val text: Text,
    val confirmText: Text,
    val declineText: Text,
) : Serializable
