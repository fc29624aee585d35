/*
 * Holds a structural note's strike date, maximum date and coupon paid per observation.
 */
package ru.zensabex.lk.position.domain.model.note

import java.io.Serializable

import org.joda.time.LocalDate

data class StructuralNote(
    val strikeDate: LocalDate,
    val maxDate: LocalDate,
    val couponPerObservation: Float
) : Serializable
