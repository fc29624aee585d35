/*
 * Pairs a date with a numeric value; as a plain class, it compares by reference rather than by
 * fields.
 */
package ru.zensabex.core.domain.model.product

import java.io.Serializable

import org.joda.time.LocalDate

class SimplePoint(
    val date: LocalDate,
    val value: Double
) : Serializable
