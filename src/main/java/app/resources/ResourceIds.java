/*
 * Declares a fixed table of named int constants, grouped by name prefix, with no methods and no
 * state that changes. Every constant is public static final and set from an int literal, so the
 * Java compiler treats each as a compile-time constant and copies its value into any class that
 * reads it. A changed value therefore reaches a reader only after that reader is recompiled.
 * Values rise in declaration order and are all distinct, forming two unbroken runs followed by two
 * single values.
 */
package app.resources;

/**
 * Declared final so no subclass can exist; every member is static, so the class acts only as a
 * namespace and nothing here depends on an instance.
 */
public final class ResourceIds
        {

            /**
             * First run: the 39 abc_ constants take consecutive values from 2131623950 here up to
             * 2131623988 at abc_toolbar_collapse_description, one step per line, with names in
             * sorted order. Because the run has no holes, an entry's value is 2131623950 plus its
             * zero-based position; for example abc_capital_off is seventh, so 2131623950 + 6 =
             * 2131623956.
             */
            public static final int abc_action_bar_home_description = 2131623950;
            public static final int abc_action_bar_up_description = 2131623951;
            public static final int abc_action_menu_overflow_description = 2131623952;
            public static final int abc_action_mode_done = 2131623953;
            public static final int abc_activity_chooser_view_see_all = 2131623954;
            public static final int abc_activitychooserview_choose_application = 2131623955;
            public static final int abc_capital_off = 2131623956;
            public static final int abc_capital_on = 2131623957;
            public static final int abc_font_family_body_1_material = 2131623958;
            public static final int abc_font_family_body_2_material = 2131623959;
            public static final int abc_font_family_button_material = 2131623960;
            public static final int abc_font_family_caption_material = 2131623961;
            public static final int abc_font_family_display_1_material = 2131623962;
            public static final int abc_font_family_display_2_material = 2131623963;
            public static final int abc_font_family_display_3_material = 2131623964;
            public static final int abc_font_family_display_4_material = 2131623965;
            public static final int abc_font_family_headline_material = 2131623966;
            public static final int abc_font_family_menu_material = 2131623967;
            public static final int abc_font_family_subhead_material = 2131623968;
            public static final int abc_font_family_title_material = 2131623969;
            public static final int abc_menu_alt_shortcut_label = 2131623970;
            public static final int abc_menu_ctrl_shortcut_label = 2131623971;
            public static final int abc_menu_delete_shortcut_label = 2131623972;
            public static final int abc_menu_enter_shortcut_label = 2131623973;
            public static final int abc_menu_function_shortcut_label = 2131623974;
            public static final int abc_menu_meta_shortcut_label = 2131623975;
            public static final int abc_menu_shift_shortcut_label = 2131623976;
            public static final int abc_menu_space_shortcut_label = 2131623977;
            public static final int abc_menu_sym_shortcut_label = 2131623978;
            public static final int abc_prepend_shortcut_label = 2131623979;
            public static final int abc_search_hint = 2131623980;
            public static final int abc_searchview_description_clear = 2131623981;
            public static final int abc_searchview_description_query = 2131623982;
            public static final int abc_searchview_description_search = 2131623983;
            public static final int abc_searchview_description_submit = 2131623984;
            public static final int abc_searchview_description_voice = 2131623985;
            public static final int abc_shareactionprovider_share_with = 2131623986;
            public static final int abc_shareactionprovider_share_with_application = 2131623987;
            public static final int abc_toolbar_collapse_description = 2131623988;
            /**
             * Second run: the 40 mdtp_ constants follow the same one-step pattern from 2131624070
             * to 2131624109. That starts 82 above the last abc_ value (2131624070 − 2131623988),
             * so no value in this run can equal one in the first. For example mdtp_ok is
             * twentieth, so 2131624070 + 19 = 2131624089.
             */
            public static final int mdtp_am = 2131624070;
            public static final int mdtp_ampm_circle_radius_multiplier = 2131624071;
            public static final int mdtp_cancel = 2131624072;
            public static final int mdtp_circle_radius_multiplier = 2131624073;
            public static final int mdtp_circle_radius_multiplier_24HourMode = 2131624074;
            public static final int mdtp_date = 2131624075;
            public static final int mdtp_date_v1_monthyear = 2131624076;
            public static final int mdtp_date_v2_daymonthyear = 2131624077;
            public static final int mdtp_day_of_week_label_typeface = 2131624078;
            public static final int mdtp_day_picker_description = 2131624079;
            public static final int mdtp_deleted_key = 2131624080;
            public static final int mdtp_done_label = 2131624081;
            public static final int mdtp_hour_picker_description = 2131624082;
            public static final int mdtp_item_is_selected = 2131624083;
            public static final int mdtp_minute_picker_description = 2131624084;
            public static final int mdtp_next_month_arrow_description = 2131624085;
            public static final int mdtp_numbers_radius_multiplier_inner = 2131624086;
            public static final int mdtp_numbers_radius_multiplier_normal = 2131624087;
            public static final int mdtp_numbers_radius_multiplier_outer = 2131624088;
            public static final int mdtp_ok = 2131624089;
            public static final int mdtp_pm = 2131624090;
            public static final int mdtp_previous_month_arrow_description = 2131624091;
            public static final int mdtp_radial_numbers_typeface = 2131624092;
            public static final int mdtp_sans_serif = 2131624093;
            public static final int mdtp_second_picker_description = 2131624094;
            public static final int mdtp_select_day = 2131624095;
            public static final int mdtp_select_hours = 2131624096;
            public static final int mdtp_select_minutes = 2131624097;
            public static final int mdtp_select_seconds = 2131624098;
            public static final int mdtp_select_year = 2131624099;
            public static final int mdtp_selection_radius_multiplier = 2131624100;
            public static final int mdtp_text_size_multiplier_inner = 2131624101;
            public static final int mdtp_text_size_multiplier_inner_v2 = 2131624102;
            public static final int mdtp_text_size_multiplier_normal = 2131624103;
            public static final int mdtp_text_size_multiplier_outer = 2131624104;
            public static final int mdtp_text_size_multiplier_outer_v2 = 2131624105;
            public static final int mdtp_time = 2131624106;
            public static final int mdtp_time_placeholder = 2131624107;
            public static final int mdtp_time_separator = 2131624108;
            public static final int mdtp_year_picker_description = 2131624109;
            /**
             * First of two standalone values outside either run, 84 above
             * mdtp_year_picker_description (2131624193 − 2131624109), which keeps the table
             * ascending and free of duplicates.
             */
            public static final int search_menu_title = 2131624193;
            /**
             * Largest value in the table, 37 above search_menu_title. As with every entry, any
             * class compiled against this one holds its own copy of the number rather than reading
             * the field when it runs.
             */
            public static final int status_bar_notification_info_overflow = 2131624230;

        }
