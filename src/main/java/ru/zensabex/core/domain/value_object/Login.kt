/*
 * Validates a login at construction by checking length 6 to 32, then the allowed characters, and
 * throws InvalidLoginException with the failing LoginError. safeCreate and isValid turn that
 * exception into null or false.
 */
package ru.zensabex.core.domain.value_object

import java.io.Serializable

import kotlin.text.Regex

data class Login(
    val value: String
)
    : Serializable {

    companion object {
        private val pattern = Regex("[a-zA-Z0-9_\\\\.@-]{6,32}")

        fun isValid(rawLogin: String): Boolean
        {
            return safeCreate(rawLogin) != null
        }

        fun safeCreate(rawLogin: String): Login?
        {
            return try
            {
                Login(rawLogin)
            }
            catch (ex: InvalidLoginException)
            {
                null
            }
        }
    }

    init {
        // Length is checked before the pattern, so a 40-character login with bad characters
        // reports INVALID_LENGTH.
        if (value.length !in 6..32) {
            throw InvalidLoginException(value, LoginError.INVALID_LENGTH)
        }

        if (!pattern.matches(value)) {
            throw InvalidLoginException(value, LoginError.INVALID_CHARS)
        }
    }

    override fun toString(): String {
        return value
    }
}
