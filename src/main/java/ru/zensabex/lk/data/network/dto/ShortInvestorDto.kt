/*
 * Maps an investor profile, in which every field is an optional string under its JSON name, into
 * the domain ShortInvestor. convert() copies the name and contact fields as they are, parses the
 * dates with convertLocalDate, and wraps the phone and INN in value objects. The passport fields
 * are passed to getDocument().
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.zensabex.core.domain.model.user.InvestorDocument
import ru.zensabex.core.domain.model.user.ShortInvestor
import ru.zensabex.core.domain.value_object.Inn
import ru.zensabex.core.domain.value_object.PassportId
import ru.zensabex.core.domain.value_object.createMobilePhone
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate

/**
 * SerialName maps JSON keys to properties; for example, "cellPhone" fills phone. Each property
 * defaults to null, so a missing key still deserializes.
 */
@Serializable
class ShortInvestorDto(
  @SerialName("cellPhone")
  private val phone: String? = null,
  private val email: String? = null,

  /* Наименование */
  private val firstName: String? = null,
  @SerialName("secondName")
  private val middleName: String? = null,
  private val lastName: String? = null,
  @SerialName("birthDate")
  private val birthday: String? = null,
  private val birthPlace: String? = null,

  /* Паспорт */
  private val series: String? = null,
  private val number: String? = null,
  @SerialName("issuerCode")
  private val departmentCode: String? = null,
  @SerialName("issuer")
  private val givenBy: String? = null,
  @SerialName("issuedAt")
  private val produceDate: String? = null,

  /* Налоги */
  private val inn: String? = null,
  private val permanentAddress: String? = null,
) : Dto<ShortInvestor> {
  /**
   * Each parse or wrap runs only on a non-null value, so a null birthday stays null.
   */
  override fun convert() = ShortInvestor(
    firstName = firstName,
    middleName = middleName,
    lastName = lastName,
    birthday = birthday?.convertLocalDate(),
    birthPlace = birthPlace,
    email = email,
    phone = phone?.let(::createMobilePhone),
    inn = inn?.let(Inn::create),
    document = getDocument(),
    permanentAddress = permanentAddress,
  )

  private fun getDocument(): InvestorDocument? {
    return when {
      // One passport field present is enough. For example, series "1234" alone still builds a
      // document, and number null goes to PassportId.create.
      series != null || number != null || givenBy != null || departmentCode != null || produceDate != null -> {
        // type is left null, and russianValidPassport is always true.
        InvestorDocument(
          type = null,
          passportId = PassportId.create(series = series, number = number),
          givenBy = givenBy,
          departmentCode = departmentCode,
          produceDate = produceDate?.convertLocalDate(),
          russianValidPassport = true,
        )
      }
      else -> null
    }
  }
}
