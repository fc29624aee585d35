/*
 * Serializable alert carrying a title, text and a restriction, from which notHide is derived.
 */
package ru.zensabex.core.domain.model

import java.io.Serializable

class TechAlert(
    val title: String,
    val text: String,
    val restriction: Restriction,
) : Serializable {

    // Не скрывать
    val notHide = restriction != Restriction.HIDE

    enum class Restriction {
        AUTH, FULL, HIDE
    }
}

/**
 * Shared preset with empty texts whose notHide is false.
 */
val hideAlert = TechAlert("", "", TechAlert.Restriction.HIDE)
