/*
 * Singleton "cabinetShowcaseScrn" event with no payload override of its own.
 */
package ru.zensabex.lk.domain.model.crm_events.client

import ru.zensabex.lk.domain.model.crm_events.Event

object CabinetShowcaseScrnEvent : Event("cabinetShowcaseScrn")
