/*
 * Groups string identifiers for reusable UI components into nested objects, one per component
 * family such as buttons, cells, charts, inputs and text, so callers write paths like
 * ComponentTags.Cells.Title. Each member is a compile-time constant inlined where it is used, and
 * nothing changes at run time. Values are compared as exact, case-sensitive strings, and within
 * this object no two values are equal. Many values follow a Component_<Family>_<Part> pattern
 * while others use shorter names, and several tag objects in this package repeat some of these
 * exact values.
 */
package ru.zensabex.ui.compose.test

object ComponentTags {

    object Button {
        const val BaseButton = "Component_Button_BaseButton"
        const val KeyboardButton = "Component_Button_KeyboardButton"
    }

    object Card {
        const val CardTitle = "Card_Title"
        const val CardDescription = "Card_Description"
        const val CardImage = "Card_Image"
        const val DenseHorizontalCard = "Dense_Horizontal_Card"
    }

    /**
     * Several values here are prefixes of others: Component_Cells_Middle begins the Middle_Yield
     * and Middle_Multiline_Title values, so only exact matching tells them apart.
     */
    object Cells {
        /**
         * ShowcasesTags.ALL_PRODUCT repeats this value verbatim.
         */
        const val Container = "Component_Cells_Container"
        const val Radio = "Component_Cells_Radio"
        const val Left = "Component_Cells_Left"
        const val Middle = "Component_Cells_Middle"
        /**
         * These two values lack the Component_Cells_ prefix that the rest of the family uses.
         */
        const val TitleMiddleTitleParagraph = "Title_Middle_Title_Paragraph"
        const val SubtitleMiddleTitleParagraph = "Subtitle_Middle_Title_Paragraph"
        const val MiddleYield = "Component_Cells_Middle_Yield"
        const val MiddleYieldImage = "Component_Cells_Middle_Yield_Image"
        const val MiddleMultilineTitle = "Component_Cells_Middle_Multiline_Title"
        /**
         * The value extends MiddleMultilineTitle's value with _Inverse, even though the constant
         * name drops the Middle part.
         */
        const val MultilineTitleInverse = "Component_Cells_Middle_Multiline_Title_Inverse"
        const val Right = "Component_Cells_Right"
        const val TitleRight = "Component_Cells_Title_Right"
        const val Icon24 = "Component_Cells_Icon24"
        const val Icon16 = "Component_Cells_Icon16"
        /**
         * Component_Cells_Icon16 is a prefix of this value.
         */
        const val Icon16Height20 = "Component_Cells_Icon16Height20"
        const val Title = "Component_Cells_Title"
        const val Value = "Component_Cells_Value"
        const val Label = "Component_Cells_Label"
    }

    /**
     * Component_PollChart is also the prefix of the percent and label values.
     */
    object Charts {
        const val PollChart = "Component_PollChart"
        const val PollChartPercent = "Component_PollChart_Percent"
        const val PollChartLabel = "Component_PollChart_Label"
    }

    object DensCells {
        const val DensCellsRow = "Component_Dens_Cells_Row"
    }

    object Display {
        const val Avatar = "Component_Display_Avatar"
        const val Illustration = "Component_Display_Illustration"
        /**
         * Begins with the Illustration value, so a prefix lookup for Illustration would also find
         * this.
         */
        const val IllustrationLarge = "Component_Display_IllustrationLarge"
        const val ProductLogo = "Component_Display_ProductLogo"
    }

    /**
     * FilterItem's value is repeated by ShowcasesTags.FILTERS and ProductCardTags.CHART_PERIOD, so
     * all three identify the same elements.
     */
    object Filter {
        const val Filter = "Component_Filter_Filter"
        const val FilterItem = "Component_Filter_FilterItem"
        const val TagItem = "Component_Filter_TagItem"
        const val TagsRow = "Component_Filter_TagsRow"
        const val FilterItemImpl = "Component_Filter_Item_Impl"
    }

    object Image {
        const val Image = "Image"
    }

    object Indicators {
        const val NewIndicatorText = "New_Indicator_Text"
    }

    object Informers {
        const val BtnInformer = "Btn_Informer"
        const val DescriptionInformer = "Description_Informer"
        const val HeaderInformer = "Header_Informer"
        const val TextInformer = "Text_Informer"
        const val TitleInformer = "Title_Informer"
        const val InformerClicker = "InformerClicker"
    }

    /**
     * Values mix upper-case names for field kinds with lower-case names for field parts, and
     * matching is case-sensitive.
     */
    object Input {
        const val password = "PASSWORD_INPUT"
        const val phone = "PHONE_INPUT"
        const val text = "TEXT_INPUT"
        const val AnimatedInputLabel = "Animated_Input_Label"
        const val NoPaddingTextFieldValue = "No_Padding_Text_Field_Value"
        const val inputLabel = "input_label"
        const val inputField = "input_field"
        const val inputComment = "input_comment"
        const val inputMasked = "input_masked"
    }

    object Navigation {
        const val navBarTitle = "Nav_Bar_Title"
        const val navBarSubtitle = "Nav_Bar_Subtitle"
        const val navbarCard = "Navbar_Card"
        const val backBtn = "Back_Btn"
    }

    object Paragraph {
        const val ComponentParagraph = "Component_Paragraph"
    }

    /**
     * These values carry no family prefix, so Value here differs from Cells.Value, whose text is
     * Component_Cells_Value.
     */
    object Select {
        const val Select = "Select"
        const val Value = "Value"
    }

    object Sliders {
        const val Slider = "Slider"
        const val MoneySlider = "Money_Slider"
    }

    object Tab {
        const val TabText = "Tab_Text"
        const val TabBarText = "TabBar_Text"
    }

    object Text {
        const val ScreenTitle = "Screen_Title"
        const val BodyTitle = "Body_Title"
        const val ScreenSubtitle = "Screen_Subtitle"
        const val BodySubtitle = "Body_Subtitle"
        const val ListItemBody = "List_Item_Body"
        const val Disclaimer = "Disclaimer"
        const val DayTitle = "Day_Title"
        const val SectionTitleImpl = "Section_Title_Impl"
        const val StepsText = "Steps_Text"
    }
}
