/*
 * Holds the optional fields of a serialized qualified-product info payload and maps them to the
 * domain QualifiedProductInfo in convert.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.QualifiedProductInfo
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList

@Serializable
class QualifiedProductInfoDto(
    private val title: String? = null,
    private val text: String? = null,
    private val bulletTitle: String? = null,
    private val bullets: List<String>? = null,
    private val faqTitle: String? = null,
    private val faqBullets: List<FaqBulletsDto>? = null,
) : Dto<QualifiedProductInfo> {

    /**
     * Four text fields go through getNotNull with the class and field name. The bullets list is
     * passed on unchanged and may stay null, and faqBullets goes through safeConvertList.
     */
    override fun convert(): QualifiedProductInfo = QualifiedProductInfo(
        title = title.getNotNull("QualifiedProductInfoDto", "title"),
        text = text.getNotNull("QualifiedProductInfoDto", "text"),
        bulletTitle = bulletTitle.getNotNull("QualifiedProductInfoDto", "bulletTitle"),
        bullets = bullets,
        faqTitle = faqTitle.getNotNull("QualifiedProductInfoDto", "faqTitle"),
        faqBullets = faqBullets.safeConvertList()
    )
}
