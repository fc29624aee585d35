/*
 * Stateless String helpers that filter digits, check characters against Latin or Cyrillic sets,
 * trim, split bullet lines, chain replacements and pull a YouTube video id from a link. Most
 * character checks reuse isLatin, isCyrillic or isCyrillicAndNumbers on each character turned into
 * a one-character string. Id extraction cuts the site prefix off first, then tries videoIdRegex in
 * order.
 */
package ru.zensabex.core.utils

import java.util.Locale
import java.util.regex.Pattern

private const val YOUTUBE_REGEX = "^(https?)?(://)?(www.)?(m.)?((youtube.com)|(youtu.be))/"

/**
 * The first pattern that matches wins: a "v=" or "vi=" query, a "watch?" query, an embed or v path
 * segment, and last the leading run of id characters that a youtu.be link leaves.
 */
private val videoIdRegex = arrayOf("\\?vi?=([^&]*)", "watch\\?.*v=([^&]*)", "(?:embed|vi?)/([^/?]*)", "^([A-Za-z0-9\\-_]*)")

private const val bulletTag = "<li>"

/**
 * Only the digits are kept, so "1 250 ₽" gives 1250; with no digits the fallback is returned, and
 * a run too long for Long makes toLong throw.
 */
fun String.getAmount(fallback: Long = 0L): Long {
    return digitsOnly().takeIf { it.isNotEmpty() }?.toLong() ?: fallback
}

/**
 * Only distinct elements
 */
fun String.distinctChar(): List<Char> {
    return toCharArray().distinct()
}

fun String.digitsOnly() = replace("[^\\d]".toRegex(), "")

fun String.digitsWithSign(): String = replace("[^\\d.,]".toRegex(), "")

fun String.isZeroString(): Boolean {
    return replace("0", "").isEmpty()
}

fun String.isLatin(): Boolean {
    return lowercase().all { it in ('a'..'z') + '-' }
}

fun String.isLatinAndDigitsAndSpaceAndDash(): Boolean {
    return lowercase().all { it.toString().isLatin() || it.isDigit() || " ".contains(it) }
}

fun String.isLatinAndSpaceAndDash(): Boolean {
    return all { it.toString().isLatin() || " -".contains(it) }
}

fun String.isCyrillic(): Boolean {
    // 'ё' lies outside the 'а'..'я' range, so it is added by hand; "" passes because all() holds
    // on no elements.
    return lowercase().all { it in (('а'..'я') + listOf('-', 'ё')) }
}

fun String.isCyrillicAndNumbers(): Boolean {
    return all { it.toString().isCyrillic() || it.isDigit() || " ".contains(it) }
}

fun String.isCyrillicAndNumbersAndPunctuation(): Boolean {
    return all { it.toString().isCyrillic() || it.isDigit() || " .,".contains(it) }
}

fun String.isCyrillicNumbersAndChars(): Boolean {
    return all { it.toString().isCyrillicAndNumbers() || " .- ,/".contains(it) }
}

fun String.isCyrillicNumbersAndExtraChars(): Boolean {
    return all { it.toString().isCyrillicAndNumbers() || " '‘«»\".- ,/№()".contains(it) }
}

fun String.isLatinAndSpace() = all { it.toString().isLatin() || " ".contains(it) }

fun String.containCyrillic(): Boolean {
    return lowercase().any { it in ('а'..'я') + 'ё' }
}

fun String.isOnlyDigits(): Boolean {
    return length == digitsOnly().length
}

fun String.hasDigit(): Boolean {
    return any { it.isDigit() }
}

fun String.replaceToNonBreakingSpace(): String {
    return this.replace(" ", "\u00A0")
}

/**
 * Removes line separators from the beginning and the end of the string.
 */
fun String.noLineSeparators(): String {
    var firstCharacterIndex = 0
    var lastCharacterIndex = length - 1
    var findFirstCharacter = true

    // Scans inward from the front until a non-separator, then from the back, comparing each single
    // character with System.lineSeparator(); with "\n", "\n\nab\n" gives "ab" and "\n\n" gives "".
    while (firstCharacterIndex <= lastCharacterIndex) {
        val c = if (findFirstCharacter) get(firstCharacterIndex).toString() else get(lastCharacterIndex).toString()
        val isLineSeparator = c == System.lineSeparator()
        if (findFirstCharacter) {
            if (isLineSeparator) {
                firstCharacterIndex++
            } else {
                findFirstCharacter = false
            }
        } else {
            if (isLineSeparator) {
                lastCharacterIndex--
            } else {
                break
            }
        }
    }

    return substring(firstCharacterIndex, lastCharacterIndex + 1)
}

fun String.extractVideoIdFromUrl(): String? {
    val linkWithoutProtocolAndDomain = linkWithoutProtocolAndDomain(this)

    for (regex in videoIdRegex) {
        val compiledPattern = Pattern.compile(regex)
        val matcher = compiledPattern.matcher(linkWithoutProtocolAndDomain)

        if (matcher.find()) {
            return matcher.group(1)
        }
    }

    return null
}

private fun linkWithoutProtocolAndDomain(url: String): String {
    var result = url
    val pattern = Pattern.compile(YOUTUBE_REGEX)
    val matcher = pattern.matcher(url)

    if (matcher.find()) {
        val replaceValue = matcher.group()
        // String.replace removes every occurrence of the matched prefix, not only the leading one.
        result = result.replace(replaceValue, "")
    }

    return result
}

/**
 * The whole string is lowercased first, so "hELLO" becomes "Hello".
 */
fun String.upperFirst() = lowercase(Locale.getDefault())
    .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

fun joinSpaced(vararg strings: String?): String =
    strings.filterNotNull().filter { it.isNotEmpty() }.joinToString(separator = " ")

fun String.getBulletedText(): List<Pair<String, Boolean>> = this.split("\n").map {
    if (it.startsWith(bulletTag))
        it.replaceFirst(bulletTag, "") to true
    else
        it to false
}

fun String?.takeNotBlank(): String? {
    return this?.takeIf { it.isNotBlank() }
}

/**
 * Pairs apply left to right on the running result, so ("-" to "+", "+" to "*") turns "a-b" into
 * "a*b"; a pair with a null new value is skipped.
 */
fun String.replace(vararg replacement: Pair<String, String?>): String {
    return replacement
        .fold(this) { initString, pair ->
            val (oldValue, newValue) = pair
            newValue
                ?.let { initString.replace(oldValue, it) }
                ?: initString
        }
}
