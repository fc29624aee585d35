/*
 * Serializable titled list of companies for the IPO about screen.
 */
package ru.zensabex.ipo.domain.model

import java.io.Serializable

class IpoCompanies(
    val title: String,
    val companies: List<IpoCompany>,
) : Serializable
