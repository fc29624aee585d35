/*
 * The two registration steps, declared in order: Personal first, then Address.
 */
package ru.zensabex.lk.presentation.registration.form

enum class Step {
    Personal,
    Address
}
