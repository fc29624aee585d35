/*
 * Immutable holder of display values: two strings, an EnlargedType, an optional ColoredImage,
 * Yield and BottomInfoState, and four flags that default to false.
 */
package ru.zensabex.ui.views

import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.Yield

internal class InternalState(
    val displayName: String,
    val shortDescription: String,
    val image: ColoredImage?,
    val type: EnlargedType,
    val isBought: Boolean = false,
    val isNewProduct: Boolean = false,
    val qualified: Boolean = false,
    val yieldInfo: Yield?,
    val bottomInfo: BottomInfoState? = null,
    val isNewDesign: Boolean = false
)
