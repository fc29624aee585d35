/*
 * Turns the investment-manager payload from the server into the domain InvestManager through
 * convert. Every nullable property defaults to null and each plain Boolean to false, so keys
 * missing from the JSON still deserialize. SerialName binds server keys to properties with
 * different names. convert calls getNameParts to split the single firstName string into first and
 * middle names.
 */
package ru.zensabex.manager.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.core.domain.model.manager.InvestManagerId
import ru.zensabex.core.domain.value_object.createMobilePhone
import ru.zensabex.data.Dto

@Serializable
internal class InvestManagerDto(
    private val id: Long? = null,
    private val firstName: String? = null,
    private val lastName: String? = null,
    private val city: String? = null,
    private val email: String? = null,
    private val certification: String? = null,
    @SerialName("telegramName") private val telegram: String? = null,
    private val phones: List<String>? = null,
    private val hasPhoto: Boolean = false,
    @SerialName("largePhotoUrl") private val avatarUrl: String? = null,
    private val virtual: Boolean = false,
    @SerialName("consultQualifiedProduct") private val qualProdConsult: Boolean? = null,
    @SerialName("consultCommonProduct") private val nonQualProdConsult: Boolean? = null,
    private val businessSegment: String? = null,
) : Dto<InvestManager> {

    /**
     * Absent consult flags become false, and virtual is inverted into hasPersonalManager. Every leading '@' is
     * stripped from telegram. The phone is the first entry that createMobilePhone maps to
     * non-null, or null if none does.
     */
    override fun convert(): InvestManager {
        // For example, firstName "Ivan Petrovich" yields firstName "Ivan" and middleName
        // "Petrovich"; lastName is passed through from its own field.
        val (firstName, secondName) = getNameParts()
        return InvestManager(
            id = id?.let { InvestManagerId(it) },
            firstName = firstName,
            middleName = secondName,
            lastName = lastName,
            city = city,
            email = email,
            phone = phones?.firstNotNullOfOrNull { createMobilePhone(it) },
            certification = certification,
            qualProdConsult = qualProdConsult ?: false,
            nonQualProdConsult = nonQualProdConsult ?: false,
            hasPhoto = hasPhoto,
            hasPersonalManager = !virtual,
            telegramName = telegram?.trimStart('@'),
            avatarUrl = avatarUrl,
            businessSegment = businessSegment,
        )
    }

    // The server's firstName holds two space-separated words; take the first two.
    private fun getNameParts(): Pair<String?, String?> {
        // The split is on single spaces. A null firstName gives (null, null), and one word gives a
        // null middle name. "A  B" with two spaces gives "" as the middle name, and words after
        // the second are dropped.
        val names = firstName?.split(" ")
        return names?.getOrNull(0) to names?.getOrNull(1)
    }
}
