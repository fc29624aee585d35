/*
 * Serializable wrapper carrying the product into the qualification info screen.
 */
package ru.zensabex.lk.presentation.qualification.qual_info

import ru.zensabex.core.domain.model.AnalyticsProduct
import java.io.Serializable

class QualInfoArgs(val product: AnalyticsProduct) : Serializable
