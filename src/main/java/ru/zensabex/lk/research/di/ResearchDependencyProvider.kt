/*
 * Implemented by the application object so fragments can reach the research dependency module.
 */
package ru.zensabex.lk.research.di

interface ResearchDependencyProvider {
    val researchModule: ResearchDiModule
}
