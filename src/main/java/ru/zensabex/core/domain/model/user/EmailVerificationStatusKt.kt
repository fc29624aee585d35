@file:JvmName("EmailVerificationStatusKt")

package ru.zensabex.core.domain.model.user

/**
 * True for every status except CONFIRMED, which makes it the opposite of isConfirmed for the
 * current values.
 */
fun EmailVerificationStatus.showPromoBottom(): Boolean =
    this == EmailVerificationStatus.AVAILABLE || this == EmailVerificationStatus.IN_PROGRESS
