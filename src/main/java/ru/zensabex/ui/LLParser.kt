/*
 * Scans a string one character at a time with a three-state machine (start tag, text, end tag) and
 * emits a pair whenever an end tag closes with the same name as its start tag.
 */
package ru.zensabex.ui

// Collects (text, tag) pairs for every <tag>text</tag> whose start and end tags match.
fun String.parseWithTags(): List<Pair<String, String>> {
    // A null state means an end tag has just closed, so characters are ignored until the next '<'.
    var sf: SearchFor? = SearchFor.START_TAG
    var tag = ""
    var endTag = ""
    var text = ""
    val list = mutableListOf<Pair<String, String>>()
    var i = 0
    loop@ while (i < this.length) {
        val c = this[i++]
        when (c) {
            '<' -> {
                if (i < this.length && this[i] == '/') {
                    sf = SearchFor.END_TAG
                    i++
                    continue@loop
                }
                // A '<' inside text that is not followed by '/' is kept as literal text rather
                // than starting a new tag.
                if (sf == SearchFor.TEXT) {
                    text += c
                    continue@loop
                }
                sf = SearchFor.START_TAG
                tag = ""
                endTag = ""
                text = ""
            }
            '>' -> when (sf) {
                SearchFor.START_TAG -> sf = SearchFor.TEXT
                SearchFor.TEXT -> text += c
                SearchFor.END_TAG -> {
                    // For "<a>x</a>" this adds ("x", "a"); when the names differ the text is
                    // dropped, so "<p><b>x</b></p>" yields nothing.
                    if (tag == endTag) list.add(text to tag)
                    sf = null
                    tag = ""
                    endTag = ""
                    text = ""
                }
                null -> {}
            }
            else -> when (sf) {
                SearchFor.START_TAG -> tag += c
                SearchFor.TEXT -> text += c
                SearchFor.END_TAG -> endTag += c
                null -> {}
            }
        }
    }
    return list
}
