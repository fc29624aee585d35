/*
 * Loads the investor's risk profile, plus the strategy's full product when the args carry a
 * strategy id, on an IO coroutine started at construction. It combines them into a
 * RiskProfileWarniingState exposed through viewState. A ShowcaseRiskInfo is included only when
 * that product states a required risk profile. Failures other than cancellation are logged and
 * shown as an error message.
 */
package ru.zensabex.lk.risk_profile.presentation.risk_profile.bottom

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.detail.FullAdsProduct
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.data.risk_profile.domain.repository.RiskProfileRepository
import ru.zensabex.lk.navigation.args.risk_profile.RiskProfileWarningArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.BaseViewModel.ErrorLogger
import ru.zensabex.presentation.utils.delegate

internal class RiskProfileWarningViewModel(
    private val args: RiskProfileWarningArgs,
    private val errorLoggerBuilder: ErrorLogger.Builder = get(ErrorLogger.Builder::class.java),
    private val riskProfileRepository: RiskProfileRepository = get(RiskProfileRepository::class.java),
    private val adsRepository: AdsRepository = get(AdsRepository::class.java)
) : BaseViewModel<Nothing>() {

    private val _viewState = MutableLiveData<RiskProfileWarniingState>()
    private var state by _viewState.delegate()
    val viewState: LiveData<RiskProfileWarniingState> = _viewState

    init {
        launchIO {
            runCatching {
                val profile = riskProfileRepository.getInvestorProfile()
                // With no strategy id the product stays null and no product request is made.
                val product = args.strategyId?.let { id ->
                    adsRepository.getFullAdsProduct(ProductId.strategy(id))
                }
                // Pairing lets onSuccess destructure both values; getRiskInfo runs inside
                // runCatching, so any exception it throws is handled like a failed load.
                profile to getRiskInfo(product)
            }.onSuccess { (profile, info) ->
                viewModelScope.launch(Dispatchers.Main) {
                    // Assigned on the Main dispatcher, not on the IO coroutine that fetched the
                    // data.
                    state = RiskProfileWarniingState(
                        investorRiskProfile = profile,
                        info = info
                    )
                }
            }.exceptionOrNull()?.let { t ->
                if (t !is CancellationException) {
                    logError(t)
                    viewModelScope.launch(Dispatchers.Main) { showErrorMessage() }
                }
            }
        }
    }

    override val logger: ErrorLogger
        get() = errorLoggerBuilder.build(vm = this)

    /**
     * Returns null when there is no strategy id, no product, or no riskProfileNecessity; for
     * example, a strategy whose product has a null necessity yields null info.
     */
    private fun getRiskInfo(showcase: FullAdsProduct?): ShowcaseRiskInfo? {
        return args.strategyId?.let { id ->
            showcase?.riskProfileNecessity?.let { necessity ->
                ShowcaseRiskInfo(
                    strategyId = id,
                    requiredProfileName = necessity.profileName,
                    productName = showcase.displayName
                )
            }
        }
    }

}
