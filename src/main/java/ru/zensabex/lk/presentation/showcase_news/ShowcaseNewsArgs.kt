package ru.zensabex.lk.presentation.showcase_news

import java.io.Serializable
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.ProductId

/**
 * The product whose news the showcase news screen lists, and its type.
 */
class ShowcaseNewsArgs(val id: ProductId, val type: EnlargedType) : Serializable
