package ru.zensabex.core.domain.value_object

import java.io.Serializable

import ru.zensabex.core.utils.digitsOnly

/**
 * Номер паспорта РФ
 * @property id серию и номер паспорта в формате "ХХХХХХХХХХ" без пробелов
 */
class PassportId private constructor(
    val id: String
) : Serializable {

    /**
     * id always has ten digits from create, so the series is the first four and the number the
     * last six.
     */
    val series: String = id.substring(0, 4)

    val number: String = id.substring(4)

    companion object {
        /**
         * @param raw серии и номер паспорта, содержащие ровно 10 цифр
         */
        fun create(raw: String): PassportId? {
            return raw
                .digitsOnly()
                .takeIf { it.length == 10 }
                ?.let { PassportId(it) }
        }

        /**
         * [series] серия паспорта
         * [number] номер паспорта
         * - по отдельности не валидируем
         */
        fun create(series: String?, number: String?): PassportId? {
            // Null parts count as empty. Only the joined digits are validated, so the split
            // between series and number does not matter.
            return create((series ?: "") + (number ?: ""))
        }
    }

    override fun toString(): String {
        // For example, 1234567890 is printed as "1234 567890".
        return "$series $number"
    }

    override fun equals(other: Any?): Boolean {
        return (other as? PassportId)?.id == this.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
