/*
 * Wraps a map of string attribution values and reads fixed keys from it once, at construction,
 * into properties.
 */
package ru.zensabex.lk.application.deeplink

public class AppsFlyerData(
    public val data: Map<String, String> = emptyMap(),
) {

    /**
     * A missing key gives an empty path, not null.
     */
    public val path: String = data["af_dp"] ?: ""
    public val mediaSource: String? = data["media_source"]
    public val type: String? = data["type"]
    public val campaign: String? = data["campaign"]

    /**
     * True only when campaign and media source are both absent or blank, e.g. campaign " " with no
     * media source.
     */
    public val isOrganic: Boolean = campaign.isNullOrBlank() && mediaSource.isNullOrBlank()
}
