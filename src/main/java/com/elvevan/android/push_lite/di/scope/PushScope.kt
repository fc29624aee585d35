package com.elvevan.android.push_lite.di.scope

import javax.inject.Scope

/**
 * Scope of PushComponent, which lives as long as the library's push handling.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PushScope
