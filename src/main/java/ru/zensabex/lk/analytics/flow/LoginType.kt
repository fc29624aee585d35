/*
 * Login methods; typeName is the string sent as the analytics type.
 */
package ru.zensabex.lk.analytics.flow

enum class LoginType(val typeName: String) {
    Login("password"),
    Pin("pin"),
    Touch("touch"),
    Phone("phone"),
    Reg("reg"),
}
