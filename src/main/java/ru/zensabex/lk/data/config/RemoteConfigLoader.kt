/*
 * Builds a RemoteConfig from the repository's key-value config by reading one key per field. Plain
 * keys are read with getBool or getStringOrNull. JSON-like keys are read with getModel as arrays,
 * then mapped to domain values. Unknown array entries are dropped. Only the showcase detail blocks
 * fall back to a caller-supplied default.
 */
package ru.zensabex.lk.data.config

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.data.editable_form.FieldId
import ru.zensabex.data.editable_form.builder.FormBuilder
import ru.zensabex.lk.domain.config.RemoteConfig
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlocksConfigId
import ru.zensabex.lk.domain.repository.ConfigRepository
import ru.zensabex.lk.presentation.showcase_detail.subviewmodels.ShowcaseDetailBlock

class RemoteConfigLoader(
    private val configRepository: ConfigRepository,
) {

    /**
     * Each call fetches the config again through the suspending repository. The passed config only
     * supplies the default for authShowcaseDetailBlocks, and all other fields come from the
     * fetched values.
     */
    suspend fun get(config: RemoteConfig): RemoteConfig {
        return configRepository.getConfig().internalGet(config)
    }

    private fun ConfigRepository.Config.internalGet(config: RemoteConfig): RemoteConfig {
        return RemoteConfig(
            digitalProfile = getBool("digitalProfile"),
            registrationWithoutPayment = getBool("registrationWithoutPayment"),
            autocompleteFieldsOnly = getAutocompleteFieldsOnly(),
            showcaseClientBlocksId = getShowcaseBlocksConfigId("showcaseClientBlocksId"),
            showRegistrationStory = getBool("showRegistrationStory"),
            commission = getCommissions(),
            authShowcaseDetailBlocks = getShowcaseDetailBlocks(
                key = "showcaseDetailAuthBlocks",
                default = config.authShowcaseDetailBlocks,
            ),
        )
    }

    /**
     * A missing "commission" key gives an empty list. Otherwise each CommissionDto is converted to
     * a triple of product id and two doubles.
     */
    private fun ConfigRepository.Config.getCommissions(): List<Triple<ProductId?, Double, Double>> =
        getModel("commission", Array<CommissionDto>::class.java)?.map { it.convert() }.orEmpty()

    private fun ConfigRepository.Config.getAutocompleteFieldsOnly(): List<FieldId> =
        getModel("dadataAddressFields", Array<String>::class.java).orEmpty().mapNotNull {
            // The match ignores case, so "City" and "CITY" both map to FID_ADDRESS_CITY. Unknown
            // names are skipped, and a missing key gives an empty list.
            when (it.lowercase()) {
                "region" -> FormBuilder.FID_ADDRESS_REGION
                "street" -> FormBuilder.FID_ADDRESS_STREET
                "area" -> FormBuilder.FID_ADDRESS_AREA
                "city" -> FormBuilder.FID_ADDRESS_CITY
                "settlement" -> FormBuilder.FID_ADDRESS_SETTLEMENT
                "house" -> FormBuilder.FID_ADDRESS_HOUSE
                else -> null
            }
        }

    private fun ConfigRepository.Config.getShowcaseDetailBlocks(
        key: String,
        default: List<ShowcaseDetailBlock>
    ): List<ShowcaseDetailBlock> {
        // The match is case-sensitive. For example, ["faq", "banner"] yields [Faq]. The default
        // applies only when getModel returns null. A present array whose entries are all unknown
        // yields an empty list, not the default.
        return getModel(key, Array<String>::class.java)?.mapNotNull {
            when (it) {
                "combo_product_switcher" -> ShowcaseDetailBlock.ComboProductSwitcher
                "replenish_banner" -> ShowcaseDetailBlock.ReplenishBanner
                "qual_banner" -> ShowcaseDetailBlock.Qualify
                "risk_profile" -> ShowcaseDetailBlock.RiskProfile
                "condition" -> ShowcaseDetailBlock.Condition
                "faq" -> ShowcaseDetailBlock.Faq
                "about" -> ShowcaseDetailBlock.AboutProductInfo
                "chart" -> ShowcaseDetailBlock.Chart
                "video" -> ShowcaseDetailBlock.Video
                "product_operations" -> ShowcaseDetailBlock.ProductOperations
                "iis_info" -> ShowcaseDetailBlock.IisBanner
                "manager" -> ShowcaseDetailBlock.ProductManager
                "yield_calculator" -> ShowcaseDetailBlock.Calculator
                "categories" -> ShowcaseDetailBlock.Categories
                "issuers" -> ShowcaseDetailBlock.Issuers
                else -> null
            }
        } ?: default
    }

    /**
     * The result is null when getStringOrNull returns null for the key. Otherwise the string is
     * wrapped in ShowcaseBlocksConfigId.
     */
    private fun ConfigRepository.Config.getShowcaseBlocksConfigId(key: String): ShowcaseBlocksConfigId? =
        getStringOrNull(key)?.let(::ShowcaseBlocksConfigId)
}
