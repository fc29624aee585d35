/*
 * Maps a serializable network test record to the domain EducationTest in convert(); id and name
 * pass through getNotNull with this DTO's label, status is read from progressStatus or else
 * status, and converted questions are reordered.
 */
package ru.zensabex.lk.education.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.convertList
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.education.data.network.convertTestStatus
import ru.zensabex.lk.education.domain.model.EduTestId
import ru.zensabex.lk.education.domain.model.EducationTest

@Serializable
class EducationTestDto : Dto<EducationTest> {
    private var id: Long? = null
    private var name: String? = null
    private var progressStatus: String? = null
    private var status: String? = null
    private var questions: List<QuestionDto>? = null

    override fun convert(): EducationTest {
        val test = "EducationTestDto"
        return EducationTest(
            id = EduTestId(id.getNotNull(test, "id")),
            name = name.getNotNull(test, "name"),
            // progressStatus takes precedence over status when present
            status = (progressStatus ?: status).convertTestStatus(),
            questions = convertList(questions).sortedBy { it.orderNumber }
        )
    }
}
