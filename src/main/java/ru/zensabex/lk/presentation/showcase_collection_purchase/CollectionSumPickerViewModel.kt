/*
 * Holds the state of a screen where the user splits an investment amount across a collection's
 * products. Creating the object, or retrying after an error, loads the order, the products with
 * unsigned documents and a documents-required flag on a background coroutine, then builds the view
 * state on the main thread. Edits change per-product values or spread a total across all products,
 * and onEditFinish clamps the values into range. The invest button checks every product against
 * the minimum, then hands the order with its current amounts to the next-step interactor, which
 * chooses the screen to show. Attached files and a replacement order are kept in fields and
 * trigger that same routing again.
 */
package ru.zensabex.lk.presentation.showcase_collection_purchase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.document.DocumentsType
import ru.zensabex.core.domain.model.file.PassportFiles
import ru.zensabex.core.domain.model.news.ShortCollection
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.registration.ClientOrder
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.analytics.flow.NewsAnalyticsFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.GetClientBuyInfoInteractor
import ru.zensabex.lk.domain.interactor.collections.GetCollectionNextStepInteractor
import ru.zensabex.lk.domain.interactor.collections.GetCollectionOrderInteractor
import ru.zensabex.lk.navigation.args.CollectionSumPickerArgs
import ru.zensabex.lk.util.Quadruple
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction
import ru.zensabex.ui.getAcquiringMaxAmount
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.ceil

/**
 * Each dependency except args falls back to a Koin lookup when it is not passed in; args supplies
 * the collection and source used both for loading and for routing.
 */
class CollectionSumPickerViewModel(
    private val args: CollectionSumPickerArgs,
    private val analytics: NewsAnalyticsFlow = KoinJavaComponent.get(
        NewsAnalyticsFlow::class.java
    ),
    private val getCollectionNextStepInteractor: GetCollectionNextStepInteractor =
        KoinJavaComponent.get(GetCollectionNextStepInteractor::class.java),
    private val getCollectionOrderInteractor: GetCollectionOrderInteractor =
        KoinJavaComponent.get(GetCollectionOrderInteractor::class.java),
    private val getClientBuyInfoInteractor: GetClientBuyInfoInteractor =
        KoinJavaComponent.get(GetClientBuyInfoInteractor::class.java),
) : BaseViewModel<CollectionSumPickerViewEvent>() {

    override val logger: ErrorLogger
        get() = createErrorLogger()

    /**
     * Stays null until onFilesAttached runs; it is then passed to every later routing call and to
     * the requisites screen.
     */
    private var files: PassportFiles? = null
    /**
     * Filled by load or onNewOrder; its item amounts are replaced with the on-screen values only
     * in the copy sent for routing, never in this field.
     */
    private var order: ClientOrder.Collection? = null
    /**
     * Stays empty until load succeeds.
     */
    private var unsignedProducts: Set<ProductId> = emptySet()

    private val _viewState: MutableLiveData<CollectionSumPickerViewState> = MutableLiveData()
    val viewState: LiveData<CollectionSumPickerViewState> = _viewState
    private var state by _viewState.delegate()

    /**
     * Loading starts at construction, so progress is shown before the screen sends any input.
     */
    init {
        load()
    }

    /**
     * A retry repeats the whole load, including both interactor calls.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        load()
    }

    /**
     * Only the product whose identifier matches changes, and no limits are applied here;
     * onEditFinish does the clamping.
     */
    fun onChangeSum(id: ProductId, newValue: Double) {
        state = state.copy(
            collectionProducts = state.collectionProducts.map { product ->
                if (product.product.identifier == id)
                    product.copy(value = newValue) else
                    product
            }
        )
    }

    fun onGeneralSumChange(sum: Double) {
        state = state.copy(
            collectionProducts = setSumForProducts(
                products = state.collectionProducts,
                sum = sum,
            )
        )
    }

    /**
     * Splits the total in order: each product except the last gets its fair share of what remains,
     * rounded up, and the last takes the rest. For 1000 over three products: 1000/3 rounds up to
     * 334, leaving 666; 666/2 is 333, leaving 333; the last gets 333. The parts always add up to
     * the input, but rounding up can leave the last product less than the others.
     */
    private fun setSumForProducts(
        products: List<CollectionPresentProduct>,
        sum: Double,
    ): List<CollectionPresentProduct> {
        var sum = sum
        return products.mapIndexed { i, product ->
            val sumAmount = sum / (products.size - i)
            val amount = if (i == products.size - 1) sum else ceil(sumAmount)
            sum -= amount
            product.copy(value = amount)
        }
    }

    fun onDisclaimerClicked() {
        post(
            event = CollectionSumPickerViewEvent.ShowDisclaimer(
                disclaimerId = DisclaimerId.ShowcaseCollectionPurchase(
                    ads = state.collectionProducts.map { it.product }
                ),
            ),
        )
    }

    /**
     * Returns without analytics or routing when no state has been published yet.
     */
    fun onActionBtnClick() {
        val value = viewState.value ?: return
        analytics.onCollectionAmountScreenInvestClick(
            collection = value.collection,
            products = value.collectionProducts.map { it.product }
        )
        // The first product under the minimum posts a single error and stops the flow, so routing
        // only happens when every product meets the minimum.
        value.collectionProducts.forEach { product ->
            if (product.value < value.minSumForProduct) {
                post(
                    event = CollectionSumPickerViewEvent.ShowSumError(
                        minSum = value.minSumForProduct,
                        resId = R.string.collection_recommendation_sum,
                    )
                )
                return
            }
        }
        onClientConfirmationClick(args)
    }

    private fun onClientConfirmationClick(args: CollectionSumPickerArgs) {
        // Each order item takes the amount currently entered for its identifier; a null order
        // gives a null orderState.
        val orderState = order?.copy(
            orderItems = order?.orderItems.orEmpty().map { item ->
                item.copy(money = state.getAmountById(item.identifier))
            }
        )
        when (val intRes = getCollectionNextStepInteractor(
            args.collection,
            unsignedProducts,
            false,
            orderState,
            args.source,
            state.docsRequired,
            files
        )) {
            is GetCollectionNextStepInteractor.NextStep.ShowRequisitesInput -> {
                post(CollectionSumPickerViewEvent.ShowRequisitesInput(args.collection, files))
            }
            is GetCollectionNextStepInteractor.NextStep.ShowPayment -> {
                post(CollectionSumPickerViewEvent.Payment(order = intRes.order))
            }
            is GetCollectionNextStepInteractor.NextStep.MultiCurrencyPayment -> {
                post(CollectionSumPickerViewEvent.Payment(order = intRes.order))
            }
            is GetCollectionNextStepInteractor.NextStep.ShowOtp -> {
                post(CollectionSumPickerViewEvent.Otp(intRes.secureAction))
            }
            is GetCollectionNextStepInteractor.NextStep.ShowAttachDocuments -> {
                post(CollectionSumPickerViewEvent.ShowAttachDocuments(DocumentsType.Collection))
            }
        }
    }

    /**
     * Attached files are stored first, so the routing that follows and every later routing call
     * see them.
     */
    fun onFilesAttached(files: PassportFiles) {
        this.files = files
        onClientConfirmationClick(args)
    }

    /**
     * Replacing the order and routing again makes the new order's items carry the amounts
     * currently entered.
     */
    fun onNewOrder(order: ClientOrder.Collection) {
        this.order = order
        onClientConfirmationClick(args)
    }

    private fun load(): Job = launchIO(showProgress = true) {
        runCatching {
            // The two interactor calls run one after the other on the background coroutine, and a
            // failure in either one skips the other and goes to onFailure.
            val (order, unsignedDocuments) = getCollectionOrderInteractor(args.collection, args.source)
            val docsRequired = getClientBuyInfoInteractor(args.collection.products)
            Quadruple(args.collection, order, unsignedDocuments, docsRequired)
        }.onSuccess { (collection, order, unsignedDocuments, docsRequired) ->
            viewModelScope.launch(Dispatchers.Main) {
                this@CollectionSumPickerViewModel.order = order
                this@CollectionSumPickerViewModel.unsignedProducts = unsignedDocuments
                onProductLoaded(collection, docsRequired)
            }
        }.onFailure {
            // Cancellation ends quietly, with no log and no error action.
            if (it is CancellationException) return@launchIO
            logError(it)
            viewModelScope.launch(Dispatchers.Main) {
                // The error action gives the user a retry, which comes back through onRetryAction.
                addErrorAction(SimpleErrorAction)
            }
        }
    }

    /**
     * The minimum total is the collection's recommended minimum when it is present; otherwise it
     * is the largest per-product minimum times the product count, so 5000 over 3 products gives
     * 15000. Every product starts with an equal share of the recommended total.
     */
    internal fun onProductLoaded(collection: ShortCollection, docsRequired: Boolean) {
        val products = collection.products
        analytics.onCollectionAmountScreenShow(collection, products)
        val recommendTotalAmount = collection.recommendTotalAmount
        val maxProductMinAmount = collection.maxProductMinAmount
        val minSum = collection.minRecommendedValue
            ?: (maxProductMinAmount * products.size)
        val maxSum = LL.getAcquiringMaxAmount().amount
        state = CollectionSumPickerViewState(
            collection = collection,
            collectionProducts = products.map { product ->
                CollectionPresentProduct(product, recommendTotalAmount / products.size)
            },
            maxSum = maxSum,
            // One product may take what the total leaves once every other product has its minimum.
            singleProductMaxAmount = maxSum - maxProductMinAmount * (products.size - 1),
            docsRequired = docsRequired,
            minSum = minSum,
            minSumForProduct = maxProductMinAmount,
            seekBarValues = createProgress(minSum.toInt())
        )
    }

    /**
     * Builds slider stops from minSum up to ten million, with the step growing as the amounts
     * grow. The range that contains minSum is chosen first, and later ranges start at their lower
     * bound. Each range stops before its upper bound, so shared bounds appear only once, and the
     * final top value is added at the end. For minSum 7500: 7500, 8500, 9500, then 10000 and 15000
     * up to 95000, then 100000 in steps of 10000, and so on up to 10000000.
     */
    private fun createProgress(minSum: Int): List<Int> {
        val res = mutableListOf<Int>()
        val steps = listOf(
            (0..1_000) to 100,
            (1_000..10_000) to 1_000,
            (10_000..100_000) to 5_000,
            (100_000..200_000) to 10_000,
            (200_000..1_000_000) to 50_000,
            (1_000_000..10_000_000) to 500_000,
        )
        val index = steps.indexOfFirst { minSum in it.first }
        val subSteps = steps.subList(index, steps.size)
        subSteps.forEachIndexed { index, pair ->
            var iteration = if (index == 0) minSum else pair.first.first
            val max = pair.first.last
            val step = pair.second
            while (iteration < max) {
                res.add(iteration)
                iteration += step
            }
        }

        res.add(subSteps.last().first.last)
        return res
    }

    /**
     * Each product below the minimum posts its own error, so several errors can be posted at once.
     * Every value is then kept between the per-product minimum and singleProductMaxAmount.
     */
    fun onEditFinish() {
        _viewState.value ?: return

        val newProducts = state.collectionProducts.map {
            if (it.value < state.minSumForProduct) {
                post(
                    CollectionSumPickerViewEvent.ShowSumError(
                        minSum = state.minSumForProduct,
                        resId = R.string.collection_recommendation_sum,
                    )
                )
            }
            it.copy(value = it.value.coerceAtLeast(state.minSumForProduct).coerceAtMost(state.singleProductMaxAmount))
        }
        state = state.copy(collectionProducts = newProducts)
        val sum = state.currentSum.amount
        val maxSum = state.maxSum
        val minSum = state.minSum

        // When the total still falls outside the allowed range, the clamped total is spread again
        // through onGeneralSumChange, and that replaces the values clamped per product above.
        if (sum !in minSum..maxSum) {
            val newSum = sum.coerceAtLeast(state.minSum).coerceAtMost(state.maxSum)
            onGeneralSumChange(newSum)
        }
    }
}
