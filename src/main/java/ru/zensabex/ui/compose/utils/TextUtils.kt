/*
 * Trims typed input to an optional limit before handing it on, and marks web addresses in plain
 * text so that a tap can later be turned into a link. linkify stores each address under the "URL"
 * tag and urlAt reads it back by that tag, so the two must keep the same tag.
 */
package ru.zensabex.ui.compose.utils

import android.text.SpannableString
import android.text.style.URLSpan
import android.text.util.Linkify
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TextFieldValue

/**
 * A null limit passes the text through unchanged; with limit 5, the input "abcdefg" reaches action
 * as "abcde".
 */
fun maxLength(maxLength: Int?, action: (String) -> Unit): ((String) -> Unit) = { newString: String ->
    if (maxLength != null && newString.length > maxLength) action(newString.take(maxLength))
    else action(newString)
}

/**
 * Only the text is cut; copy() keeps the value's other fields.
 */
fun maxLengthTextField(maxLength: Int?, action: (TextFieldValue) -> Unit): ((TextFieldValue) -> Unit) = { newString: TextFieldValue ->
    if (maxLength != null && newString.text.length > maxLength) action(newString.copy(text = newString.text.take(maxLength)))
    else action(newString)
}

/**
 * Collapsing the selection at length puts the cursor after the last character; for "abc" it is
 * TextRange(3).
 */
fun String.toTextFieldValue(): TextFieldValue = TextFieldValue(
    text = this,
    selection = TextRange(length),
)

fun String.linkify(linkStyle: SpanStyle): AnnotatedString {
    val spannedString = this

    val annotatedString = buildAnnotatedString {
        append(spannedString)

        val stringToLinkify = SpannableString(spannedString)
        // The offsets of the URLSpans found on this copy match the appended text because both hold
        // the same characters.
        Linkify.addLinks(stringToLinkify, Linkify.WEB_URLS)
        val spans = stringToLinkify.getSpans(0, stringToLinkify.length, URLSpan::class.java)
        for (span in spans) {
            val start = stringToLinkify.getSpanStart(span)
            val end = stringToLinkify.getSpanEnd(span)
            addStyle(linkStyle, start, end)
            // The annotation stores span.url, the address Linkify recorded, not the visible
            // substring.
            addStringAnnotation(
                tag = "URL",
                annotation = span.url,
                start = start,
                end = end
            )
        }
    }
    return annotatedString
}

/**
 * Passes the first "URL" annotation that covers position to onClick, and returns null when none
 * does.
 */
fun AnnotatedString.urlAt(position: Int, onClick: (String) -> Unit): Unit? {
    return getStringAnnotations("URL", position, position)
        .firstOrNull()
        ?.item
        ?.let(onClick)
}
