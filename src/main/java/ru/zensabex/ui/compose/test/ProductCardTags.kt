/*
 * A flat list of identifier strings for product card sections, including the showcase header,
 * product description, issuers, fees, charts, industries and hints. Constant names mix camelCase
 * and upper-case styles, but only the string values matter when elements are matched.
 */
package ru.zensabex.ui.compose.test

object ProductCardTags {

    const val showcaseHeaderImage = "Showcase_Header_Image"

    const val showcaseHeaderTitle = "Showcase_Header_Title"

    const val showcaseHeaderSubTitle = "Showcase_Header_Subtitle"

    const val aboutProductTitle = "About_Product_Title"

    const val aboutProductDesc = "About_Product_Desc"

    const val aboutProductMore = "About_Product_More"

    const val ISSUERS_TITLE = "Issuers_Title"

    const val ISSUERS_ALL = "Issuers_All"

    const val ISSUER_TITLE = "Issuer_Title"

    const val ISSUER_PERCENT = "Issuer_Percent"

    const val feeHeader = "fee_header"

    const val feeValue = "fee_value"

    const val feeDesc = "fee_desc"

    const val feeHint = "fee_hint"

    const val MONEY_TEXT = "money_text"

    const val SMALL_INDICATOR_TEXT = "small_indicator_text"

    const val SMALL_INDICATOR_IMAGE = "small_indicator_image"

    const val BIG_NUMBER_IMAGE = "big_number_image"

    /**
     * Differs from ComponentTags.Cells.Icon24, whose value carries the Component_Cells_ prefix.
     */
    const val ICON_24 = "icon_24"

    const val clientProductDetailsImage = "clientProductDetailsImage"

    const val CHART_INFO_TITLE_TEXT = "chart_info_title_text"

    const val CHART_DATE_TEXT = "chart_date_text"

    const val industriesTitle = "industries_title"

    /**
     * Same text as ShowcasesTags.INDUSTRY_ITEM_TITLE.
     */
    const val industryItemTitle = "industry_item_title"

    const val industryItemPercent = "industry_item_percent"

    const val categoriesTitle = "categories_title"

    const val iisSubtitleText = "iis_Subtitle_Text"

    const val iisSubtitleIcon = "iis_Subtitle_Icon"

    const val iisSubtitlePercent = "iis_Subtitle_Percent"

    const val SIMPLE_GRAY_TEXT = "simple_gray_text"

    const val LOADED_CHART = "loaded_chart"

    /**
     * Same text as ComponentTags.Filter.FilterItem and ShowcasesTags.FILTERS, so the chart period
     * selector is found by the generic filter item identifier.
     */
    const val CHART_PERIOD = "Component_Filter_FilterItem"

    /**
     * This value is a prefix of the two values after it.
     */
    const val STANDART_HINT = "standart_hint"

    const val STANDART_HINT_TEXT = "standart_hint_text"

    const val STANDART_HINT_TITLE = "standart_hint_title"
}
