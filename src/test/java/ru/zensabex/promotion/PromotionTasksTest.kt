package ru.zensabex.promotion

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.core.domain.model.promotion.PromotionId
import ru.zensabex.core.domain.model.user.EmailVerificationStatus
import ru.zensabex.core.domain.model.user.Investor
import ru.zensabex.core.domain.model.user.PublicOfficial
import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.promotion.di.koinPromotionModule
import ru.zensabex.promotion.domain.model.PromoMappedTask
import ru.zensabex.promotion.domain.model.PromotionTaskStatus
import ru.zensabex.promotion.domain.model.PromotionTaskType
import ru.zensabex.promotion.presentation.PromotionDetailViewModel
import ru.zensabex.promotion.presentation.PromotionViewEvent
import ru.zensabex.promotion.presentation.task_detail.TaskDetailViewEvent
import ru.zensabex.promotion.presentation.task_detail.TaskDetailViewModel
import stubs.server.StubServerKoin
import stubs.server.answering
import stubs.server.promotion.PromotionPart

/** Job 81: a promotion shows its open tasks and the coming one; doing the Telegram task adds its points. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PromotionTasksTest {
    private val part = PromotionPart()
    private val env = StubServerKoin(listOf(part))
    private val investor = Investor(
        "Иван", null, "Петров", null, null, null, "Петров Иван", PublicOfficial.OTHER, null, MobilePhone("9161234567"),
        false, null, null, null, null, false, EmailVerificationStatus.CONFIRMED, true,
    )

    @Before
    fun koin() {
        env.start(koinPromotionModule, module {
            single<Context> { RuntimeEnvironment.getApplication() }
            single<AnalyticsTransport> { answering("send" to { Unit }, "sendWithAmount" to { Unit }) }
            single<InvestorInfoRepository> { answering("getInvestorInfo" to { investor }) }
            single<PutDeeplinkRepository> { answering() }
        })
    }

    @After
    fun tearDown() {
        stopKoin()
        env.server.shutdown()
    }

    @Test
    fun telegramTaskIsDoneWithANicknameAndCountsTowardsTheScore() {
        val detail = PromotionDetailViewModel(PromotionId(42))
        val events = mutableListOf<PromotionViewEvent>()
        detail.viewEvents.observeForever { events += it }
        detail.loadPromotion(true)
        env.awaitUntil { detail.viewState.value != null }
        val shown = detail.viewState.value!!
        assertEquals(0, shown.promotion.promotion.clientStatus.score)
        // The locked task is left out and a banner tells when the next one opens.
        val tasks = shown.tasks.filterIsInstance<PromoMappedTask.Usial>().map { it.task }
        assertEquals(listOf(1L, 2L), tasks.map { it.id.id }.sorted())
        assertEquals(3, shown.tasks.filterIsInstance<PromoMappedTask.PromotionFutureBanner>().single().daysUntil)

        val telegram = tasks.single { it.taskType == PromotionTaskType.TELEGRAM }
        detail.onTaskClick(telegram)
        env.awaitUntil { events.any { it is PromotionViewEvent.ShowTaskDetail } }
        val args = events.filterIsInstance<PromotionViewEvent.ShowTaskDetail>().single().args
        val task = TaskDetailViewModel(args)
        val taskEvents = mutableListOf<TaskDetailViewEvent>()
        task.viewEvents.observeForever { taskEvents += it }
        env.awaitUntil { task.viewState.value?.taskTelegram != null }
        assertEquals("9161234567", task.viewState.value!!.taskTelegram!!.phone.canonical)
        task.onTelegrammChanged("zens_investor")
        task.onActionClick()
        env.awaitUntil { part.telegramNickname != null }
        assertEquals("zens_investor", part.telegramNickname)
        assertTrue(taskEvents.contains(TaskDetailViewEvent.Close))

        detail.loadPromotion(true)
        env.awaitUntil { detail.viewState.value!!.promotion.promotion.clientStatus.score == 100 }
        val after = detail.viewState.value!!.promotion
        assertEquals(PromotionTaskStatus.FINISHED, after.tasks.single { it.id == telegram.id }.status)
        assertEquals(1, after.promotion.clientStatus.successTasks)
    }
}
