package ru.zensabex.lk.position.domain.model.assets

/**
 * Тип детализации
 */
enum class DetailType {
    /**
     * The constants are listed by group: positions first, then incomes, then blocked funds.
     */
    FORWARD, // позиции
    ACI, // позиции
    ISIN, // позиции
    REPO, // позиции
    DIVIDEND, // доходы
    COUPON, // доходы
    AMORTIZATION, // доходы
    SHARE_INCOME, // доходы
    BLOCKED, // блоки и суммы заблокированных средств
    PART_BLOCKED, // блоки и суммы заблокированных средств
}
