/*
 * Carries the id of the product a final consultation screen refers to.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable
import ru.zensabex.core.domain.model.product.ProductId

class ConsultFinalArgs(val productId: ProductId) : Serializable
