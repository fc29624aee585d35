package ru.zensabex.presentation.base

import androidx.lifecycle.LiveData
import ru.zensabex.ui.common.common_error.ErrorAction

/**
 * Класс модели представления с компонентами
 */
abstract class ComponentViewModel<E : Any> : BaseViewModel<E>() {

    // компоненты
    private val components = mutableListOf<BaseViewModel<*>>()

    // видимость модальной загрузки: нулевой элемент - сама модель, далее - компоненты по порядку регистрации
    private val modalLoadingsVisibility = mutableListOf(false)


    /**
     * Обработчик нажатий на кнопку повторить
     *
     * @param action - действие, для которого была нажата кнопка повторить
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)

        for (model in components) {
            model.onRetryAction(action)
        }

    }

    /**
     * Обрабатывает удаление вью модели
     */
    override fun onCleared() {
        for (model in components) {
            model.onClear()
        }

        // Once cleared, components no longer receive retry actions.
        components.clear()

        super.onCleared()
    }

    /**
     * Регистрирует зависимую вью модель
     *
     * @param viewModel - вью модель
     * @param adapter - функция-адаптер из события вью модели в событие родительской вью модели
     */
    fun <T : Any> registerSubViewModel(viewModel: BaseViewModel<T>, adapter: (T) -> E) {
        // добавляем в список
        components.add(viewModel)

        // подключаем обозреваемые свойства
        observeErrors(viewModel.errorState)
        // Must follow the add: size then gives this component's slot, 1 for the first, since slot
        // 0 belongs to this model.
        observeModalDialog(viewModel.modalLoadingState, components.size)
        observeNotifications(viewModel.notificationLiveData)

        // перенаправляем события
        viewModel.viewEvents.observeForever {
            // The adapter maps each component event into this model's event type.
            adapter(it).post(true)
        }

        // вызываем событие регистрации
        viewModel.onRegistered()
    }

    /**
     * Регистрирует зависимую вью модель
     *
     * @param viewModel - вью модель
     */
    fun <T : E> registerSubViewModel(viewModel: BaseViewModel<T>) {
        registerSubViewModel(viewModel) { it }
    }

    /**
     * Обозреваем модальное отображение
     *
     * @param loadingState - статус модального отображения
     */
    private fun observeModalDialog(loadingState: LiveData<Boolean>, componentId: Int) {
        // Called with ids 1, 2, 3… in registration order, so each insert lands at the end of the
        // list.
        modalLoadingsVisibility.add(componentId, modalLoadingState.value ?: false)
        loadingState.observeForever { modalLoadingsVisibility[componentId] = it
            // Slot 0 follows this model's own progress jobs.
            modalLoadingsVisibility[0] = loadingCount.get() != 0
            // Modal loading stays shown while any slot, own or component, is true.
            mutableModalLoadingState.value = modalLoadingsVisibility.any { it }
        }

    }

    /**
     * Обозреваем оповещение
     *
     * @param notification - оповещение
     */
    private fun observeNotifications(notification: LiveData<Notification>) {
        notification.observeForever {
            notificationLiveData.postValue(it)
        }
    }


    /**
     * Обозреваем ошибки
     *
     * @param errors - информация об ошибках
     */
    private fun observeErrors(errors: LiveData<Set<ErrorAction>>) {
        errors.observeForever {
            // Component errors are merged into this model's set rather than replacing it.
            mutableErrorState.value = mutableErrorState.value + it
        }
    }
}
