package ru.zensabex.ui.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Реализация фабрики по созданию [ViewModel].
 * Основное отличие - принимаем в качестве параметра в конструкторе
 * лямбду по созданию [ViewModel], а не класс, от которого
 * будет сгенерирован экземпляр [ViewModel].
 *
 * Несмотря на использование одного дженерика, [modelClass] всегда будет являться классом.
 * Дженирик класс приводится к [modelClass].
 *
 * @param T дженирик объекта, который будет создаваться через [creator].
 * @param creator лямбда по созданию [ViewModel].
 */
class BaseViewModelFactory<T>(private val creator: () -> T) : ViewModelProvider.Factory {

    /**
     * The class argument is ignored. Because T is erased, a creator that returns the wrong type
     * fails with ClassCastException where the caller uses the result, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return creator() as T
    }
}
