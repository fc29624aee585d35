/*
 * Turns NavigationScreen values into Navigation component directions for the join graph and runs
 * them on the supplied NavController. navigateTo performs one navigation with pop-up options built
 * from an optional destination id. navigateAll first converts a whole list of screens, then
 * navigates through them in order inside a coroutine on the supplied scope, retrying each failed
 * step once. The private toNavDirection mapping is shared by both paths. backTo and navigateUp
 * pass straight through to the controller.
 */
package ru.zensabex.lk.navigation

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.zensabex.core.domain.model.iad.IadParamsArgs
import ru.zensabex.lk.navigation.args.ABSuccessArgs
import ru.zensabex.lk.navigation.args.AttachDocumentArgs
import ru.zensabex.lk.navigation.args.BuyArgs
import ru.zensabex.lk.navigation.args.IisInfoFragmentArgs
import ru.zensabex.lk.navigation.args.SurveyArgs
import ru.zensabex.lk.navigation.args.SurveyFinalArgs
import ru.zensabex.lk.navigation.utils.backTo
import ru.zensabex.lk.navigation.utils.createPopupOptions

/**
 * The controller must outlive any batch started by navigateAll. The scope sets that batch's
 * lifetime: if the scope is cancelled, the remaining screens are not navigated.
 */
class AuthJoinNavigator(
    private val controller: NavController,
    private val lifecycleScope: CoroutineScope
) : JoinNavigator {

    /**
     * The popUpTo id, including null, is handed unchanged to createPopupOptions to build the
     * NavOptions. Any exception from the mapping or from navigate reaches the caller directly,
     * because this path has no retry or catch.
     */
    override fun navigateTo(screen: NavigationScreen, popUpTo: Int?) {
        controller.navigate(
            screen.toNavDirection(),
            controller.createPopupOptions(popUpTo)
        )
    }

    override fun navigateAll(screens: List<NavigationScreen>) {
        // All screens are mapped before the coroutine starts, on the caller's thread. A Guest
        // screen anywhere in the list therefore throws here, and none of the screens is navigated.
        val actions = screens.map { it.toNavDirection() }
        lifecycleScope.launch {
            actions.forEach { action ->
                // Each action is tried up to twice, with a short pause after a failed attempt
                var attempts = 2
                // The bundle is read once and reused for both attempts. Navigating by actionId and
                // bundle means no pop-up options are applied to batch steps.
                val bundle = action.arguments
                while (attempts > 0) {
                    // A failing navigate is caught so that it does not end the coroutine. After
                    // two failures the step is silently skipped, and the loop moves on to the next
                    // screen.
                    val result = runCatching {
                        controller.navigate(action.actionId, bundle)
                    }
                    // On success the loop exits at once, so the next screen is attempted with no
                    // pause.
                    if (result.isSuccess) break
                    // Two failures trace as follows: attempts goes from 2 to 1, the coroutine
                    // waits 100 ms, the second try fails, attempts reaches 0, and it waits another
                    // 100 ms. The pause also follows the last failed try, before the next action.
                    attempts--
                    delay(100)
                }
            }
        }
    }

    /**
     * Most branches pass the screen's own args through unchanged. A few build an args object from
     * screen fields instead: IisInfoFragmentArgs from showButton, AttachDocumentArgs from a type
     * and three files, SurveyArgs and SurveyFinalArgs from ids and data, and BuyArgs wrapping the
     * whole Payment screen.
     */
    private fun NavigationScreen.toNavDirection(): NavDirections {
        // The Guest branch calls error(), which throws IllegalStateException; its message says
        // Guest is not designed for the authorized zone. Such a screen can never be shown through
        // this navigator and makes both navigate methods fail.
        return when (this) {
            is NavigationScreen.AboutIisInfo -> JoinGraphDirections.toAboutIisInfo(
                IisInfoFragmentArgs(showButton = showButton)
            )
            is NavigationScreen.ABAccountInfo -> JoinGraphDirections.toABAccountInfo()
            is NavigationScreen.ABAccountRegistration ->
                JoinGraphDirections.toABRegistration(questionnaireLink)
            is NavigationScreen.ABAccountShowcase -> JoinGraphDirections.toABAccountShowcase(account)
            is NavigationScreen.ABAccountSuccess -> JoinGraphDirections.toABFinal(
                ABSuccessArgs(accounts)
            )
            is NavigationScreen.Autopayment -> JoinGraphDirections.toAutopayment(args)
            is NavigationScreen.AttachDocs -> JoinGraphDirections.toAttachDocs(
                AttachDocumentArgs(type, file1, file2, file3)
            )
            is NavigationScreen.ClientProductDetails -> JoinGraphDirections.toClientProductDetails(args)
            is NavigationScreen.DfaAgreement -> JoinGraphDirections.toDfaAgreement()
            is NavigationScreen.DfaDetail -> JoinGraphDirections.toDfaDetail(args)
            is NavigationScreen.DfaError -> JoinGraphDirections.toDfaError()
            is NavigationScreen.DfaShowcase -> JoinGraphDirections.toDfaShowcase()
            is NavigationScreen.DividendCalendar -> JoinGraphDirections.toDividendCalendar(args)
            is NavigationScreen.IduDetail -> JoinGraphDirections.toIduDetail()
            is NavigationScreen.EducationLessons -> JoinGraphDirections.toEducationLessonsList(
                args
            )
            is NavigationScreen.Education -> JoinGraphDirections.toEducationCourseFragment(
                args
            )
            is NavigationScreen.AlfaWealth.GroupDetail ->
                JoinGraphDirections.toAlfaWealthGroupDetail(args)
            is NavigationScreen.AlfaWealth.OfferDetail ->
                JoinGraphDirections.toAlfaWealthOfferDetail(args)
            is NavigationScreen.AlfaWealth.AllOffers -> JoinGraphDirections.toAlfaWealthAllOffers()
            is NavigationScreen.AlfaWealth.Showcase -> JoinGraphDirections.toAlfaWealth(args)
            is NavigationScreen.FinalAutopaymentOffer -> JoinGraphDirections.toAutopaymentDialog(
                args,
                id,
            )
            is NavigationScreen.CapitalGuide -> JoinGraphDirections.toCapitalGuide()
            is NavigationScreen.Chat -> JoinGraphDirections.toChat()
            is NavigationScreen.ShowcaseDetails -> JoinGraphDirections.toShowcaseDetails(args)
            is NavigationScreen.ShowcaseAllProducts ->
                JoinGraphDirections.toAllProducts(args)
            is NavigationScreen.Faq -> JoinGraphDirections.toFaq(args)
            is NavigationScreen.ProNotice.Benefits -> JoinGraphDirections.toProNoticeBenefits()
            is NavigationScreen.ProNotice.Main -> JoinGraphDirections.toProNoticeMain()
            is NavigationScreen.Settings -> JoinGraphDirections.toSettings(args)
            is NavigationScreen.SettingsProfile -> JoinGraphDirections.toProfileSettings()
            is NavigationScreen.FinalEasyBuy -> JoinGraphDirections.toEasyBuy(args)
            is NavigationScreen.Guest -> error("NavigationScreen.Guest не рассчитан для авторизованной зоны")
            is NavigationScreen.Exchange.DuConfirmation ->
                JoinGraphDirections.toDuExchangeConfirmation(args)
            is NavigationScreen.Exchange.DuDestination ->
                JoinGraphDirections.toDuExchangeDestination(args)
            is NavigationScreen.Exchange.FundConfirmation ->
                JoinGraphDirections.toFundExchangeConfirmation(args)
            is NavigationScreen.Exchange.FundDestination ->
                JoinGraphDirections.toFundExchangeDestination(args)
            is NavigationScreen.NewsDetails -> JoinGraphDirections.toNewsDetailsFragment(args)
            is NavigationScreen.Notifications -> JoinGraphDirections.toNotifications()
            is NavigationScreen.OperationFinal -> JoinGraphDirections.toOperationFinal(args)
            is NavigationScreen.Payment -> JoinGraphDirections.toPayment(BuyArgs(this))
            is NavigationScreen.PositionDu -> JoinGraphDirections.toPositionDu(args)
            is NavigationScreen.PositionFund -> JoinGraphDirections.toPositionFund(args)
            is NavigationScreen.PromotionDetails ->
                JoinGraphDirections.toPromotionDetail(args)
            is NavigationScreen.Qualification ->
                JoinGraphDirections.toQualification()
            is NavigationScreen.Survey -> JoinGraphDirections.toSurvey(
                SurveyArgs(
                    id,
                )
            )
            is NavigationScreen.SurveyFinal -> JoinGraphDirections.toSurveyFinal(
                SurveyFinalArgs(data, id)
            )
            is NavigationScreen.RiskProfile -> JoinGraphDirections.toRiskProfileNew(args)
            is NavigationScreen.SaleFund -> JoinGraphDirections.toSellFund(args)
            is NavigationScreen.SellDu -> JoinGraphDirections.toSellDu(args)
            is NavigationScreen.SpecialSuggestion ->
                JoinGraphDirections.toSuggestion(args)
            is NavigationScreen.Rebalance -> JoinGraphDirections.toRebalance()
            is NavigationScreen.Reports.Main -> JoinGraphDirections.toReportsMain()
            is NavigationScreen.Reports.ReportsList -> JoinGraphDirections.toReportsList(args)
            is NavigationScreen.IAD -> when (args) {
                // An IAD screen picks its destination from its args value. Four of the values lead
                // to destinations without arguments, and only PERSONAL_DATA forwards the screen's
                // requisites.
                IadParamsArgs.RESIDENT -> JoinGraphDirections.toIadTax()
                IadParamsArgs.PHONE -> JoinGraphDirections.toIadPhone()
                IadParamsArgs.EMAIL -> JoinGraphDirections.toIadEmail()
                IadParamsArgs.FACT_ADDRESS -> JoinGraphDirections.toIadAddress()
                IadParamsArgs.PERSONAL_DATA -> JoinGraphDirections.toIad(requisites)
            }
            is NavigationScreen.IadRequisites ->
                JoinGraphDirections.toIadRequisites()
            is NavigationScreen.IpoDetail -> JoinGraphDirections.toIpoDetail(args)
            is NavigationScreen.Research -> JoinGraphDirections.toResearch()
            is NavigationScreen.Referral -> JoinGraphDirections.toReferral()
            is NavigationScreen.ReferralBottom -> JoinGraphDirections.toReferralBottom()
        }
    }

    /**
     * The ids are spread into the controller's backTo extension unchanged and in the same order.
     */
    override fun backTo(vararg ids: Int) {
        controller.backTo(*ids)
    }

    /**
     * Returns the controller's own result, which is true only when an up navigation actually
     * happened.
     */
    override fun navigateUp(): Boolean = controller.navigateUp()
}
