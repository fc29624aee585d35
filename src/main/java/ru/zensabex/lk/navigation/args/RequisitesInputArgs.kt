/*
 * Serializable arguments for a requisites input screen. Single carries one product with its type,
 * display name and minimum amount, and Collection carries a short collection with optional
 * passport files. The base source and money are null unless Single overrides them through its
 * constructor. Collection leaves both of them null.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable

import ru.zensabex.core.domain.model.file.PassportFiles
import ru.zensabex.core.domain.model.news.ShortCollection
import ru.zensabex.core.domain.model.payment.PurchaseSource
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.payment.Money

sealed class RequisitesInputArgs : Serializable{

    open val source: PurchaseSource? = null

    open val money: Money? = null

    class Single(
        val id: ProductId,
        val type: EnlargedType,
        val displayName: String,
        val minAmount: Money,
        val isReplenish: Boolean = false,
        override val source: PurchaseSource? = null,
        override val money: Money? = null
    ) : RequisitesInputArgs()

    class Collection(
        val collection: ShortCollection,
        val files: PassportFiles? = null
    ) : RequisitesInputArgs()
}
