/*
 * Defines a closed set of disclaimer codes. Each one pairs a CodeType with the string value that
 * DisclaimerCodes.get returns. The named codes are singleton objects, so they compare by identity.
 * CustomStatic builds a Static code from any string. It is a plain class, so two instances with
 * the same name are not equal. get keeps the list order: DisclaimerCodes(KvalKod, MfYield,
 * AmSAndP500).get(CodeType.Static) gives ["KVAL_KOD"].
 */
package ru.zensabex.core.domain.model.disclaimer

import java.io.Serializable

/**
 * Каждый код содержит информацию о значении и типе кода.
 */
sealed class DisclaimerCode(
    val type: CodeType,
    val codeValue: String,
) : Serializable {

    /**
     *  Типы кодов
     */

    // Коды, которые можно получить у самого дисклеймера и напрямую отправить на бэк
    object KvalKod : DisclaimerCode(CodeType.Static, "KVAL_KOD")
    object LicenseAsset : DisclaimerCode(CodeType.Static, "LICENSE_ASSET")
    object LicenseCompany : DisclaimerCode(CodeType.Static, "LICENSE_COMPANY")
    object LicenseCompanyAsset : DisclaimerCode(CodeType.Static, "LICENSE_COMPANY_ASSET")
    object UsaResident : DisclaimerCode(CodeType.Static, "USA_RESIDENT")
    object TaxDeduction : DisclaimerCode(CodeType.Static, "TAX_DEDUCTION")
    object IisSignChange : DisclaimerCode(CodeType.Static, "IIS_SIGN_CHANGE")
    object AboutAk : DisclaimerCode(CodeType.Static, "ABOUT_AK")
    object RiskProfIntro : DisclaimerCode(CodeType.Static, "RISK_PROF_INTRO")
    object RiskProfRegular : DisclaimerCode(CodeType.Static, "RISK_PROF_REGULAR")
    object RiskProfKval : DisclaimerCode(CodeType.Static, "RISK_PROF_KVAL")
    /**
     * Typed Strategy although it sits among the direct codes, so only get(CodeType.Strategy)
     * returns it. The value keeps the mixed case "AM_S_and_P500" exactly.
     */
    object AmSAndP500 : DisclaimerCode(CodeType.Strategy, "AM_S_and_P500")
    object AmStandYield : DisclaimerCode(CodeType.Strategy, "AM_STAND_YIELD")
    /**
     * MfYield, MfReg, MfReqClient and MfTaxRelief are typed Fund, so get(CodeType.Static) leaves
     * them out.
     */
    object MfYield : DisclaimerCode(CodeType.Fund, "MF_YIELD")
    object MfReg : DisclaimerCode(CodeType.Fund, "MF_REG")
    /**
     * Static despite the Mf prefix, so get(CodeType.Fund) does not return it.
     */
    object MfAcqCmsn : DisclaimerCode(CodeType.Static, "MF_ACQ_CMSN")
    object MfReqClient : DisclaimerCode(CodeType.Fund, "MF_REQ_CLIENT")
    object MfTaxRelief : DisclaimerCode(CodeType.Fund, "MF_TAX_RELIEF")
    /**
     * Only codeValue leaves this type through get, so RP_COMMON is the string used, not the object
     * name.
     */
    object RiskProfileCommon : DisclaimerCode(CodeType.Static, "RP_COMMON")
    object AmDuPurchaseCnf : DisclaimerCode(CodeType.Strategy, "AM_DU_PURCHASE_CNF")
    object AmPurchaseCnt : DisclaimerCode(CodeType.Strategy, "AM_PURCHASE_CNT")
    object AmPurchaseCnf : DisclaimerCode(CodeType.Strategy, "AM_PURCHASE_CNF")
    object AmSignReturnOrder : DisclaimerCode(CodeType.Strategy, "AM_SIGN_RETURN_ORDER")
    object AmIismbFullRepayment : DisclaimerCode(CodeType.Strategy, "AM_IISMB_FULL_REPAYMENT")
    object AmFullRepaymentSign : DisclaimerCode(CodeType.Strategy, "AM_FULL_REPAYMENT_SIGN")
    object AmRepaymentCnf : DisclaimerCode(CodeType.Strategy, "AM_REPAYMENT_CNF")
    object AmBpifPurchaseCnf : DisclaimerCode(CodeType.Strategy, "AM_BPIF_PURCHASE_CNF")
    object AcqCnf : DisclaimerCode(CodeType.Static, "ACQ_CNF")
    object AcqIismbCnf : DisclaimerCode(CodeType.Static, "ACQ_IISMB_CNF")
    object AmT0BloombergInfo : DisclaimerCode(CodeType.Static, "AM_T0_BLOOMBERG_INFO")
    object Ipo : DisclaimerCode(CodeType.Static, "IPO")
    object RoboPif : DisclaimerCode(CodeType.Static, "ROBO_PIF")
    object SbpWithCommission : DisclaimerCode(CodeType.Static, "SBP_WITH_COMMISSION")
    object SbpWithoutCommission : DisclaimerCode(CodeType.Static, "SBP_WITHOUT_COMMISSION")

    /**
     *  Коды, динамически формирующиеся под каждый фонд на клиенте
     */
    object MfPurchaseCnf : DisclaimerCode(CodeType.Fund, "MF_PURCHASE_CNF")
    /**
     * All six per-fund codes are Fund, so together with the Fund codes above they come back from
     * get(CodeType.Fund).
     */
    object MfPurchaseShare : DisclaimerCode(CodeType.Fund, "MF_PURCHASE_SHARE")
    object MfSellCnf : DisclaimerCode(CodeType.Fund, "MF_SELL_CNF")
    object MfSellShare : DisclaimerCode(CodeType.Fund, "MF_SELL_SHARE")
    object MfExchangeDesc : DisclaimerCode(CodeType.Fund, "MF_EXCHANGE_DESC")
    object MfExchangeShare : DisclaimerCode(CodeType.Fund, "MF_EXCHANGE_SHARE")

    /**
     * Коды, которые получаются с бэка как разовые и используются на каком-нибудь конкретном дисклеймере
     */
    class CustomStatic(name: String) : DisclaimerCode(CodeType.Static, name)
}
