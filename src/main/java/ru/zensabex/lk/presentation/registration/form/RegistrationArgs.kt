/*
 * Serializable holder for the single PresignProduct these registration arguments carry.
 */
package ru.zensabex.lk.presentation.registration.form

import java.io.Serializable

import ru.zensabex.core.domain.model.registration.PresignProduct

class RegistrationArgs(
    val product: PresignProduct
) : Serializable
