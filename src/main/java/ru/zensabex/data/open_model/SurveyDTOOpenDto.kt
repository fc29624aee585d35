/*
 * Holds one survey in serialized form, including its nested question and detail-bullet lists, with
 * every field nullable.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

/**
 * No property has a default value, so kotlinx.serialization requires each key to be present in the
 * input, though it may be null, unless the Json configuration relaxes this.
 */
@Serializable
class SurveyDTOOpenDto (
    val startQuestionId : Long?,
    val id : Long?,
    val title : String?,
    val description : String?,
    val surveyType : String?,
    val createDate : String?,
    val expireDate : String?,
    val image: String?,
    val color : String?,
    val segment : String?,
    val isChangeableFlow : Boolean?,
    val questions : List<QuestionDTOOpenDto>?,
    val detailTitle: String?,
    val detailButtonText: String?,
    val detailImage: String?,
    val detailBullets: List<DetailBulletDTOOpenDto>?,
    val lightingColor: String?,
    val imageSmall: String?,
)
