/*
 * Deserializes a short education-test record and converts it into the EducationTestShort domain
 * model, checking id and name with getNotNull and taking the status from whichever of two status
 * fields is present.
 */
package ru.zensabex.lk.education.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.education.data.network.convertTestStatus
import ru.zensabex.lk.education.domain.model.EduTestId
import ru.zensabex.lk.education.domain.model.EducationTestShort

@Serializable
internal class EducationTestShortDto : Dto<EducationTestShort> {

    /**
     * Every field is nullable with a null default, so a key absent from the payload deserializes
     * as null instead of failing.
     */
    private var id: Long? = null

    private var name: String? = null

    private var progressStatus: String? = null

    private var status: String? = null

    /**
     * When progressStatus and status are both null, convertTestStatus is called on null.
     */
    override fun convert(): EducationTestShort =
        EducationTestShort(
            id = EduTestId(
                value = id.getNotNull(tag = "EducationTestDto", field = "id")
            ),
            name = name.getNotNull(tag = "EducationTestDto", field = "name"),
            // progressStatus takes precedence; status is the fallback
            status = (progressStatus ?: status).convertTestStatus(),
        )
}
