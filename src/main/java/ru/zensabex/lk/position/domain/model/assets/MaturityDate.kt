/*
 * Holds one optional maturity date as a serializable value object.
 */
package ru.zensabex.lk.position.domain.model.assets

import java.io.Serializable

import org.joda.time.LocalDate

data class MaturityDate(val date: LocalDate?): Serializable
