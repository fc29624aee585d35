/*
 * Selects an FAQ answer in one of three ways: by a full question, by its numeric id, or by a
 * product id.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable
import ru.zensabex.core.domain.model.FAQuestion
import ru.zensabex.core.domain.model.product.ProductId

sealed class FaqAnswerArgs : Serializable {
    class ByQuestion(val question: FAQuestion) : FaqAnswerArgs()
    class ById(val id: Long) : FaqAnswerArgs()
    class ByProductId(val productId: ProductId) : FaqAnswerArgs()
}
