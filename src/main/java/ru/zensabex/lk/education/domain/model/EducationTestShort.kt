/*
 * Serializable summary of a test: its id, display name and status.
 */
package ru.zensabex.lk.education.domain.model

import java.io.Serializable

data class EducationTestShort(
    val id: EduTestId,
    val name: String,
    val status: EducationTestStatus,
) : Serializable
