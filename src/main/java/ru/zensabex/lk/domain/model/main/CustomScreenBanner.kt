/*
 * Serializable source data for a custom banner; only description is nullable, and
 * BannerNewsModel.CustomBanner turns a null description into an empty string.
 */
package ru.zensabex.lk.domain.model.main

import java.io.Serializable

import ru.zensabex.core.domain.model.ProposalAction

data class CustomScreenBanner(
    val id: CustomBannerId,
    val title: String,
    val description: String?,
    val shiningColor: String,
    val imageSmall: String,
    val action: ProposalAction
) : Serializable
