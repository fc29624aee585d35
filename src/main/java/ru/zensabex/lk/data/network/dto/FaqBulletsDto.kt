/*
 * Holds a nullable title and text from serialization and converts them into the domain FaqBullets
 * model through the Dto contract.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.FaqBullets
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class FaqBulletsDto : Dto<FaqBullets> {
    private var title: String? = null
    private var text: String? = null

    /**
     * Each field passes through getNotNull, labelled with the class name and the field name.
     */
    override fun convert(): FaqBullets = FaqBullets(
        title = title.getNotNull("FaqBulletsDto", "title"),
        text = text.getNotNull("FaqBulletsDto", "text"),
    )
}
