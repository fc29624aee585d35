package ru.zensabex.lk.education.presentation.lessons

import ru.zensabex.ui.common.common_error.ErrorAction

/**Запрос на получение списка уроков
 * Используется как ErrorAction
 */
object GetLessons : ErrorAction
