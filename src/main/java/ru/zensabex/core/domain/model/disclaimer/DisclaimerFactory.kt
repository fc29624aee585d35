/*
 * Chooses which disclaimer codes a screen or flow shows, keyed by a DisclaimerId subtype.
 * getDisclaimerCodes is the only public entry; it dispatches each subtype either to a fixed
 * DisclaimerCodes list or to a private helper that branches on EnlargedType flags, ProductId, or
 * the DisclaimerProducts carried by the id. Helpers that take products route through filtered,
 * which keeps a code only if its CodeType matches what those products contain. Some results also
 * carry processors (RequisiteProcessor, SortPostProcessor, FundRulesProcessor,
 * WithAdditionTextProcessor) or a fund pair. The class holds no state, so calls are independent
 * and need no order.
 */
package ru.zensabex.core.domain.model.disclaimer

import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.StrategyId

class DisclaimerFactory {

    /**
     * Returns a new DisclaimerCodes for each call. Arguments such as ids, type, text or codes are
     * read from the specific subtype, so each branch can only use data that subtype exposes.
     */
    fun getDisclaimerCodes(id: DisclaimerId): DisclaimerCodes {
        // The when is used as an expression with is-checks and no else branch, so the compiler
        // requires it to cover every DisclaimerId subtype. Adding a subtype breaks the build until
        // a branch is added here.
        return when (id) {
            is DisclaimerId.ShowcaseDetail -> getForShowcaseDetail(id)
            is DisclaimerId.FinalProducts -> DisclaimerCodes(DisclaimerCode.LicenseCompanyAsset, DisclaimerCode.AboutAk, DisclaimerCode.MfReg)
            is DisclaimerId.SelectHorizon -> DisclaimerCodes(DisclaimerCode.LicenseCompanyAsset, DisclaimerCode.AboutAk, DisclaimerCode.AmStandYield)
            is DisclaimerId.Showcase -> getForShowcase()
            is DisclaimerId.Otp -> getForOtp(id.type)
            is DisclaimerId.Resident -> DisclaimerCodes(DisclaimerCode.UsaResident)
            is DisclaimerId.ChangePersonData -> DisclaimerCodes(DisclaimerCode.LicenseCompanyAsset)
            is DisclaimerId.ClientAdsBuyRequest -> filtered(id.ids, DisclaimerCode.AcqCnf, DisclaimerCode.MfAcqCmsn, DisclaimerCode.MfReqClient, DisclaimerCode.AmPurchaseCnt)
            is DisclaimerId.ClientAdsBuyRequests -> getForClientAdsBuy(id.firstProductType, id.ids)
            is DisclaimerId.AdsBuyRequest -> getForAdsBuyRequest(id.type)
            is DisclaimerId.BuyOrReplenish -> getForBuyOrReplenish(id)
            is DisclaimerId.SbpCommission -> getForSbpCommission(id)
            is DisclaimerId.RegPurchaseAmountScreen -> DisclaimerCodes(DisclaimerCode.AcqCnf, DisclaimerCode.MfAcqCmsn, processor = RequisiteProcessor)
            is DisclaimerId.ClientProductDetail -> getForClientProductDetail(id.identifier)
            is DisclaimerId.MainScreen -> getForMainScreen(id.ids, id.onlinePosition)
            is DisclaimerId.MainScreenV2 -> getForMainScreenV2()
            is DisclaimerId.GuestBuySuccess -> getForGuestBuySuccess(id.type, id.isAdditionalOffer)
            is DisclaimerId.GuestPacketBuySuccess -> filtered(id.ids, DisclaimerCode.LicenseCompanyAsset, DisclaimerCode.MfReg)
            is DisclaimerId.SignDocument -> DisclaimerCodes(DisclaimerCode.LicenseCompanyAsset)
            is DisclaimerId.FundExchangeDestPicker -> DisclaimerCodes(DisclaimerCode.LicenseCompany, DisclaimerCode.MfReg, DisclaimerCode.MfYield, DisclaimerCode.MfExchangeShare)
            is DisclaimerId.ExchangeConfirmation -> getForExchangeConfirmation()
            is DisclaimerId.ExchangeOtp -> getForExchangeOtp(id.sourceFundId, id.destFundId)
            is DisclaimerId.ExchangeSuccess -> DisclaimerCodes(DisclaimerCode.LicenseCompany, DisclaimerCode.MfYield, DisclaimerCode.MfReg)
            is DisclaimerId.BuySuccess -> filtered(id.ids, DisclaimerCode.LicenseCompanyAsset, DisclaimerCode.MfReg)
            is DisclaimerId.SaleSelectCount -> DisclaimerCodes(DisclaimerCode.LicenseCompany, DisclaimerCode.MfReg, DisclaimerCode.MfYield)
            is DisclaimerId.SaleConfirm -> getForSaleConfirm(id.type)
            is DisclaimerId.SaleOtp -> getForSaleOtp(id.type)
            is DisclaimerId.SaleSuccess -> getForSaleSuccess(id.type)
            is DisclaimerId.AccessRecovery -> DisclaimerCodes(DisclaimerCode.LicenseCompany, DisclaimerCode.MfReg, DisclaimerCode.MfYield, DisclaimerCode.MfSellShare)
            is DisclaimerId.Autopayment -> getForAutopayment()
            is DisclaimerId.SaleSelectCountContractFull -> DisclaimerCodes(DisclaimerCode.AmIismbFullRepayment)
            is DisclaimerId.ShowcaseCollectionPurchase -> getForShowcaseCollectionPurchase(id.ids)
            is DisclaimerId.MotivationDetail -> getMotivationDetail()
            is DisclaimerId.RiskProfile -> getRiskProfile(id)
            is DisclaimerId.RiskProfileResult -> DisclaimerCodes(WithAdditionTextProcessor(id.text))
            is DisclaimerId.RiskProfileSuccess -> DisclaimerCodes(DisclaimerCode.LicenseCompanyAsset)
            is DisclaimerId.RiskProfileIntro -> DisclaimerCodes(DisclaimerCode.RiskProfIntro)
            is DisclaimerId.RiskProfileCommon -> getRiskCommonDisclaimer()
            is DisclaimerId.QualificationIntro -> DisclaimerCodes(WithAdditionTextProcessor(id.text))
            is DisclaimerId.QualificationSuccess -> DisclaimerCodes(DisclaimerCode.LicenseCompanyAsset)
            is DisclaimerId.QualificationOtp -> DisclaimerCodes(DisclaimerCode.KvalKod)
            is DisclaimerId.DuExchangeDestPicker -> DisclaimerCodes(DisclaimerCode.LicenseCompanyAsset, DisclaimerCode.AmStandYield)
            is DisclaimerId.DuExchangeConfirmation -> DisclaimerCodes(DisclaimerCode.LicenseCompanyAsset, DisclaimerCode.AmStandYield)
            is DisclaimerId.DuExchangeOtp -> DisclaimerCodes(DisclaimerCode.IisSignChange)
            is DisclaimerId.DuExchangeSuccess -> DisclaimerCodes(DisclaimerCode.LicenseCompany)
            is DisclaimerId.News -> DisclaimerCodes(id.codes)
            is DisclaimerId.CollectionsPaymentMethods -> getCollectionsPaymentMethods(id.hasDuWithCommission)
            is DisclaimerId.TaxDeduction -> DisclaimerCodes(listOf(DisclaimerCode.TaxDeduction))
            is DisclaimerId.CollectionPurchase -> filtered(id.ids, DisclaimerCode.AcqCnf, DisclaimerCode.MfPurchaseCnf, DisclaimerCode.AmPurchaseCnf)
            is DisclaimerId.ClientOfferDetail -> getForClientOfferDetail(id.ids)
            is DisclaimerId.ClientAdditionalPurchase -> DisclaimerCodes(DisclaimerCode.LicenseCompany, DisclaimerCode.MfYield, DisclaimerCode.MfReg, DisclaimerCode.AmStandYield)
            is DisclaimerId.ABAccountAgreement -> DisclaimerCodes()
            is DisclaimerId.Ipo -> DisclaimerCodes(DisclaimerCode.Ipo)
            is DisclaimerId.DfaAgreement -> DisclaimerCodes()
            is DisclaimerId.ProNotice -> DisclaimerCodes()
        }
    }

    /**
     * With a commission, yields AcqCnf and MfAcqCmsn; without one, only AcqIismbCnf. The codes are
     * wrapped in a list, unlike the vararg-style constructor calls elsewhere.
     */
    private fun getCollectionsPaymentMethods(hasDuWithCommission: Boolean): DisclaimerCodes {
        return if (hasDuWithCommission) {
            DisclaimerCodes(listOf(DisclaimerCode.AcqCnf, DisclaimerCode.MfAcqCmsn))
        } else {
            DisclaimerCodes(listOf(DisclaimerCode.AcqIismbCnf))
        }
    }

    /**
     * Fixed set with no product filtering, so AmT0BloombergInfo appears regardless of the client's
     * holdings.
     */
    private fun getMotivationDetail(): DisclaimerCodes {
        return DisclaimerCodes(
            DisclaimerCode.AmT0BloombergInfo,
            DisclaimerCode.LicenseCompanyAsset,
            DisclaimerCode.MfYield,
            DisclaimerCode.MfReg,
            DisclaimerCode.MfPurchaseShare
        )
    }

    /**
     * Picks exactly one code: RiskProfKval when the id is flagged qualified, otherwise
     * RiskProfRegular.
     */
    private fun getRiskProfile(id: DisclaimerId.RiskProfile): DisclaimerCodes {
        return DisclaimerCodes(if (id.qualified) DisclaimerCode.RiskProfKval else DisclaimerCode.RiskProfRegular)
    }

    /**
     * The SortPostProcessor gets an explicit order equal to the constructor order. Changing one
     * list without the other changes the shown order.
     */
    private fun getForAutopayment() = DisclaimerCodes(
        DisclaimerCode.MfAcqCmsn,
        DisclaimerCode.AcqCnf,
        DisclaimerCode.LicenseCompanyAsset,
        processor = SortPostProcessor(
            listOf(
                DisclaimerCode.MfAcqCmsn,
                DisclaimerCode.AcqCnf,
                DisclaimerCode.LicenseCompanyAsset
            )
        )
    )

    private fun getRiskCommonDisclaimer(): DisclaimerCodes {
        return DisclaimerCodes(
            DisclaimerCode.RiskProfileCommon
        )
    }

    /**
     * Checks run in order. isAdditionalOffer wins over any type, so an additional offer of a
     * MyCapital product still gets the four-code set.
     */
    private fun getForGuestBuySuccess(type: EnlargedType, isAdditionalOffer: Boolean): DisclaimerCodes {
        return if (isAdditionalOffer) {
            DisclaimerCodes(
                DisclaimerCode.LicenseAsset,
                DisclaimerCode.MfReg,
                DisclaimerCode.MfYield,
                DisclaimerCode.AmStandYield
            )
        } else if (type.isMyCapital) {
            DisclaimerCodes(DisclaimerCode.LicenseCompanyAsset)
        } else {
            // For a non-PIF type the second argument is null instead of MfReg, so only
            // LicenseAsset is requested.
            DisclaimerCodes(DisclaimerCode.LicenseAsset, if (type.isPif) DisclaimerCode.MfReg else null)
        }
    }

    private fun getForExchangeConfirmation(): DisclaimerCodes {
        return DisclaimerCodes(
            DisclaimerCode.LicenseCompany,
            DisclaimerCode.MfReg,
            DisclaimerCode.MfYield,
            DisclaimerCode.MfExchangeShare,
            DisclaimerCode.MfReqClient
        )
    }

    /**
     * DU sales get a single repayment confirmation code. Every other type gets the five fund codes
     * ending in MfReqClient.
     */
    private fun getForSaleConfirm(type: EnlargedType): DisclaimerCodes {
        return if (type.isDu) {
            DisclaimerCodes(DisclaimerCode.AmRepaymentCnf)
        } else {
            DisclaimerCodes(
                DisclaimerCode.LicenseCompany,
                DisclaimerCode.MfReg,
                DisclaimerCode.MfYield,
                DisclaimerCode.MfSellShare,
                DisclaimerCode.MfReqClient
            )
        }
    }

    /**
     * Passes both LicenseCompanyAsset and LicenseAsset plus fund and strategy codes to filtered,
     * so which of them survive depends on each code's CodeType and on the products in id.
     */
    private fun getForShowcaseCollectionPurchase(id: DisclaimerProducts): DisclaimerCodes {
        return filtered(
            id,
            DisclaimerCode.LicenseCompanyAsset,
            DisclaimerCode.LicenseAsset,
            DisclaimerCode.MfPurchaseShare,
            DisclaimerCode.MfTaxRelief,
            DisclaimerCode.MfReg,
            DisclaimerCode.MfYield,
            DisclaimerCode.AmStandYield
        )
    }

    /**
     * Same DU / non-DU split as the confirm and OTP steps. Here DU gets LicenseCompanyAsset, and
     * the rest get the fund sale set without MfReqClient.
     */
    private fun getForSaleSuccess(type: EnlargedType): DisclaimerCodes {
        return when {
            type.isDu -> {
                DisclaimerCodes(DisclaimerCode.LicenseCompanyAsset)
            }
            else -> DisclaimerCodes(
                DisclaimerCode.LicenseCompany,
                DisclaimerCode.MfReg,
                DisclaimerCode.MfYield,
                DisclaimerCode.MfSellShare
            )
        }
    }

    /**
     * The OTP step for DU asks for the full-repayment signing code. Other types get a company
     * license plus the fund sell confirmation.
     */
    private fun getForSaleOtp(type: EnlargedType): DisclaimerCodes {
        return if (type.isDu) {
            DisclaimerCodes(DisclaimerCode.AmFullRepaymentSign)
        } else {
            DisclaimerCodes(DisclaimerCode.LicenseCompany, DisclaimerCode.MfSellCnf)
        }
    }

    /**
     * The source and destination fund ids travel with the code as a Pair in that order, so
     * swapping the arguments swaps them in the result.
     */
    private fun getForExchangeOtp(sourceFundId: FundId, destFundId: FundId): DisclaimerCodes {
        return DisclaimerCodes(
            listOf(DisclaimerCode.MfExchangeDesc),
            Pair(sourceFundId, destFundId)
        )
    }

    /**
     * When onlinePosition is null, a null entry takes AmT0BloombergInfo's place, and filtered
     * drops it through filterNotNull. The remaining codes are then kept or dropped by product
     * type.
     */
    private fun getForMainScreen(products: DisclaimerProducts, onlinePosition: LocalDate?): DisclaimerCodes {
        return filtered(
            products,
            DisclaimerCode.LicenseCompanyAsset,
            if (onlinePosition != null) DisclaimerCode.AmT0BloombergInfo else null,
            DisclaimerCode.MfReg,
            DisclaimerCode.MfYield,
            DisclaimerCode.MfPurchaseShare,
            DisclaimerCode.AmStandYield
        )
    }

    /**
     * Unlike getForMainScreen, this version takes no products or date and returns all five codes
     * unfiltered.
     */
    private fun getForMainScreenV2(): DisclaimerCodes {
        return DisclaimerCodes(
            DisclaimerCode.MfReg,
            DisclaimerCode.MfPurchaseShare,
            DisclaimerCode.AmStandYield,
            DisclaimerCode.AmT0BloombergInfo,
            DisclaimerCode.LicenseCompanyAsset
        )
    }

    /**
     * A strategy product gets asset license, Bloomberg info and standard yield codes. Any other
     * ProductId gets company license and fund yield, registration and purchase-share codes.
     */
    private fun getForClientProductDetail(products: ProductId): DisclaimerCodes {
        return when {
            products.isStrategy -> DisclaimerCodes(
                DisclaimerCode.LicenseAsset,
                DisclaimerCode.AmT0BloombergInfo,
                DisclaimerCode.AmStandYield
            )
            else -> DisclaimerCodes(
                DisclaimerCode.LicenseCompany,
                DisclaimerCode.MfYield,
                DisclaimerCode.MfReg,
                DisclaimerCode.MfPurchaseShare
            )
        }
    }

    /**
     * Both conditions are required. For example, a strategy purchase with hasCommission false, or
     * a commission with no strategy in ids, falls to AcqIismbCnf alone. Both branches attach
     * RequisiteProcessor.
     */
    private fun getForBuyOrReplenish(id: DisclaimerId.BuyOrReplenish): DisclaimerCodes {
        return when {
            id.ids.hasStrategy && id.hasCommission -> DisclaimerCodes(
                listOf(
                    DisclaimerCode.AcqCnf,
                    DisclaimerCode.MfAcqCmsn
                ),
                processors = setOf(RequisiteProcessor)
            )
            else -> DisclaimerCodes(
                listOf(DisclaimerCode.AcqIismbCnf),
                processors = setOf(RequisiteProcessor)
            )
        }
    }

    /**
     * Always returns one code, chosen by hasSbpCommission, with RequisiteProcessor attached.
     */
    private fun getForSbpCommission(id: DisclaimerId.SbpCommission): DisclaimerCodes {
        return DisclaimerCodes(
            listOf(
                if (id.hasSbpCommission) DisclaimerCode.SbpWithCommission else DisclaimerCode.SbpWithoutCommission
            ),
            processors = setOf(RequisiteProcessor)
        )
    }

    private fun getForShowcaseDetail(detail: DisclaimerId.ShowcaseDetail): DisclaimerCodes {
        return when {
            // MyCapital types get the short three-code set only when requisitesOnly is false. With
            // requisitesOnly true, a MyCapital type falls through to the general branch below.
            !detail.requisitesOnly && detail.type.isMyCapital -> DisclaimerCodes(
                DisclaimerCode.LicenseCompanyAsset,
                DisclaimerCode.AboutAk,
                DisclaimerCode.AmStandYield
            )
            else -> {
                // PIF types add four fund codes. Other types add none here.
                val yieldDisclaimers = if (detail.type.isPif) {
                    listOf(
                        DisclaimerCode.MfYield,
                        DisclaimerCode.MfReg,
                        DisclaimerCode.MfPurchaseShare,
                        DisclaimerCode.MfTaxRelief
                    )
                } else {
                    emptyList()
                }
                // This particular strategy gets the S&P 500 disclaimer instead of the standard yield one
                val benchmarkDisclaimers = if (detail.id.strategyId == StrategyId(2842336)) {
                    // This check comes before the isPif check, so a matching strategy gets
                    // AmSAndP500 even when its type is PIF. Non-matching PIF types get no
                    // benchmark code.
                    listOf(DisclaimerCode.AmSAndP500)
                } else if (!detail.type.isPif) {
                    listOf(DisclaimerCode.AmStandYield)
                } else {
                    emptyList()
                }
                // Example: a non-matching PIF yields LicenseCompanyAsset, MfYield, MfReg,
                // MfPurchaseShare, MfTaxRelief. A non-matching non-PIF yields LicenseAsset and
                // AmStandYield.
                val licenseDisclaimer = if (detail.type.isPif) {
                    DisclaimerCode.LicenseCompanyAsset
                } else {
                    DisclaimerCode.LicenseAsset
                }
                // The license code is placed first before sorting. SortPostProcessor here has no
                // explicit order, unlike getForAutopayment. FundRulesProcessor receives the id's
                // ruleUrl.
                DisclaimerCodes(
                    listOf(licenseDisclaimer) + yieldDisclaimers + benchmarkDisclaimers,
                    processors = setOf(
                        SortPostProcessor(),
                        FundRulesProcessor(detail.ruleUrl)
                    )
                )
            }
        }
    }

    /**
     * Returns the full showcase set, including both AmStandYield and AmSAndP500, with no product
     * filtering, and hands it to a default SortPostProcessor.
     */
    private fun getForShowcase(): DisclaimerCodes {
        return DisclaimerCodes(
            listOfNotNull(
                DisclaimerCode.RoboPif,
                DisclaimerCode.LicenseCompanyAsset,
                DisclaimerCode.MfReg,
                DisclaimerCode.MfPurchaseShare,
                DisclaimerCode.MfYield,
                DisclaimerCode.AmStandYield,
                DisclaimerCode.AmSAndP500
            ),
            processors = setOf(SortPostProcessor())
        )
    }

    private fun getForOtp(type: EnlargedType): DisclaimerCodes {
        return when {
            // isLinked is tested before isMyCapital, so a type with both flags gets the BPIF
            // purchase confirmation, not the DU one.
            type.isLinked -> DisclaimerCodes(
                DisclaimerCode.AcqIismbCnf,
                DisclaimerCode.AmBpifPurchaseCnf
            )
            type.isMyCapital -> DisclaimerCodes(
                DisclaimerCode.AcqIismbCnf,
                DisclaimerCode.AmDuPurchaseCnf
            )
            else -> DisclaimerCodes(
                DisclaimerCode.AcqCnf,
                DisclaimerCode.MfPurchaseCnf,
                DisclaimerCode.AmPurchaseCnf
            )
        }
    }

    /**
     * Holds the same four codes as the ClientAdsBuyRequest branch in getDisclaimerCodes, passed
     * through filtered.
     */
    private fun getForClientAdsBuy(id: DisclaimerProducts): DisclaimerCodes {
        return filtered(id, DisclaimerCode.AcqCnf, DisclaimerCode.MfAcqCmsn, DisclaimerCode.MfReqClient, DisclaimerCode.AmPurchaseCnt)
    }

    /**
     * MyCapital as the first product type bypasses product filtering and returns two fixed codes.
     * Otherwise it delegates to the single-argument overload, which filters by the products.
     */
    private fun getForClientAdsBuy(firstProductType: EnlargedType, id: DisclaimerProducts): DisclaimerCodes {
        return when {
            firstProductType.isMyCapital -> DisclaimerCodes(
                DisclaimerCode.AcqIismbCnf,
                DisclaimerCode.AmPurchaseCnt
            )
            else -> getForClientAdsBuy(id)
        }
    }

    /**
     * MyCapital takes priority over PIF. A type that is neither gets an empty DisclaimerCodes.
     */
    private fun getForAdsBuyRequest(type: EnlargedType): DisclaimerCodes {
        return when {
            type.isMyCapital -> DisclaimerCodes(
                DisclaimerCode.AcqIismbCnf,
                DisclaimerCode.AmPurchaseCnt
            )
            type.isPif -> DisclaimerCodes(DisclaimerCode.MfReqClient)
            else -> DisclaimerCodes()
        }
    }

    /**
     * Same code set as getForShowcaseCollectionPurchase except that MfYield comes before MfReg.
     * The survivors still depend on filtered's type rules.
     */
    private fun getForClientOfferDetail(products: DisclaimerProducts): DisclaimerCodes {
        return filtered(
            products,
            DisclaimerCode.LicenseCompanyAsset,
            DisclaimerCode.LicenseAsset,
            DisclaimerCode.MfPurchaseShare,
            DisclaimerCode.MfTaxRelief,
            DisclaimerCode.MfYield,
            DisclaimerCode.MfReg,
            DisclaimerCode.AmStandYield
        )
    }

    // Static codes always pass; fund and strategy codes only when such products are present
    private fun filtered(products: DisclaimerProducts, vararg codes: DisclaimerCode?): DisclaimerCodes {
        // Example: with products that have a fund but no strategy, Static and Fund codes remain
        // and Strategy codes are removed. Surviving codes keep their argument order.
        return DisclaimerCodes(
            codes.filterNotNull().filter {
                // A CodeType outside these three is dropped by the else branch, so any new code
                // type is excluded until it is handled here.
                when (it.type) {
                    CodeType.Static -> true
                    CodeType.Fund -> products.hasFund
                    CodeType.Strategy -> products.hasStrategy
                    else -> false
                }
            }
        )
    }
}
