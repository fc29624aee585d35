package ru.zensabex.lk.presentation.news.details

/**
 * Обработчик успешной заявки на участие в IPO.
 */
internal fun NewsDetailsViewModel.onIpoParticipateSuccess(result: Result<Unit>) {
    // A failed result is ignored here; only a success posts the event.
    result.onSuccess { post(NewsDetailsNewsEvent.ShowConsultCallSuccess) }
}
