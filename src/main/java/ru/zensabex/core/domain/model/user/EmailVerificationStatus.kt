/*
 * Email verification states. isConfirmed is true only for CONFIRMED, and showPromoBottom is true
 * for the other two states.
 */
package ru.zensabex.core.domain.model.user

enum class EmailVerificationStatus {
    AVAILABLE,
    IN_PROGRESS,
    CONFIRMED;

    val isConfirmed: Boolean
        get() = this == CONFIRMED
}

fun EmailVerificationStatus.showPromoBottom(): Boolean =
    this == EmailVerificationStatus.AVAILABLE || this == EmailVerificationStatus.IN_PROGRESS
