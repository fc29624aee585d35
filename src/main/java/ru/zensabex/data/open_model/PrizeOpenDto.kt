/*
 * Holds one prize for kotlinx.serialization, with its display text, a second optional subtitle and
 * subtext pair, and optional nested prize info entries.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

/**
 * No property has a default value, so by default decoding needs every key, including the nullable
 * ones.
 */
@Serializable
class PrizeOpenDto (
	val id: String,
	val image: String,
	val name: String,
	val shortDesc: String,
	val sheetPrimaryTitle: String,
	val sheetSubtitle1 : String,
	val sheetSubtext1 : String,
	val sheetSubtitle2 : String?,
	val sheetSubtext2 : String?,
	val prizeInfos: List<PrizeInfoOpenDto>?,
)
