/*
 * Names three text colour roles; no colour values are attached here.
 */
package ru.zensabex.ipo.domain.model

enum class TextColor {
    POSITIVE, NEGATIVE, DEFAULT
}
