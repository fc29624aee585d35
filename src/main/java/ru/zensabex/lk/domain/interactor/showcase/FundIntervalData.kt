/*
 * Serializable value that holds one nullable start date.
 */
package ru.zensabex.lk.domain.interactor.showcase

import java.io.Serializable

import org.joda.time.LocalDate

data class FundIntervalData(val from: LocalDate?) : Serializable
