package ru.zensabex.core.domain.model.user

enum class EmailVerificationStatus {
    AVAILABLE,
    IN_PROGRESS,
    CONFIRMED;

    /**
     * Only CONFIRMED counts, so IN_PROGRESS is still treated as unconfirmed.
     */
    val isConfirmed: Boolean
        get() = this == CONFIRMED
}
