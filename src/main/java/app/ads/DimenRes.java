/*
 * Holds int dimension resource ids as compile-time constants in three runs named for banner ads,
 * the offer wall and interstitials. Within each run the names are in character order and each id
 * is one more than the one before, with gaps between runs. Because they are static final ints with
 * constant values, Java copies each value into the code that reads it, so a changed value takes
 * effect in callers only after they are recompiled.
 */
package app.ads;

public final class DimenRes  {

    /**
     * Banner run: 27 entries from 2131165261 to 2131165287, numbered in the same order as their
     * names.
     */
    public static final int banner_ad_btn_height = 2131165261;
    /**
     * The maring spelling is part of the identifier, shared by this entry and the next; every
     * reference must spell it the same way, and a rename means changing each reference.
     */
    public static final int banner_ad_btn_maring_right = 2131165262;
    public static final int banner_ad_btn_maring_top_bottom = 2131165263;
    public static final int banner_ad_btn_text_size = 2131165264;
    public static final int banner_ad_btn_width = 2131165265;
    public static final int banner_ad_card_width = 2131165266;
    public static final int banner_ad_close_margin_bottom = 2131165267;
    public static final int banner_ad_close_margin_right = 2131165268;
    public static final int banner_ad_close_margin_top = 2131165269;
    public static final int banner_ad_desc_margin_bottom = 2131165270;
    public static final int banner_ad_desc_margin_top = 2131165271;
    public static final int banner_ad_desc_text_size = 2131165272;
    /**
     * In character order has_close_height sorts before height, so the plain banner_ad_height
     * follows it instead of leading the group.
     */
    public static final int banner_ad_has_close_height = 2131165273;
    public static final int banner_ad_height = 2131165274;
    public static final int banner_ad_icon_margin_left_right = 2131165275;
    public static final int banner_ad_icon_margin_top_bottom = 2131165276;
    public static final int banner_ad_icon_width_height = 2131165277;
    public static final int banner_ad_layout_title_desc_margin_right = 2131165278;
    public static final int banner_ad_loading_desc_margin_top = 2131165279;
    public static final int banner_ad_loading_height = 2131165280;
    public static final int banner_ad_loading_icon_margin_top = 2131165281;
    public static final int banner_ad_loading_margin_bottom = 2131165282;
    public static final int banner_ad_loading_padding_left_right = 2131165283;
    public static final int banner_ad_loading_text_size = 2131165284;
    public static final int banner_ad_loading_width = 2131165285;
    public static final int banner_ad_title_margin_top = 2131165286;
    public static final int banner_ad_title_text_size = 2131165287;
    /**
     * Offer wall run: 33 entries from 2131165354 to 2131165386, starting 67 ids past the end of
     * the banner run.
     */
    public static final int duapps_ad_offer_wall2_header_height = 2131165354;
    public static final int duapps_ad_offer_wall2_item_btn_text_size = 2131165355;
    public static final int duapps_ad_offer_wall2_item_desc_text_size = 2131165356;
    public static final int duapps_ad_offer_wall2_item_title_text_size = 2131165357;
    public static final int duapps_ad_offer_wall2_tab_height = 2131165358;
    public static final int duapps_ad_offer_wall2_tab_text_size = 2131165359;
    public static final int duapps_ad_offer_wall2_title_text_size = 2131165360;
    /**
     * topic_4 and topic_6 carry the same four suffixes, item_icon_margin, item_margin,
     * item_title_height and padding, so the matching entries of the two groups sit four lines
     * apart.
     */
    public static final int duapps_ad_offer_wall2_topic_4_item_icon_margin = 2131165361;
    public static final int duapps_ad_offer_wall2_topic_4_item_margin = 2131165362;
    public static final int duapps_ad_offer_wall2_topic_4_item_title_height = 2131165363;
    public static final int duapps_ad_offer_wall2_topic_4_padding = 2131165364;
    public static final int duapps_ad_offer_wall2_topic_6_item_icon_margin = 2131165365;
    public static final int duapps_ad_offer_wall2_topic_6_item_margin = 2131165366;
    public static final int duapps_ad_offer_wall2_topic_6_item_title_height = 2131165367;
    public static final int duapps_ad_offer_wall2_topic_6_padding = 2131165368;
    public static final int duapps_ad_offer_wall2_topic_banner_height = 2131165369;
    public static final int duapps_ad_offer_wall2_topic_banner_img_height = 2131165370;
    public static final int duapps_ad_offer_wall2_topic_banner_padding = 2131165371;
    public static final int duapps_ad_offer_wall2_topic_list_item_icon_margin = 2131165372;
    public static final int duapps_ad_offer_wall2_topic_list_item_icon_size = 2131165373;
    public static final int duapps_ad_offer_wall2_topic_list_item_margin = 2131165374;
    public static final int duapps_ad_offer_wall2_topic_list_padding = 2131165375;
    public static final int duapps_ad_offer_wall2_topic_text_size = 2131165376;
    /**
     * Names with offer_wall_ come after every offer_wall2_ name because the digit 2 sorts before
     * the underscore.
     */
    public static final int duapps_ad_offer_wall_item_des_line_spacing_extra = 2131165377;
    public static final int duapps_ad_offer_wall_item_icon_height = 2131165378;
    public static final int duapps_ad_offer_wall_item_icon_width = 2131165379;
    public static final int duapps_ad_offer_wall_loading_height = 2131165380;
    public static final int duapps_ad_offer_wall_loading_pb_size = 2131165381;
    public static final int duapps_ad_offer_wall_loading_tip_margin_bottom = 2131165382;
    public static final int duapps_ad_offer_wall_loading_tip_margin_top = 2131165383;
    public static final int duapps_ad_offer_wall_loading_tip_text_size = 2131165384;
    public static final int duapps_ad_offer_wall_more_footer_right_margin = 2131165385;
    public static final int duapps_ad_offer_wall_more_footer_text_size = 2131165386;
    /**
     * Interstitial run: 35 entries from 2131165398 to 2131165432, starting 12 ids past the end of
     * the offer wall run.
     */
    public static final int interstitial_action_height_big = 2131165398;
    public static final int interstitial_action_height_normal = 2131165399;
    public static final int interstitial_close_size = 2131165400;
    public static final int interstitial_land_media_content_height = 2131165401;
    public static final int interstitial_normal_card_x_line_length = 2131165402;
    public static final int interstitial_normal_land_card_btn_margin = 2131165403;
    public static final int interstitial_normal_land_card_btn_max_width = 2131165404;
    public static final int interstitial_normal_land_card_content_height = 2131165405;
    public static final int interstitial_normal_land_card_land_margin = 2131165406;
    /**
     * The negative suffix is part of the name only; the stored int is a positive id like every
     * other entry here.
     */
    public static final int interstitial_normal_land_card_land_margin_negative = 2131165407;
    public static final int interstitial_normal_land_card_min_width = 2131165408;
    public static final int interstitial_normal_land_card_port_margin = 2131165409;
    public static final int interstitial_normal_land_card_x_line_margin_top = 2131165410;
    public static final int interstitial_normal_land_card_x_margin_top = 2131165411;
    public static final int interstitial_normal_port_card_content_margin = 2131165412;
    public static final int interstitial_normal_port_card_icon_size = 2131165413;
    public static final int interstitial_normal_port_card_margin = 2131165414;
    public static final int interstitial_normal_port_card_padding = 2131165415;
    public static final int interstitial_normal_port_card_x_line_margin_end = 2131165416;
    public static final int interstitial_normal_port_card_x_margin_end = 2131165417;
    /**
     * The screen_land entries come before the screen_port ones because l sorts before p, so the
     * two orientations form two blocks of seven and five.
     */
    public static final int interstitial_screen_land_btn_max_width = 2131165418;
    public static final int interstitial_screen_land_btn_padding = 2131165419;
    public static final int interstitial_screen_land_close_margin = 2131165420;
    public static final int interstitial_screen_land_content_height = 2131165421;
    public static final int interstitial_screen_land_content_padding = 2131165422;
    public static final int interstitial_screen_land_icon_margin = 2131165423;
    public static final int interstitial_screen_land_icon_size = 2131165424;
    public static final int interstitial_screen_port_close_margin = 2131165425;
    public static final int interstitial_screen_port_content_margin = 2131165426;
    public static final int interstitial_screen_port_icon_size = 2131165427;
    public static final int interstitial_screen_port_star_margin = 2131165428;
    public static final int interstitial_screen_port_star_size = 2131165429;
    /**
     * The three text_size entries end the run and the file at 2131165430, 2131165431 and
     * 2131165432.
     */
    public static final int interstitial_text_size_btn = 2131165430;
    public static final int interstitial_text_size_desc = 2131165431;
    public static final int interstitial_text_size_title = 2131165432;

}
