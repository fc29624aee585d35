/*
 * Serializable record of a date, a number and a status, where only status may be null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
public class RequestDTOOpenDto(
    val date: String,
    val number: String,
    val status: String?,
)
