/*
 * The application context must implement this so Fragment.diModule can reach the module.
 */
package ru.zensabex.lk.presale.di

interface PreSaleDependencyProvider {
    val preSaleModule: PreSaleDiModule
}
