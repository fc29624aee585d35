/*
 * Wraps the product id that is passed as the calculator screen's navigation argument.
 */
package ru.zensabex.lk.presentation.showcase_detail.bottom.yield_calc

import java.io.Serializable

import ru.zensabex.core.domain.model.product.ProductId

class ShowcaseCalcArgs(val id: ProductId) : Serializable
