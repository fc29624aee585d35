/*
 * Holds a 12-digit INN that passed a checksum test. create passes raw input through digitsOnly and
 * validates it, returning null rather than throwing, so the private constructor only receives
 * accepted strings.
 */
package ru.zensabex.core.domain.value_object

import java.io.Serializable

import ru.zensabex.core.utils.digitsOnly
import ru.zensabex.core.utils.isZeroString

/**
 * ИНН
 */
class Inn private constructor(
    val value: String
) : Serializable {

    companion object {
        /**
         * [raw] ИНН
         */
        fun create(raw: String): Inn? {
            return raw.digitsOnly().takeIf { isInnValid(it) }?.let { Inn(it) }
        }

        /**
         * Проверяем валидность ИНН физ лица
         */
        private fun isInnValid(inn: String): Boolean {
            if (inn.length != 12) {
                return false
            }
            if (inn.isZeroString()) {
                return false
            }

            // The weight tables are applied by position: n12 covers the first 11 digits and n11
            // the first 10.
            val n11 = intArrayOf(7, 2, 4, 10, 3, 5, 9, 4, 6, 8)
            val n12 = intArrayOf(3, 7, 2, 4, 10, 3, 5, 9, 4, 6, 8)
            val d = inn.toCharArray().map { it - '0' }.toTypedArray()
            var d11 = 0
            var d12 = 0
            // d11 sums the first 11 digits weighted by n12, and d12 sums the first 10 weighted by
            // n11. Later digits add zero.
            for (i in d.indices) {
                d11 += d[i] * (if (i < 11) n12[i] else 0)
                d12 += d[i] * (if (i < 10) n11[i] else 0)
            }
            // Taking mod 11 and then mod 10 turns a remainder of 10 into the check digit 0.
            val s11 = d11 % 11 % 10
            val s12 = d12 % 11 % 10
            // s12, from ten digits, must equal the 11th digit, and s11, from eleven digits, must
            // equal the 12th digit.
            return d[10] == s12 && d[11] == s11
        }
    }

    override fun toString(): String {
        return value
    }

    override fun equals(other: Any?): Boolean {
        return (other as? Inn)?.value == this.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }
}
