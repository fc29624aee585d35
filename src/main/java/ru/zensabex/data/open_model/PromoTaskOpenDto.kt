/*
 * Holds one promo task for kotlinx.serialization: dates and status stay raw strings, the first
 * nine fields are required, and the last six also accept null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class PromoTaskOpenDto(
    val id: Long,
    val name: String,
    val score: Long,
    val shortName: String,
    val buttonName: String,
    val buttonAction: String,
    val dateStart: String,
    val dateEnd: String,
    val status: String,
    val shortDesc: String?,
    val image: String?,
    val hintTitle: String?,
    val hintText: String?,
    val buttonUrl: String?,
    val typeName: String?
)
