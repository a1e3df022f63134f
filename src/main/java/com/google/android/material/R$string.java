/*
 * Holds int identifiers for named string entries as public static final fields and has no
 * behaviour of its own. Most fields are given their value where they are declared, so they are
 * compile-time constants. The others are blank finals that the static initializer sets once, when
 * the class is first initialized. Across both kinds, the values rise strictly in declaration
 * order, so no two names share an ID. Nothing here reads or changes a value after initialization.
 */
package com.google.android.material;

/**
 * The class is final and only holds statics, so lookups go straight through the fields, such as
 * R$string.chip_text.
 */
public final class R$string {
    /**
     * Neighbouring entries often differ by one: this field is 2131820544 and the next is
     * 2131820545. That pattern does not hold across the whole class.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    /**
     * The sequence jumps from 2131820570 to 2131820574, leaving three ints that no field here
     * holds. An ID therefore cannot be reached by adding an offset to a neighbour across such
     * gaps.
     */
    public static final int appbar_scrolling_view_behavior = 2131820574;
    public static final int bottom_sheet_behavior = 2131820575;
    /**
     * This is a blank final with no initializer, so it is not a constant expression. Other classes
     * read it at run time instead of copying the number, and it cannot serve as a switch case
     * label. Its value, 2131820579 from the static block, still falls between
     * bottom_sheet_behavior at 2131820575 and chip_text at 2131820582.
     */
    public static final int character_counter_content_description;
    public static final int character_counter_overflowed_content_description;
    public static final int character_counter_pattern;
    /**
     * Fields initialized with a literal, like this one, are constant expressions. Their numbers
     * are copied into any class that uses them when that class is compiled. Changing a value here
     * without recompiling those classes leaves them holding the old number.
     */
    public static final int chip_text = 2131820582;
    public static final int clear_text_end_icon_content_description;
    public static final int error_icon_content_description;
    public static final int exposed_dropdown_menu_content_description;
    public static final int fab_transformation_scrim_behavior = 2131820595;
    public static final int fab_transformation_sheet_behavior = 2131820596;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820598;
    public static final int icon_content_description = 2131820600;
    /**
     * This begins another run of blank finals. Their values, 2131820619 to 2131820621, are set in
     * the static block, and mtrl_picker_a11y_next_month continues the sequence at 2131820622.
     */
    public static final int mtrl_badge_numberless_content_description;
    public static final int mtrl_chip_close_icon_content_description;
    public static final int mtrl_exceed_max_badge_number_suffix;
    public static final int mtrl_picker_a11y_next_month = 2131820622;
    public static final int mtrl_picker_a11y_prev_month = 2131820623;
    public static final int mtrl_picker_announce_current_selection;
    public static final int mtrl_picker_cancel = 2131820625;
    public static final int mtrl_picker_confirm = 2131820626;
    /**
     * These fifteen blank finals, through range_header_unselected, take consecutive values from
     * 2131820627 to 2131820641 in the static block.
     */
    public static final int mtrl_picker_date_header_selected;
    public static final int mtrl_picker_date_header_title;
    public static final int mtrl_picker_date_header_unselected;
    public static final int mtrl_picker_day_of_week_column_header;
    public static final int mtrl_picker_invalid_format;
    public static final int mtrl_picker_invalid_format_example;
    public static final int mtrl_picker_invalid_format_use;
    public static final int mtrl_picker_invalid_range;
    public static final int mtrl_picker_navigate_to_year_description;
    public static final int mtrl_picker_out_of_range;
    public static final int mtrl_picker_range_header_only_end_selected;
    public static final int mtrl_picker_range_header_only_start_selected;
    public static final int mtrl_picker_range_header_selected;
    public static final int mtrl_picker_range_header_title;
    public static final int mtrl_picker_range_header_unselected;
    public static final int mtrl_picker_save = 2131820642;
    public static final int mtrl_picker_text_input_date_hint = 2131820643;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131820644;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131820645;
    public static final int mtrl_picker_text_input_day_abbr;
    public static final int mtrl_picker_text_input_month_abbr;
    public static final int mtrl_picker_text_input_year_abbr;
    public static final int mtrl_picker_toggle_to_calendar_input_mode;
    public static final int mtrl_picker_toggle_to_day_selection;
    public static final int mtrl_picker_toggle_to_text_input_mode;
    public static final int mtrl_picker_toggle_to_year_selection;
    public static final int password_toggle_content_description;
    public static final int path_password_eye = 2131820666;
    public static final int path_password_eye_mask_strike_through = 2131820667;
    public static final int path_password_eye_mask_visible = 2131820668;
    public static final int path_password_strike_through = 2131820669;
    /**
     * The value jumps from 2131820669 on the line above to 2131820719 here, another span that no
     * field in this class uses.
     */
    public static final int search_menu_title = 2131820719;
    public static final int status_bar_notification_info_overflow = 2131820732;

    /**
     * The private constructor means no instance can be created from outside. Every member is
     * static and reached through the class itself.
     */
    private R$string() {
    }

    static {
        // This block runs once, when the class is initialized, before any other class can read
        // these fields. The language requires each blank final above to be assigned exactly once
        // here, so removing or duplicating an assignment stops the class from compiling.
        character_counter_content_description = 2131820579;
        character_counter_overflowed_content_description = 2131820580;
        character_counter_pattern = 2131820581;
        clear_text_end_icon_content_description = 2131820583;
        error_icon_content_description = 2131820592;
        exposed_dropdown_menu_content_description = 2131820594;
        mtrl_badge_numberless_content_description = 2131820619;
        mtrl_chip_close_icon_content_description = 2131820620;
        mtrl_exceed_max_badge_number_suffix = 2131820621;
        mtrl_picker_announce_current_selection = 2131820624;
        mtrl_picker_date_header_selected = 2131820627;
        mtrl_picker_date_header_title = 2131820628;
        mtrl_picker_date_header_unselected = 2131820629;
        mtrl_picker_day_of_week_column_header = 2131820630;
        mtrl_picker_invalid_format = 2131820631;
        mtrl_picker_invalid_format_example = 2131820632;
        mtrl_picker_invalid_format_use = 2131820633;
        mtrl_picker_invalid_range = 2131820634;
        mtrl_picker_navigate_to_year_description = 2131820635;
        mtrl_picker_out_of_range = 2131820636;
        mtrl_picker_range_header_only_end_selected = 2131820637;
        mtrl_picker_range_header_only_start_selected = 2131820638;
        mtrl_picker_range_header_selected = 2131820639;
        mtrl_picker_range_header_title = 2131820640;
        mtrl_picker_range_header_unselected = 2131820641;
        mtrl_picker_text_input_day_abbr = 2131820646;
        mtrl_picker_text_input_month_abbr = 2131820647;
        mtrl_picker_text_input_year_abbr = 2131820648;
        mtrl_picker_toggle_to_calendar_input_mode = 2131820649;
        mtrl_picker_toggle_to_day_selection = 2131820650;
        mtrl_picker_toggle_to_text_input_mode = 2131820651;
        mtrl_picker_toggle_to_year_selection = 2131820652;
        // This is the last assignment. Its value, 2131820665, sits just below path_password_eye at
        // 2131820666, which keeps the strict ascending order.
        password_toggle_content_description = 2131820665;
    }
}
