/*
 * Holds named int identifiers for layouts and has no behaviour. Every field is a blank final that
 * receives its value in the static block, so none is a compile-time constant: each read from
 * another class goes through this class at run time and first triggers its initialization, and
 * none can serve as a switch case label.
 */
package app.ads;

public final class Layouts {
    /**
     * Declared without a value; Java requires the static block to assign each such field exactly
     * once.
     */
    public final static int activity_is_html;
    public final static int activity_nio;
    public final static int duapps_ad_banner_item;
    public final static int duapps_ad_banner_layout;
    public final static int duapps_ad_banner_loading_layout;
    public static final int duapps_ad_mraid_banner_layout;
    public final static int duapps_ad_offer_wall_apps_layout;
    public final static int duapps_ad_offer_wall_fragment_header_container;
    public final static int duapps_ad_offer_wall_games_layout;
    public static final int duapps_ad_offer_wall_layout2;
    public static final int duapps_ad_offer_wall_load_more_footer;
    public static final int duapps_ad_offer_wall_recommend_layout;
    public final static int duapps_ad_offer_wall_slidetab_text;
    public static final int duapps_ad_offer_wall_topic_4;
    public static final int duapps_ad_offer_wall_topic_6;
    public final static int duapps_ad_offer_wall_topic_banner;
    public final static int duapps_ad_offer_wall_topic_banner_indicator;
    public final static int duapps_ad_offer_wall_topic_banner_item;
    public final static int duapps_ad_offer_wall_topic_list_item;
    public final static int duapps_ad_offer_wall_topic_list_title;
    public final static int interstitial_normal_l;
    public final static int interstitial_normal_p;
    public final static int interstitial_screen_l;
    public final static int interstitial_screen_p;
    public final static int mop_web;

    static {
        activity_is_html = 2131492894;
        activity_nio = 2131492898;
        duapps_ad_offer_wall_apps_layout = 2131492932;
        duapps_ad_offer_wall_fragment_header_container = 2131492933;
        duapps_ad_offer_wall_games_layout = 2131492934;
        duapps_ad_offer_wall_layout2 = 2131492935;
        duapps_ad_offer_wall_load_more_footer = 2131492936;
        duapps_ad_offer_wall_recommend_layout = 2131492937;
        duapps_ad_offer_wall_slidetab_text = 2131492938;
        duapps_ad_offer_wall_topic_4 = 2131492939;
        duapps_ad_offer_wall_topic_6 = 2131492940;
        duapps_ad_offer_wall_topic_banner = 2131492941;
        duapps_ad_offer_wall_topic_banner_indicator = 2131492942;
        duapps_ad_offer_wall_topic_banner_item = 2131492943;
        duapps_ad_offer_wall_topic_list_item = 2131492944;
        duapps_ad_offer_wall_topic_list_title = 2131492945;
        interstitial_normal_l = 2131492948;
        interstitial_normal_p = 2131492949;
        interstitial_screen_l = 2131492950;
        interstitial_screen_p = 2131492951;
        mop_web = 2131492957;
        // These four are declared first but assigned last; outside readers never notice, since
        // they see the fields only after this block finishes.
        duapps_ad_banner_item = 2131492928;
        duapps_ad_banner_layout = 2131492929;
        duapps_ad_banner_loading_layout = 2131492930;
        duapps_ad_mraid_banner_layout = 2131492931;
    }
}
