package ru.zensabex.lk.domain.model.sbp

/**
 * REJECTED_BY_USER is separate from REJECTED; rejection checks must cover both.
 */
enum class SbpQrStatusResult {
    STARTED,  // QR запущен
    CONFIRMED,    // QR подтвержден
    REJECTED,  // QR отклонен
    REJECTED_BY_USER,    // QR отклонен пользователем
    ACCEPTED,    // QR принят
}
