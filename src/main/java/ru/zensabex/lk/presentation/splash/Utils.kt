/*
 * Styles a title string resource by turning its annotation tags into spans. An annotation with key
 * type and value red gets the link color, and one with value gray gets gray superscript text at 14
 * dp. Other annotations are ignored.
 */
package ru.zensabex.lk.presentation.splash

import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.SuperscriptSpan
import android.widget.TextView
import androidx.annotation.StringRes
import ru.zensabex.lk.R
import ru.zensabex.ui.utils.asDpToPxi
import ru.zensabex.ui.utils.getColor

fun SpannableString.applySpans(
    spans: List<Any>,
    titleText: SpannedString,
    annotation: Annotation
) {
    // Offsets come from the original SpannedString. They fit this SpannableString because it was
    // built from the same text.
    spans.forEach {
        setSpan(
            it,
            titleText.getSpanStart(annotation),
            titleText.getSpanEnd(annotation),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

fun TextView.setTitleText(@StringRes resId: Int) {
    val redSpans = listOf(
        ForegroundColorSpan(getColor(R.color.text_link)),
    )
    val graySpans = listOf(
        ForegroundColorSpan(getColor(R.color.gray_a5)),
        SuperscriptSpan(),
        AbsoluteSizeSpan(14.asDpToPxi(context)),
    )
    // getText keeps styling only as a SpannedString. A resource without markup comes back as a
    // plain String, and this cast throws.
    val titleText = context.getText(resId) as SpannedString
    val allAnnotations =
        titleText.getSpans(0, titleText.length, Annotation::class.java)
    val spannableTitleText = SpannableString(titleText)
    allAnnotations.filter { it.key == "type" }.forEach { it ->
        when (it.value) {
            "red" -> spannableTitleText.applySpans(redSpans, titleText, it)
            "gray" -> spannableTitleText.applySpans(graySpans, titleText, it)
        }
    }

    text = spannableTitleText

}
