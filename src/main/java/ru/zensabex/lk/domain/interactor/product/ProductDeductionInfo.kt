/*
 * Pairs a deduction with the name of its product.
 */
package ru.zensabex.lk.domain.interactor.product

import ru.zensabex.lk.domain.model.deduction.Deduction

class ProductDeductionInfo(
        val deduction: Deduction,
        val productName: String
)
