/*
 * Holds int color resource ids as compile-time constants; InterstitialActivity passes
 * cpm_interstitial_text_color_black to getResources().getColor for its countdown text.
 */
package app.ads;

public final class ColorRes {

    /**
     * Being static final ints with constant values, these are copied into each caller by Java, so
     * a changed value reaches callers only after they are recompiled.
     */
    public static final int cpm_interstitial_text_color_black = 2131099702;
    public static final int default_style_color_black = 2131099703;
    public static final int default_style_color_blue = 2131099704;
    public static final int default_style_color_white = 2131099705;
    /**
     * The banner entries have lower ids than the four above them; the file keeps no numeric order,
     * so look entries up by name, not by position.
     */
    public static final int banner_desc_text_color = 2131099678;
    public static final int banner_press_blue_color = 2131099679;
    public static final int banner_press_green_color = 2131099680;
    public static final int duapps_ad_offer_wall2_bg_color = 2131099731;
    public static final int duapps_ad_offer_wall2_item_btn_text_color = 2131099732;
    public static final int duapps_ad_offer_wall2_item_desc_text_color = 2131099733;
    public static final int duapps_ad_offer_wall2_item_divider_color = 2131099734;
    public static final int duapps_ad_offer_wall2_item_title_text_color = 2131099735;
    public static final int duapps_ad_offer_wall2_topic_text_color = 2131099736;
    public static final int duapps_ad_offer_wall_bg_color = 2131099737;
    public static final int duapps_ad_offer_wall_loading_tip_text_color = 2131099738;
    public static final int interstitial_content_translucent_bg = 2131099746;
    public static final int interstitial_port_screen_bg = 2131099747;
    public static final int interstitial_text_color_black = 2131099748;
    public static final int interstitial_text_color_grey = 2131099749;
    public static final int interstitial_text_color_white = 2131099750;
    public static final int interstitial_translucent_bg = 2131099751;

}
