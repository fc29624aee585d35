/*
 * Formats raw input as '+7 (XXX) XXX-XX-XX', turning a leading 8 or 7 into +7 and adding each
 * separator only once the text reaches its position; e.g. 9161234567 becomes +7 (916) 123-45-67.
 */
package ru.weldalix.chat.chatsdk.util.ext

internal const val PHONE_LENGTH = 11

internal fun String.phoneFormatter(isNeededAddBracer: Boolean): String {
    val phoneNumber = StringBuilder(this)
    if (length > 0) {
        if (phoneNumber.toString()[0] == '8' || phoneNumber.toString()[0] == '7') {
            phoneNumber.replace(0, 1, "+7")
        }
        if (phoneNumber.toString()[0] != '+') {
            phoneNumber.insert(0, "+7")
        }
        // isNeededAddBracer adds the space and '(' even when only '+7' is present.
        if (phoneNumber.length > 2 || isNeededAddBracer) {
            phoneNumber.insert(2, ' ')
        }
        if (phoneNumber.length > 3 || isNeededAddBracer) {
            phoneNumber.insert(3, '(')
        }
        if (phoneNumber.length > 7) {
            phoneNumber.insert(7, ')')
            phoneNumber.insert(8, ' ')
        }
        if (phoneNumber.length > 12) {
            phoneNumber.insert(12, '-')
        }
        if (phoneNumber.length > 15) {
            phoneNumber.insert(15, '-')
        }
    } else {
        // Empty input yields '+7', or '+7 (' with isNeededAddBracer.
        phoneNumber.insert(0, "+7")
        if (isNeededAddBracer) {
            phoneNumber.insert(2, " (")
        }
    }

    return phoneNumber.toString()
}
