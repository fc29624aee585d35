/*
 * Pairs a presign product with registration info in one Serializable value, so both can travel
 * together in a Bundle.
 */
package ru.zensabex.lk.presentation.horizon

import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.lk.domain.registration.RegAdditionalInfo
import java.io.Serializable

class SelectHorizonArgs(
    val product: PresignProduct,
    val info: RegAdditionalInfo,
): Serializable
