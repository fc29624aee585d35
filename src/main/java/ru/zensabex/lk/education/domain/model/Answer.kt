/*
 * One answer option holding a typed id, its text and a sort position.
 */
package ru.zensabex.lk.education.domain.model

import java.io.Serializable

class Answer(
    val id: EduAnswerId,
    val text: String,
    val orderNumber: Long
) : Serializable
