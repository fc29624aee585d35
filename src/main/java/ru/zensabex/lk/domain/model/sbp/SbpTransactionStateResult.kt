package ru.zensabex.lk.domain.model.sbp

/**
 * Serialized by constant name, so renaming one breaks existing serialized values.
 */
enum class SbpTransactionStateResult {
    CREATED,  // Уведомление о создании операции
    DECLINED,    // Уведомление об отклонении
    DEPOSITED,
}
