/*
 * Identifier strings for images, suggestions and a consultant. ImageIDU's value also appears in
 * ShowcasesTags.
 */
package ru.zensabex.ui.compose.test

object IDUTags {
    const val ImageIDU = "Image_IDU"
    const val FinalImageIDU = "Final_Image_IDU"
    const val SuggestTitle = "Suggest_Title_IDU"
    const val SuggestText = "Suggest_Text_IDU"
    const val ConsultantName = "Consultant_Name"
    const val ConsultantImg = "Consultant_Img"
}
