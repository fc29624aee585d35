/*
 * Registers the education classes in Koin as factories. Each injection gets a new EducationFlow or
 * interactor, with constructor arguments resolved from the container.
 */
package ru.zensabex.lk.education.di

import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import ru.zensabex.lk.education.analytics.EducationFlow
import ru.zensabex.lk.education.domain.interactor.GetAllCoursesInteractor
import ru.zensabex.lk.education.domain.interactor.GetAvailableCertificatesInteractor

val koinEducationModule = module {
    factoryOf(::EducationFlow)
    factoryOf(::GetAvailableCertificatesInteractor)
    factoryOf(::GetAllCoursesInteractor)
}
