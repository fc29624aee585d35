/*
 * A Serializable holder that lets a guest order travel as a navigation argument.
 */
package ru.zensabex.lk.presentation.acquiring

import java.io.Serializable
import ru.zensabex.core.domain.model.registration.GuestOrder

class GuestAcquiringFragmentArg(
    val order: GuestOrder,
) : Serializable
