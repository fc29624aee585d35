/*
 * Events the task detail screen receives: close it or open a URL.
 */
package ru.zensabex.promotion.presentation.task_detail

sealed class TaskDetailViewEvent {
    object Close: TaskDetailViewEvent()
    class ShowUrl(val url: String): TaskDetailViewEvent()
}
