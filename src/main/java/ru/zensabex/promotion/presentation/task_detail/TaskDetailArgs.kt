/*
 * Serializable holder pairing a promotion task with its type, passed as one navigation argument.
 */
package ru.zensabex.promotion.presentation.task_detail

import java.io.Serializable

import ru.zensabex.promotion.domain.model.PromotionTask
import ru.zensabex.promotion.domain.model.PromotionType

class TaskDetailArgs(val task: PromotionTask, val type: PromotionType) : Serializable
