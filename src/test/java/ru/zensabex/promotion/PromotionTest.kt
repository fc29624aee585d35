package ru.zensabex.promotion

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.presentation.main.MainAction
import ru.zensabex.lk.presentation.main.MainFragment
import ru.zensabex.lk.presentation.main.MainViewModel
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.promotion.domain.model.PromoMappedTask
import ru.zensabex.promotion.domain.model.PromotionTaskStatus
import ru.zensabex.promotion.domain.model.PromotionTaskType
import ru.zensabex.promotion.presentation.PromotionDetailFragment
import ru.zensabex.promotion.presentation.PromotionDetailViewModel
import ru.zensabex.promotion.presentation.prize_detail.PrizeDetailFragment
import ru.zensabex.promotion.presentation.task_detail.TaskDetailFragment
import ru.zensabex.promotion.presentation.task_detail.TaskDetailViewModel
import stubs.server.promotion.PromotionPart

/**
 * The main tab's promotion opens with its prize the first time (a start promotion shows its prize first), then
 * its open tasks; the Telegram task, done with a nickname, adds its points.
 */
class PromotionTest : AppTest() {
    @Test
    fun thePromotionShowsItsPrizeFirstThenTheTelegramTaskAddsItsPoints() {
        val auth = signIn()
        val main = auth.showing<MainFragment>().vm<MainViewModel>()
        waitUntil(30_000) { main.promotionState.value != null }
        main.action(MainAction.PromotionAction.OnPromotionClick(main.promotionState.value!!.id.id))
        auth.showing<PrizeDetailFragment>()
        auth.onBackPressedDispatcher.onBackPressed()

        val promotion = auth.showing<PromotionDetailFragment>().vm<PromotionDetailViewModel>()
        waitUntil { promotion.viewState.value != null }
        // the task not open yet is left out
        val tasks = promotion.viewState.value!!.tasks.filterIsInstance<PromoMappedTask.Usial>().map { it.task }
        assertEquals(listOf(1L, 2L), tasks.map { it.id.id }.sorted())
        promotion.onTaskClick(tasks.single { it.taskType == PromotionTaskType.TELEGRAM })
        val task = auth.showing<TaskDetailFragment>().vm<TaskDetailViewModel>()
        waitUntil { task.viewState.value?.taskTelegram != null }
        task.onTelegrammChanged("zens_investor")
        task.onActionClick()
        waitUntil { part<PromotionPart>().telegramNickname == "zens_investor" }

        // the task screen closes and the promotion, shown again, has the task's points
        val shown = auth.showing<PromotionDetailFragment>().vm<PromotionDetailViewModel>()
        waitUntil { shown.viewState.value?.promotion?.promotion?.clientStatus?.score == 100 }
        assertEquals(PromotionTaskStatus.FINISHED, shown.viewState.value!!.promotion.tasks.single { it.id.id == 1L }.status)
    }
}
