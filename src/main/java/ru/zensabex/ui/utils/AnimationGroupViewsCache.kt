package ru.zensabex.ui.utils

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group

/**
 * Класс для анимации группы из [Group] с помощью [startSkeletonAnimation],
 * отчистки анимации - [clearAnimation].
 *
 * @param container родительский контейнер.
 */
class AnimationGroupViewsCache(
    private val container: ViewGroup,
) {

    /**
     * Массив вьюх из [Group].
     */
    private val views = mutableListOf<View>()

    /**
     * Метод для работы с экземпляры [Group], из которого будут
     * добавлены вьюхи для анимации.
     *
     * @param group конкретный экземпляр [Group] для обработки.
     */
    fun init(group: Group) {
        // Each call appends the views that this group references, looked up by id in container.
        // Nothing is ever removed, so calling it again for the same group adds those views a
        // second time.
        views.addAll(group.referencedIds.map { container.findViewById(it) })
    }

    /**
     * Команда на анимацию вьюх скелетона.
     */
    fun startGroupSkeletonAnimation() {
        // Every view gets the same cached Animation instance from startSkeletonAnimation.
        views.forEach { it.startSkeletonAnimation() }
    }

    /**
     * Метод для остановки анимации скелетона из [Group].
     */
    fun clearAnimation() {
        views.forEach { it.clearAnimation() }
    }
}
