/*
 * One-shot navigation requests the qualification info view model sends its fragment; only ToFaq
 * carries data, the others are singletons.
 */
package ru.zensabex.lk.presentation.qualification.qual_info

import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.model.QualifiedProductInfo

sealed class QualInfoViewEvent {
    object Close : QualInfoViewEvent()
    class ToFaq(val info: QualifiedProductInfo, val product: AnalyticsProduct) : QualInfoViewEvent()
    object ToQualification : QualInfoViewEvent()
    object ToConsult : QualInfoViewEvent()
}
