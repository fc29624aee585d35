/*
 * Deserializes a survey payload and turns it into a domain Survey paired with a SurveyResult. Each
 * question DTO converts to a pair of a question and its stored answers. convert builds the Survey
 * from the questions, then replays those answers from the start question with applyAnswers and
 * toNext, so the result shows how far the stored answers reach. Missing intro fields and an
 * unusable color fall back to null or a default.
 */
package ru.zensabex.data.survey.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.survey.QuestionId
import ru.zensabex.core.domain.model.survey.Survey
import ru.zensabex.core.domain.model.survey.SurveyId
import ru.zensabex.core.domain.model.survey.SurveyIntro
import ru.zensabex.core.domain.value_object.BannerBgColor
import ru.zensabex.data.Dto
import ru.zensabex.data.convertList
import ru.zensabex.data.getNotNull
import ru.zensabex.data.getValidColor
import ru.zensabex.data.safeConvertList
import ru.zensabex.data.survey.domain.SurveyResult
import ru.zensabex.data.survey.domain.applyAnswers
import ru.zensabex.data.survey.domain.toNext

/**
 * Every field is nullable or defaulted, so absent JSON keys still deserialize; only id and
 * startQuestionId go through getNotNull in convert, while missing text becomes empty.
 */
@Serializable
internal class SurveyDto(
    @SerialName("id") private val surveysId: Long? = null,
    private val title: String? = null,
    private val description: String? = null,
    private val image: String? = null,
    private val color: String? = null,
    private val isChangeableFlow: Boolean = false,
    @SerialName("startQuestionId") private val firstQuestionId: Long? = null,
    private val questions: List<QuestionDto>? = null,
    @SerialName("lightningColor") private val lightingColor: String? = null,
    private val imageSmall: String? = null,
    private val detailTitle: String? = null,
    private val detailImage: String? = null,
    private val detailButtonText: String? = null,
    @SerialName("detailBullets") private val detailBulletsText: List<SurveyBulletDto>? = null,
) : Dto<Pair<Survey, SurveyResult>> {

    override fun convert(): Pair<Survey, SurveyResult> {
        val questionsList = questions.convertList()
        // Keyed by question id; with duplicate ids, associate keeps the later pair's answers.
        val questionsMap = questionsList.associate {
            it.first.id to it.second
        }

        val survey = Survey(
            id = SurveyId(surveysId.getNotNull("SurveyDto", "id")),
            title = title.orEmpty(),
            description = description.orEmpty(),
            image = image.orEmpty(),
            startQuestionId = QuestionId(firstQuestionId.getNotNull("SurveyDto", "firstQuestionId")),
            questions = questionsList.map { it.first },
            isChangableFlow = isChangeableFlow,
            bgColor = color.convertBgColor(),
            intro = convertIntro(),
            shiningColor = lightingColor.getValidColor("FF004C"),
            imageSmall = imageSmall.orEmpty()
        )
        
        // Replay begins at the start question with no answers yet.
        var result = SurveyResult(survey.startQuestionId, emptyList(), survey)

        // Apply the stored answers question by question until a question has none or they can't be applied
        while (true) {
            val answers = questionsMap[result.current]
            if (answers.isNullOrEmpty()) {
                break
            }

            // If this step throws, result keeps the state reached before this question, so
            // progress up to that point is still returned.
            result = try {
                result.applyAnswers(survey, answers).toNext(survey)
            } catch (e: Exception) {
                break
            }
        }
        
        return survey to result
    }

    private fun convertIntro(): SurveyIntro? {
        // The intro exists only when all four detail fields are present.
        val title = detailTitle ?: return null
        val image = detailImage ?: return null
        val buttonText = detailButtonText ?: return null
        val bullets = detailBulletsText?.safeConvertList() ?: return null

        return SurveyIntro(title, image, buttonText, bullets)
    }

    private fun String?.convertBgColor(): BannerBgColor {
        // Fallback for a missing or non-integer color: "abc" makes toInt throw, runCatching
        // catches it and 1 is used, while "3" gives BannerBgColor(3).
        val result = BannerBgColor(1)

        if (this == null) {
            return result
        }

        return runCatching {
            BannerBgColor(this.toInt())
        }.getOrDefault(result)
    }
}
