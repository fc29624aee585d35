/*
 * Closed set of text blocks that renderComponents draws, each holding its text.
 */
package ru.zensabex.ui

sealed class StringComponents {
    class ListItem(val text: String) : StringComponents()
    class Paragraph(val text: String) : StringComponents()
}
