package ru.zensabex.promotion.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.date.DatePeriod

/**
 * Instances go through Java serialization, so every nested type, including DatePeriod and
 * PromotionAction, must be serializable too. status alone decides getPriority, and taskType may be
 * null.
 */
data class PromotionTask(
    val id: PromotionTaskId,
    val name: String,
    /**
     * Тизер.
     */
    val shortDesc: String?,
    val image: String?,
    val score: Int,
    /**
     * Короткое имя.
     */
    val shortName: String,
    val hintTitle: String?,
    val hintText: String?,
    val buttonName: String,
    /**
     * Действие по кнопке.
     */
    val buttonAction: PromotionAction,
    /**
     * URL по кнопке.
     */
    val buttonUrl: String?,
    /**
     * Период в течение которого активно это задание.
     */
    val datePeriod: DatePeriod,
    /**
     * Статус задания.
     */
    val status: PromotionTaskStatus,
    /**
     * Тип задания, может быть null.
     */
    val taskType: PromotionTaskType?
) : Serializable
