package ru.zensabex.lk.domain.interactor.product

import ru.zensabex.lk.domain.config.ProductDetailsBtns

/**
 * @param button Информация о кнопке.
 * @param enabled Флаг, указывающий на активность кнопки.
 */
data class ProductDetailsBtnInto(
    val button: ProductDetailsBtns,
    val enabled: Boolean = true
)
