/*
 * Fetches investor qualification asset info from the repository and turns it into the Russian
 * declaration texts to show the user. invoke suspends on the repository call, then hands the
 * result to getText. getText picks texts by three things: the bank-statement flag, the error
 * category and the report category. Combinations with no matching row give an empty list.
 */
package ru.zensabex.lk.qualification.domain.interactor

import ru.zensabex.data.qualification.domain.model.QualificationAssetsInfo
import ru.zensabex.data.qualification.domain.repository.InvestorQualificationRepository

class GetQualTextsInteractor(
    private val qualificationRepository: InvestorQualificationRepository
) {
    /**
     * Suspends until the repository returns. The result is either empty, one property text, or a
     * property text followed by the securities text.
     */
    suspend operator fun invoke(): List<String> {

        val info = qualificationRepository.getQualificationAssetsInfo()

        return getText(info)
    }

    private fun getText(info: QualificationAssetsInfo): List<String> {
        // Branches are tested top to bottom and the first true one wins. If errorsEmpty,
        // reportsEmpty and reportsAll were all true for a bank case, the first row applies and
        // qualText1 is returned.
        return when {
            info.isBank() && info.errorsEmpty && info.reportsEmpty -> listOf(qualText1)
            info.isBank() && info.errorsEmpty && info.reportsAll -> listOf(qualText2)
            info.isBank() && info.errorsEmpty && info.reportsDu -> listOf(qualText2)
            info.isBank() && info.errorsEmpty && info.reportsFund -> listOf(qualText3)

            info.isBank() && info.errorsAll && info.reportsEmpty -> listOf(qualText1)
            info.isBank() && info.errorsDu && info.reportsEmpty -> listOf(qualText1)
            info.isBank() && info.errorsDu && info.reportsFund -> listOf(qualText3)
            info.isBank() && info.errorsFund && info.reportsEmpty -> listOf(qualText1)
            info.isBank() && info.errorsFund && info.reportsDu -> listOf(qualText2)

            // Non-bank rows always add qualText10 as a second element. No non-bank row matches
            // reportsEmpty, so non-bank, errorsEmpty, reportsEmpty falls to else and returns an
            // empty list.
            !info.isBank() && info.errorsEmpty && info.reportsAll -> listOf(qualText4, qualText10)
            !info.isBank() && info.errorsEmpty && info.reportsDu -> listOf(qualText4, qualText10)
            !info.isBank() && info.errorsEmpty && info.reportsFund -> listOf(qualText5, qualText10)

            !info.isBank() && info.errorsFund && info.reportsDu -> listOf(qualText4, qualText10)
            !info.isBank() && info.errorsDu && info.reportsFund -> listOf(qualText5, qualText10)

            else -> listOf()
        }
    }
}

/**
 * Bank versus non-bank is decided only by bankStatementNeeded.
 */
private fun QualificationAssetsInfo.isBank(): Boolean {
    return bankStatementNeeded
}

// Текста

private const val qualText1 = "Я владею имуществом в размере не менее 6 млн. руб. –" +
        " денежными средствами/деньгами на банковских счетах и/или во вкладах"

private const val qualText2 = "Я владею имуществом в размере не менее 6 млн. руб. –" +
        " денежными средствами/деньгами на банковских счетах и/или)" +
        " во вкладах и ценными бумагами, в т.ч. в доверительном управлении."

private const val qualText3 =
    "Я владею имуществом в размере не менее 6 млн. руб. – " +
            "денежными средствами/деньгами на банковских счетах и/или" +
            " во вкладах и ценными бумагами (паями ПИФов)."
private const val qualText4 = "Я владею имуществом в размере не менее 6 млн. руб. – " +
        "денежными средствами/деньгами на банковских счетах " +
        "и (или) во вкладах и ценными бумагами, в т.ч. в доверительном управлении."
private const val qualText5 = "Я владею имуществом в размере не менее 6 млн. руб. – " +
        "денежными средствами/деньгами на банковских счетах " +
        "и/или во вкладах и ценными бумагами (паями ПИФов)"
/**
 * Used only in the non-bank branches, after qualText4 or qualText5.
 */
private const val qualText10 =
    "Общая стоимость ценных бумаг, и/или общий размер обязательств по " +
            "заключённым на за мой счет биржевым производным финансовым инструментам " +
            "(фьючерсы, опционы и прочие), в т.ч. в доверительном управлении " +
            "составляют не менее 6 млн. руб."
