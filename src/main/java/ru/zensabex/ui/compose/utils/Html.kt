/*
 * Converts HTML strings into Compose AnnotatedString values: the framework Html parser first
 * yields a Spanned, then toAnnotatedString copies its plain text and rebuilds each supported span
 * as a SpanStyle at the same offsets. Links come from two sources, a WEB_URL regex run over the
 * plain text and the URLSpans made from anchor tags. Both kinds get the urlStyles plus a string
 * annotation tagged "url". Link styles are added before colour, weight, decoration and superscript
 * styles.
 */
package ru.zensabex.ui.compose.utils

import android.graphics.Typeface
import android.text.Html
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SuperscriptSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.util.Patterns
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

/**
 * Passes null for both the image getter and the tag handler, so img tags get no drawable and
 * unknown tags get no custom handling; flags 0 equals Html.FROM_HTML_MODE_LEGACY.
 */
fun getSpannedFromHtml(source: String, flags: Int = 0): Spanned {
  return Html.fromHtml(source, flags, null, null)
}

@Composable
fun getAnnotatedFromHtml(html: String, flags: Int = 0): AnnotatedString {
  // Uses the default URL styles because none are passed.
  return getSpannedFromHtml(html, flags).toAnnotatedString()
}

@Composable
fun getDefaultUrlStyles(): List<SpanStyle> = listOf(SpanStyle(color = CC.text.accent))

@Composable
fun annotatedStringResource(
  @StringRes id: Int,
  urlStyles: List<SpanStyle> = getDefaultUrlStyles(),
): AnnotatedString {
  // The resource text is parsed as HTML with default flags before conversion.
  return getSpannedFromHtml(stringResource(id)).toAnnotatedString(urlStyles)
}

@Composable
fun Spanned.toAnnotatedString(urlStyles: List<SpanStyle> = getDefaultUrlStyles()): AnnotatedString {
  // The builder starts empty and the whole plain text is appended at index 0, so span offsets from
  // the Spanned are valid builder offsets unchanged.
  val annotatedString = AnnotatedString.Builder()
  val text = toString()

  annotatedString.append(text)

  val urlSpans = getSpans(0, length, URLSpan::class.java)
  val styleSpans = getSpans(0, length, StyleSpan::class.java)
  val colorSpans = getSpans(0, length, ForegroundColorSpan::class.java)
  val underlineSpans = getSpans(0, length, UnderlineSpan::class.java)
  val strikethroughSpans = getSpans(0, length, StrikethroughSpan::class.java)
  val superScriptSpans = getSpans(0, length, SuperscriptSpan::class.java)

  // Matches arrive in text order, so searching from the previous match's end maps repeated URLs to
  // successive occurrences. For example, in "a.com or a.com" the first is found at 0..5 and the
  // second search starts at 5 and finds 9..14.
  val urlsFromPatterns = extractUrl(text)
  var searchFrom = 0
  for (url in urlsFromPatterns) {
    val start = text.indexOf(url, searchFrom)
    val end = start + url.length
    searchFrom = end
    urlStyles.forEach {
      annotatedString.addStyle(it, start, end)
    }
    annotatedString.addStringAnnotation(
      tag = "url",
      annotation = url,
      start = start,
      end = end,
    )
  }

  // For anchor links the annotation holds the href, not the visible link text.
  for (urlSpan in urlSpans) {
    val start = getSpanStart(urlSpan)
    val end = getSpanEnd(urlSpan)
    urlStyles.forEach {
      annotatedString.addStyle(it, start, end)
    }
    annotatedString.addStringAnnotation(
      tag = "url",
      annotation = urlSpan.url,
      start = start,
      end = end,
    )
  }

  // foregroundColor is an ARGB int, which Color(Int) reads directly.
  for (colorSpan in colorSpans) {
    val start = getSpanStart(colorSpan)
    val end = getSpanEnd(colorSpan)
    annotatedString.addStyle(SpanStyle(color = Color(colorSpan.foregroundColor)), start, end)
  }

  for (styleSpan in styleSpans) {
    val start = getSpanStart(styleSpan)
    val end = getSpanEnd(styleSpan)
    // Only the three styles below are mapped; any other style value, such as Typeface.NORMAL, adds
    // nothing.
    when (styleSpan.style) {
      Typeface.BOLD -> annotatedString.addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
      Typeface.ITALIC -> annotatedString.addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
      Typeface.BOLD_ITALIC -> annotatedString.addStyle(SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic), start, end)
      else -> Unit
    }
  }

  for (span in underlineSpans) {
    val start = getSpanStart(span)
    val end = getSpanEnd(span)
    annotatedString.addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
  }

  for (span in strikethroughSpans) {
    val start = getSpanStart(span)
    val end = getSpanEnd(span)
    annotatedString.addStyle(SpanStyle(textDecoration = TextDecoration.LineThrough), start, end)
  }

  // The superscript size is a fixed 10.sp, not scaled from the surrounding text size.
  for (span in superScriptSpans) {
    val start = getSpanStart(span)
    val end = getSpanEnd(span)
    annotatedString.addStyle(
      style = SpanStyle(
        fontSize = 10.sp,
        baselineShift = BaselineShift.Superscript
      ),
      start = start,
      end = end
    )
  }

  return annotatedString.toAnnotatedString()
}

/**
 * Collects every WEB_URL match in order; bare domains without a scheme also match, and the
 * annotation then holds them without one.
 */
private fun extractUrl(text: String): List<String> {
  val urls = mutableListOf<String>()
  val matcher = Patterns.WEB_URL.matcher(text)
  while (matcher.find()) {
    urls.add(matcher.group())
  }

  return urls
}
