/*
 * Identifies an education course by its numeric id for navigation.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable

class EducationCourseArgs(val courseId: Long) : Serializable
