/*
 * Bundles a promotion with its task block texts, prizes, optional FAQ, tasks and winners as one
 * serializable value.
 */
package ru.zensabex.promotion.domain.model

import java.io.Serializable

data class PromotionDetail(
    val promotion: Promotion,
    val taskBlockTitle: String,
    val taskBlockDesc: String?,
    val prizes: List<PromotionPrize>,
    val faqs: PromotionFaq?,
    val tasks: List<PromotionTask>,
    val winners: List<PromotionWinner>,
) : Serializable
