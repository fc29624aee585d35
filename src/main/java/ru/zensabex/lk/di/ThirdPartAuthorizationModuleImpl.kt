package ru.zensabex.lk.di

import ru.zensabex.lk.domain.AppContext
import ru.zensabex.third_part_authorization.di.ThirdPartAuthorizationModule

/**
 * All arguments except the session-id lambda are resolved once, at construction.
 */
class ThirdPartAuthorizationModuleImpl : ThirdPartAuthorizationModule(
    get(),
    get(),
    get(),
    get(),
    get(),
    get(),
    // Session id is read from the current app context on every call
    { get<AppContext>().sessionId },
    get(),
    get()
)
