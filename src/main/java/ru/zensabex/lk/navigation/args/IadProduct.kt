/*
 * One product entry for IadArgs: spec id, name, net asset value and optional image; as a data
 * class it compares by value.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable
import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.payment.Money

data class IadProduct(
        val specProductId: SpecProductId,
        val name: String,
        val netAssetValue: Money,
        val image: ColoredImage?
) : Serializable
