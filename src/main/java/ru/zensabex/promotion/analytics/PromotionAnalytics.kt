/*
 * Turns promotion screen events into named analytics events with string parameters and passes them
 * to the injected transport. Each public method builds a parameter map from the domain model and
 * sends one event. The banner and detail events share the private status mapper, which collapses
 * the promotion's flags into one label.
 */
package ru.zensabex.promotion.analytics

import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.promotion.domain.model.Promotion
import ru.zensabex.promotion.domain.model.PromotionDetail
import ru.zensabex.promotion.domain.model.PromotionTask
import ru.zensabex.promotion.domain.model.PromotionTaskStatus

class PromotionAnalytics(private val transport: AnalyticsTransport) {

    fun onPromotionBannerShow(promo: Promotion) {
        val afParams = mapOf("count_points" to promo.clientStatus.score.toString(),
                             "status" to promo.getAnalyticsStatus())
        transport.send("af_promopoint_banner_show", afParams)
    }


    fun onPromotionDetailShow(promo: PromotionDetail) {
        val afParams = mapOf("count_points" to promo.promotion.clientStatus.score.toString(),
                             "count_all_task" to promo.tasks.size.toString(),
                             "count_done_task" to promo.tasks.filter { it.status == PromotionTaskStatus.FINISHED }.size.toString(),
                             "count_open_task" to promo.tasks.filter { it.status == PromotionTaskStatus.AVAILABLE }.size.toString(),
                             "status" to promo.promotion.getAnalyticsStatus())
        transport.send("af_promopoint_detail_show", afParams)
    }


    fun onPromotionPrizeShow() {
        transport.send("af_promopoint_prize_show")
    }


    fun onPromotionTaskDetailShow(task: PromotionTask) {
        val afParams = mapOf("task_number" to task.id.id.toString(),
                             "status" to if (task.status == PromotionTaskStatus.AVAILABLE) "open" else "done")
        transport.send("af_promopoint_tast_show", afParams)
    }


    fun onPromotionTaskDetailActionClick(task: PromotionTask) {
        val afParams = mapOf("task_number" to task.id.id.toString())
        transport.send("af_promopoint_tast_button_click", afParams)
    }


    private fun Promotion.getAnalyticsStatus(): String {
        // The first true flag wins, so the order of checks matters, and the result is an empty
        // string if no flag holds; both the no-tasks and have-tasks cases report
        // "in_progress_newtask".
        return if (isClientNotParticipant) "new"
        else if (isClientParticipantNoTasks) "in_progress_newtask"
        else if (isClientParticipantAllTasksComplete) "in_progress_wait"
        else if (isClientParticipantHaveTasks) "in_progress_newtask"
        else if (isClientParticipantDoneAllTasks) "finish_alldone"
        else if (isPromotionCalculating) "finish_waitwinners"
        else if (isPromotionFinished) "finish_winners"
        else ""
    }
}
