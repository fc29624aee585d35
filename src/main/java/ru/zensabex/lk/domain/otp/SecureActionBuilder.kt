/*
 * Picks the executor that carries out a given SecureAction and gives it the repositories, store
 * and analytics it needs. Every dependency comes from a constructor default. Most are looked up by
 * type in Koin's global container through `get`. The investor store comes from StoreFactory, and
 * the OTP repository is a new OtpRepositoryImpl. `create` dispatches on the action's runtime type,
 * and any type without its own branch falls through to LegacySecureActionExecutor.
 */
package ru.zensabex.lk.domain.otp

import org.koin.java.KoinJavaComponent.get

import ru.zensabex.abaccount.ABAccountsAnalytics
import ru.zensabex.abaccount.domain.ABAccountRepository
import ru.zensabex.abaccount.domain.GetABAccountStatusInteractor
import ru.zensabex.abaccount.domain.secure.ABAgreementSecureAction
import ru.zensabex.abaccount.domain.secure.ABAgreementSecureActionExecutor
import ru.zensabex.abaccount.domain.secure.ABPaymentSecureAction
import ru.zensabex.abaccount.domain.secure.ABPaymentSecureActionExecutor
import ru.zensabex.agreement.AgreementRepository
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.otp.SecureActionExecutor
import ru.zensabex.data.pro_notice.domain.ProNoticeRepository
import ru.zensabex.data.store.InvestorStore
import ru.zensabex.iad.domain.ChangeContactsRepository
import ru.zensabex.iad.domain.secure_action.ChangeEmailSecureAction
import ru.zensabex.iad.domain.secure_action.ChangeEmailSecureActionExecutor
import ru.zensabex.iad.domain.secure_action.ChangeFactAddressSecureAction
import ru.zensabex.iad.domain.secure_action.ChangeFactAddressSecureActionExecutor
import ru.zensabex.iad.domain.secure_action.ChangePhoneSecureAction
import ru.zensabex.iad.domain.secure_action.ChangePhoneSecureActionExecutor
import ru.zensabex.iad.domain.secure_action.ChangeTaxAndPublicOfficialSecureAction
import ru.zensabex.iad.domain.secure_action.ChangeTaxAndPublicOfficialSecureActionExecutor
import ru.zensabex.iad_data.domain.IadRepository
import ru.zensabex.iad_requisites.domain.secure_action.ChangeRequisitesSecureAction
import ru.zensabex.iad_requisites.domain.secure_action.ChangeRequisitesSecureActionExecutor
import ru.zensabex.lk.data.repository.OtpRepositoryImpl
import ru.zensabex.lk.data.store.StoreFactory
import ru.zensabex.lk.dfa.domain.repository.DfaRepository
import ru.zensabex.lk.dfa.domain.secure.DfaAgreementSecureAction
import ru.zensabex.lk.dfa.domain.secure.DfaAgreementSecureActionExecutor
import ru.zensabex.lk.domain.auth.AuthSecureAction
import ru.zensabex.lk.domain.auth.AuthSecureActionExecutor
import ru.zensabex.lk.domain.repository.OtpRepository
import ru.zensabex.lk.domain.repository.SecurityRepository
import ru.zensabex.lk.recovery.domain.AccessRecoverySecureAction
import ru.zensabex.pro_notice.domain.secure.ProNoticeChangeTariffSecureAction
import ru.zensabex.pro_notice.domain.secure.ProNoticeChangeTariffSecureActionExecutor
import ru.zensabex.pro_notice.domain.secure.ProNoticeSubscribeSecureAction
import ru.zensabex.pro_notice.domain.secure.ProNoticeSubscribeSecureActionExecutor

/**
 * Defaults are evaluated each time a builder is constructed. Building one without arguments
 * therefore needs the Koin definitions for these types to be registered, because `get` fails
 * otherwise. Each such builder gets its own OtpRepositoryImpl. Callers can pass their own
 * instances for any parameter.
 */
class SecureActionBuilder(
    private val abAccountRepository: ABAccountRepository = get(ABAccountRepository::class.java),
    private val getABAccountStatusInteractor: GetABAccountStatusInteractor = get(GetABAccountStatusInteractor::class.java),
    private val agreementRepository: AgreementRepository = get(AgreementRepository::class.java),
    private val changeContactsRepository: ChangeContactsRepository = get(ChangeContactsRepository::class.java),
    private val iadRepository: IadRepository = get(IadRepository::class.java),
    private val investorStore: InvestorStore = StoreFactory.investorStore,
    private val abAccountsAnalytics: ABAccountsAnalytics = get(ABAccountsAnalytics::class.java),
    private val otpRepository: OtpRepository = OtpRepositoryImpl(),
    private val securityRepository: SecurityRepository = get(SecurityRepository::class.java),
    private val dfaRepository: DfaRepository = get(DfaRepository::class.java),
    private val proNoticeRepository: ProNoticeRepository = get(ProNoticeRepository::class.java),
) {
    /**
     * A new executor is built on every call, and nothing is cached. Executors receive different
     * inputs. Some get the whole action. AuthSecureActionExecutor gets only credentials,
     * reissueTtl and phone, and AccessRecoverySecureActionExecutor only recoveryInfo.
     * ABAgreementSecureActionExecutor and DfaAgreementSecureActionExecutor get no action data,
     * only repositories and analytics.
     */
    fun create(action: SecureAction): SecureActionExecutor {
        // `when` takes the first matching `is` branch, so the order of branches only matters for
        // an action that is an instance of more than one listed type. Adding a new action type
        // needs its own branch here, or it quietly ends up in the legacy executor.
        return when (action) {
            // Путь через авторизацию
            is AuthSecureAction -> AuthSecureActionExecutor(action.credentials, action.reissueTtl, action.phone)
            // Путь через восстановление
            is AccessRecoverySecureAction -> AccessRecoverySecureActionExecutor(action.recoveryInfo, otpRepository, securityRepository)

            is ChangeFactAddressSecureAction -> ChangeFactAddressSecureActionExecutor(action, iadRepository, investorStore, otpRepository)
            is ChangeTaxAndPublicOfficialSecureAction -> ChangeTaxAndPublicOfficialSecureActionExecutor(action, iadRepository, investorStore, otpRepository)
            is ChangePhoneSecureAction -> ChangePhoneSecureActionExecutor(action, changeContactsRepository, investorStore)
            is ChangeEmailSecureAction -> ChangeEmailSecureActionExecutor(action, iadRepository, investorStore, otpRepository)

            is ChangeRequisitesSecureAction -> ChangeRequisitesSecureActionExecutor(action, iadRepository, otpRepository)

            is ABPaymentSecureAction -> ABPaymentSecureActionExecutor(action, abAccountRepository, abAccountsAnalytics)
            is ABAgreementSecureAction -> ABAgreementSecureActionExecutor(abAccountRepository, getABAccountStatusInteractor, agreementRepository, abAccountsAnalytics)

            is DfaAgreementSecureAction -> DfaAgreementSecureActionExecutor(dfaRepository, abAccountRepository)

            is ProNoticeSubscribeSecureAction -> ProNoticeSubscribeSecureActionExecutor(action, proNoticeRepository)
            is ProNoticeChangeTariffSecureAction -> ProNoticeChangeTariffSecureActionExecutor(action, proNoticeRepository)
            else -> LegacySecureActionExecutor(action)
        }
    }
}
