/*
 * Holds int identifiers for dimension resources, one public static final constant per resource, so
 * other code can name a dimension by field instead of by raw number. The class keeps no state and
 * has no methods, and each value is a fixed number handed to a resource lookup in place of the
 * resource itself. The values fill one contiguous block from 0x7f050000 to 0x7f050051, with each
 * number used exactly once, but the declaration order ignores the numeric order.
 */
package com.zalvorix.loveshop;

/**
 * 尺寸
 *
 */
public final class R$dimen {
    /**
     * Each value follows the Android resource ID layout: the top byte 0x7f is the app's own
     * package, the next byte 0x05 is the resource type shared by every constant here, and the low
     * 16 bits are the entry index, so 0x7f05002b is entry 0x2b, or 43.
     */
    public static final int abc_action_bar_default_height_material = 0x7f05002b;
    public static final int abc_action_bar_default_padding_material = 0x7f05002c;

    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f050030;

    /**
     * Source order is not ID order: this entry is index 0x0a, ten, although it is declared after
     * the 0x2b and 0x30 entries above, so a constant's position here says nothing about its ID.
     */
    public static final int abc_action_bar_progress_bar_size = 0x7f05000a;

    public static final int abc_action_bar_stacked_tab_max_width = 0x7f050008;

    public static final int abc_button_inset_horizontal_material = 0x7f050016;

    public static final int abc_button_padding_horizontal_material = 0x7f050018;

    public static final int abc_control_inset_material = 0x7f050019;
    public static final int abc_control_padding_material = 0x7f05001a;

    public static final int abc_floating_window_z = 0x7f050047;

    /**
     * These fields are static final ints set by constant expressions, so the Java compiler copies
     * their values into every class that reads them; changing a number here without rebuilding
     * those classes leaves them holding the old ID.
     */
    public static final int dialog_fixed_height_major = 0x7f050013;
    public static final int dialog_fixed_height_minor = 0x7f050014;

    public static final int expand_tab_item_height = 0x7f05004e;

    public static final int layout_title_height = 0x7f05004c;

    public static final int activity_horizontal_margin = 0x7f05004a;

    public static final int activity_vertical_margin = 0x7f05004b;

    public static final int header_footer_left_right_padding = 0x7f050003;

    public static final int abc_action_bar_stacked_max_height = 0x7f050009;

    public static final int disabled_alpha_material_light = 0x7f050005;

    public static final int abc_dropdownitem_text_padding_left = 0x7f05000e;

     public static final int notification_large_icon_width = 0x7f050026;

     public static final int notification_subtext_size = 0x7f050028;

    public static final int abc_action_button_min_width_material = 0x7f050036;
    public static final int abc_action_button_min_width_overflow_material = 0x7f050035;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f050032;
    public static final int abc_search_view_text_min_width = 0x7f05000c;
    public static final int abc_search_view_preferred_width = 0x7f05000d;
    public static final int abc_action_bar_content_inset_material = 0x7f05002d;
    /**
     * Index 0x51, eighty-one, is the highest in the block, and no other constant uses it or
     * anything above it; if two constants shared a value, both names would resolve to the same
     * resource.
     */
    public static final int collection_photo_toolbar_height = 0x7f050051;
    public static final int abc_control_corner_material = 0x7f05001b;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f05002f;
    public static final int header_footer_top_bottom_padding = 0x7f050004;
    public static final int abc_button_inset_vertical_material = 0x7f050015;
    public static final int abc_panel_menu_list_width = 0x7f05000b;
    public static final int abc_dialog_padding_top_material = 0x7f050021;
    public static final int dialog_fixed_width_major = 0x7f050011;
    public static final int dialog_fixed_width_minor = 0x7f050012;
    public static final int abc_action_button_min_height_material = 0x7f050037;
    public static final int sticky_item_verticalSpacing = 0x7f050050;
    public static final int abc_button_padding_vertical_material = 0x7f050017;


    public static final int abc_disabled_alpha_material_dark = 0x7f050049;
    public static final int abc_disabled_alpha_material_light = 0x7f050048;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f05001c;
    /**
     * The indicator entries hold indexes 2, 0 and 1, the very bottom of the block, yet they are
     * declared here and further down rather than first.
     */
    public static final int indicator_internal_padding = 0x7f050002;
    public static final int indicator_right_padding = 0x7f050000;
    public static final int disabled_alpha_material_dark = 0x7f050006;
    public static final int abc_action_bar_navigation_padding_start_material = 0x7f05002e;
    public static final int abc_config_prefDialogWidth = 0x7f050007;
    public static final int abc_list_item_padding_horizontal_material = 0x7f050033;
    public static final int abc_switch_padding = 0x7f05001f;
    public static final int search_height = 0x7f05004d;
    public static final int indicator_corner_radius = 0x7f050001;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f050034;
    public static final int sticky_item_horizontalSpacing = 0x7f05004f;


    /**
     * The text-size group is out of order as well: title is 0x3d, the display sizes 2, 3 and 4 run
     * downward from 0x3a to 0x38 as declared, and display 1 at 0x3b appears much later.
     */
    public static final int abc_text_size_title_material = 0x7f05003d;

    public static final int abc_text_size_display_2_material = 0x7f05003a;

    public static final int abc_text_size_display_3_material = 0x7f050039;
    public static final int abc_text_size_display_4_material = 0x7f050038;
    public static final int abc_text_size_title_material_toolbar = 0x7f050029;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f05002a;
    public static final int notification_large_icon_height = 0x7f050027;
    public static final int abc_text_size_menu_material = 0x7f05003f;
    public static final int abc_text_size_subhead_material = 0x7f05003e;

    public static final int abc_dropdownitem_text_padding_right = 0x7f05000f;
    public static final int abc_dropdownitem_icon_width = 0x7f050010;
    public static final int abc_alert_dialog_button_bar_height = 0x7f050022;
    public static final int abc_dialog_min_width_major = 0x7f050024;
    public static final int abc_dialog_min_width_minor = 0x7f050025;
    public static final int abc_dialog_list_padding_vertical_material = 0x7f050023;
    public static final int abc_dialog_padding_material = 0x7f050020;

    public static final int abc_edit_text_inset_bottom_material = 0x7f05001e;
    public static final int abc_edit_text_inset_top_material = 0x7f05001d;
    public static final int abc_text_size_display_1_material = 0x7f05003b;


    public static final int abc_text_size_body_1_material = 0x7f050041;


    public static final int abc_text_size_body_2_material = 0x7f050040;


    public static final int abc_text_size_headline_material = 0x7f05003c;


    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f050031;
    public static final int abc_text_size_caption_material = 0x7f050042;
    public static final int abc_text_size_button_material = 0x7f050043;

    public static final int abc_text_size_large_material = 0x7f050044;

    public static final int abc_text_size_medium_material = 0x7f050045;
    /**
     * Index 0x46, seventy, is declared last but is not the highest value; the block's top, 0x51,
     * belongs to the photo toolbar height constant declared in the middle of the class.
     */
    public static final int abc_text_size_small_material = 0x7f050046;
}
