/*
 * Navigation argument pairing the product being presigned with registration info; it is
 * Serializable so it can travel in navigation arguments.
 */
package ru.zensabex.lk.presentation.zpif.requisites

import java.io.Serializable

import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.lk.domain.registration.RegAdditionalInfo

class RequisitesArgs(
    val product: PresignProduct,
    val info: RegAdditionalInfo
) : Serializable
