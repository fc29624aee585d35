/*
 * Lists the kinds of content block on the showcase detail screen, one constant for each kind.
 */
package ru.zensabex.lk.presentation.showcase_detail.subviewmodels

/**
 * Идентификаторы блоков
 */
enum class ShowcaseDetailBlock {
    Chart,
    Categories,
    Issuers,
    ProductOperations,
    ProductManager,
    AboutProductInfo,
    Video,
    ComboProductSwitcher,
    Qualify,
    Faq,
    ReplenishBanner,
    Condition,
    RiskProfile,
    Calculator,
    IisBanner,
    IntervalBanner,
}
