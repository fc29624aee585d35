package ru.zensabex.promotion.domain.model

/**
 * PARTICIPANT_NO_TASKS never satisfies the Promotion flags that test for PARTICIPANT.
 */
enum class PromotionClientStatus {

    // пользователь участвует в акции
    PARTICIPANT,

    // пользователь не участвует в акции
    NOT_PARTICIPANT,

    // пользователь участвует в акции и нет доступных задания
    PARTICIPANT_NO_TASKS
}
