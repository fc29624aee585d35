package ru.zensabex.promotion.domain.interactor

import ru.zensabex.core.domain.model.promotion.PromotionId
import ru.zensabex.lk.LL
import ru.zensabex.promotion.data.repository.PromotionStore
import ru.zensabex.promotion.domain.model.PromoMappedTask
import ru.zensabex.promotion.domain.model.PromotionDetail
import ru.zensabex.promotion.domain.model.PromotionTaskId
import ru.zensabex.promotion.domain.model.PromotionTaskStatus
import ru.zensabex.promotion.domain.model.PromotionType
import ru.zensabex.promotion.domain.repository.PromotionRepository

/**
 * Интерактор, который загружает информацию о промоушене по [id],
 * а также информацию о том, какие таски пользователь уже видел.
 * Кроме того интерактор маппит таски, а для промоушена типа START
 * ещё и сортирует их в нужном порядке.
 */
class GetPromotionDetailsInteractor(
    private val promotionRepository: PromotionRepository,
    private val promotionStore: PromotionStore
) {
    suspend operator fun invoke(id: PromotionId): Pair<PromotionDetail, List<PromoMappedTask>> {
        val promo = promotionRepository.getPromotionDetail(id)
        val seenTasks = promotionStore.getSeenTasks(id)
        return promo to mapAndSortTasks(promo, seenTasks)
    }

    private fun mapAndSortTasks(
        promo: PromotionDetail,
        seenTasks: List<PromotionTaskId>
    ): List<PromoMappedTask> {
        // The when has no else branch, so a new PromotionType will not compile until it gets a
        // mapping here.
        return when (promo.promotion.typeName) {
            PromotionType.RUBLES_FOR_POINTS -> mapAndSortForRubles(promo)
            PromotionType.START -> mapAndSortForStart(promo, seenTasks)
        }
    }

    /**
     * Таски отображаются в том порядке, в котором пришли в [promo.tasks].
     */
    private fun mapAndSortForRubles(
        promo: PromotionDetail
    ): List<PromoMappedTask> {
        // Rubles tasks are never marked as seen.
        return promo.tasks.map { task -> PromoMappedTask.Usial(task, false) }
    }

    /**
     * Недоступные таски отбрасываются, к остальным добавляется баннер
     * следующей таски, и всё сортируется по приоритету.
     */
    private fun mapAndSortForStart(
        promo: PromotionDetail,
        seenTasks: List<PromotionTaskId>
    ): List<PromoMappedTask> {
        val tasks = promo.tasks
            .filter { it.status != PromotionTaskStatus.UNAVAILABLE }
            .map { task ->
                PromoMappedTask.Usial(
                    task,
                    seenTasks.contains(task.id) || task.status.isFinished
                )
            }
        val banner = getFutureBanner(promo)
        // The banner is nullable, so filterNotNull drops it when absent; otherwise its priority
        // places it among the tasks.
        return (tasks + banner).filterNotNull().sortedBy(PromoMappedTask::priority)
    }

    private fun getFutureBanner(promo: PromotionDetail): PromoMappedTask.PromotionFutureBanner? {
        // The first unavailable task in incoming order sets the banner priority, even if a later
        // one has a lower score.
        val score = promo.tasks.firstOrNull { it.status == PromotionTaskStatus.UNAVAILABLE }
            ?.score
        val imageName = LL.next_task_image
        val daysUntilNextTask = promo.promotion.clientStatus.numberOfDaysUntilNextTask
        // No banner unless there is an unavailable task and the days count is present.
        return if (score != null && daysUntilNextTask != null) {
            PromoMappedTask.PromotionFutureBanner(
                score = score,
                image = imageName,
                daysUntil = daysUntilNextTask
            )
        } else {
            null
        }
    }
}
