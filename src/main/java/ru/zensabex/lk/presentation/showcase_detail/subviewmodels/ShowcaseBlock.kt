/*
 * Gives each showcase detail block its own loading lifecycle, published as a StateFlow of a
 * loading state paired with the block state. A subclass supplies getData, and it can call
 * getProduct to fetch the full product for its id. load() runs getData and publishes the outcome.
 * Failures are sent through an error logger that is created on the given scope.
 */
package ru.zensabex.lk.presentation.showcase_detail.subviewmodels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.detail.FullAdsProduct
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.lk.presentation.showcase_detail.subviewmodels.ShowcaseDetailBlockManager.LoadingState
import ru.zensabex.presentation.base.BaseViewModel

/**
 * Базовый класс для вьюмоделей отдельных блоков контента
 */
internal abstract class ShowcaseBlock<State : ShowcaseDetailBlockState?>(
    protected val id: ProductId,
    private val scope: CoroutineScope,
    private val adsRepository: AdsRepository = KoinJavaComponent.get(AdsRepository::class.java),
) {

    /**
     * The flow starts as Loading with no block state, so observers see loading even before the
     * first load call.
     */
    private val _state: MutableStateFlow<Pair<LoadingState, State?>> =
        MutableStateFlow(LoadingState.Loading to null)

    /**
     * 1. Состояние загрузки
     * 2. Состояние блока (если готово)
     */
    val state: StateFlow<Pair<LoadingState, State?>> = _state

    // Логгер создаётся заново при каждом обращении
    private val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger(scope)

    /**
     * A null return still counts as success, and load publishes Loaded with a null block state.
     */
    protected abstract suspend fun getData(): State?

    protected suspend fun getProduct(): FullAdsProduct =
        adsRepository.getFullAdsProduct(id)

    /**
     * Загрузить блок
     * */
    suspend fun load() {
        // Resetting to Loading first clears any earlier block state or error while getData runs.
        _state.value = LoadingState.Loading to null
        runCatching { getData() }
            .onFailure { error ->
                logError(error)
                _state.value = LoadingState.Error to null
            }
            .onSuccess { blockState ->
                _state.value = LoadingState.Loaded to blockState
            }
    }

    /**
     * This is true only after a failed load, and it stays true until the next load resets the
     * state to Loading.
     */
    fun hasError(): Boolean =
        _state.value.first == LoadingState.Error

    protected fun logError(error: Throwable) {
        logger.log(error, null)
    }
}
