/*
 * Contract for a suspending call that yields the banner flag or null.
 */
package ru.zensabex.data.pro_notice.domain

interface GetProNoticeBannerInteractor {
    suspend operator fun invoke(): Boolean?
}
