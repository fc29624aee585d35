/*
 * Serializable content of the IPO about screen; only the preview title, preview image and IPO
 * section are required.
 */
package ru.zensabex.ipo.domain.model

import java.io.Serializable

class IpoAboutInfo(
    val previewTitle: String,
    val previewImage: String,
    val ipo: IpoCommonInfo,
    val commission: IpoCommonInfo?,
    val mostWanted: IpoCompanies?,
    val oldIpo: IpoCompanies?,
    val request: IpoRequest?,
    val help: IpoHelp?,
    val button: IpoButton?,
) : Serializable
