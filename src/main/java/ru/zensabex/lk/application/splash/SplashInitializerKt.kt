package ru.zensabex.lk.application.splash

/**
 * This flag is top-level, so it is shared by every SplashInitializer for the life of the process.
 */
internal var isInitialized = false
