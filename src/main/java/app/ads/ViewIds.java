/*
 * Holds named int identifiers for views and nothing else. Its fields come in two kinds: those
 * given a literal at their declaration, such as banner_blur or the dap_ group, are compile-time
 * constants, while the rest are blank finals filled in by the static block. The difference is
 * visible to callers: constants are copied into the code that uses them, and the others are
 * fetched from this class at run time.
 */
package app.ads;

public final class ViewIds {
    /**
     * A blank final: the static block must assign it exactly once or the class would not compile.
     * Not being a constant, reading it from another class first initializes ViewIds, and it cannot
     * appear as a switch case label or an annotation value.
     */
    public static final int ad_corner_image;
    /**
     * A constant variable: javac copies this literal into every class that reads it, so changing
     * it here affects those classes only after they are recompiled.
     */
    public static final int banner_blur = 2131296304;
    public static final int banner_btn;
    public static final int banner_close_bottom_iv = 2131296306;
    public static final int banner_close_top_iv = 2131296307;
    public static final int banner_desc;
    public static final int banner_desc_ts = 2131296309;
    public static final int banner_fb_adchoices_view;
    public static final int banner_icon;
    public static final int banner_img;
    public static final int banner_loading = 2131296314;
    public static final int banner_loading_desc = 2131296315;
    public static final int banner_loading_icon = 2131296316;
    public static final int banner_loading_title = 2131296317;
    public static final int banner_rl = 2131296318;
    public static final int banner_shimmer = 2131296319;
    public static final int banner_title;
    public static final int blur_bg;
    public static final int btn;
    public static final int button;
    public static final int close;
    public static final int container;
    public static final int content_layout;
    /**
     * The dap_ fields from here to dap_reverse are all literal constants, so any of them may be
     * used in switch statements, unlike the blank finals around them.
     */
    public static final int dap_cw_0 = 2131296361;
    public static final int dap_cw_180 = 2131296362;
    public static final int dap_cw_270 = 2131296363;
    public static final int dap_cw_90 = 2131296364;
    public static final int dap_linear = 2131296365;
    public static final int dap_radial = 2131296366;
    public static final int dap_restart = 2131296367;
    public static final int dap_reverse = 2131296368;
    public static final int desc;
    public static final int duapps_ad_offer_wall_header_back_iv;
    public static final int duapps_ad_offer_wall_header_container;
    public static final int duapps_ad_offer_wall_header_title_tv;
    public static final int duapps_ad_offer_wall_loading;
    public static final int duapps_ad_offer_wall_loading_iv;
    public static final int duapps_ad_offer_wall_loading_tip_tv;
    public static final int duapps_ad_offer_wall_lv;
    public static final int duapps_ad_offer_wall_more_footer_pb;
    public static final int duapps_ad_offer_wall_more_footer_tip;
    public static final int icon;
    public static final int image;
    public static final int indicator;
    /**
     * item1 through item6 each have a plain, _btn, _iv and _tv field; all 24 are blank finals
     * assigned in the static block.
     */
    public static final int item1;
    public static final int item1_btn;
    public static final int item1_iv;
    public static final int item1_tv;
    public static final int item2;
    public static final int item2_btn;
    public static final int item2_iv;
    public static final int item2_tv;
    public static final int item3;
    public static final int item3_btn;
    public static final int item3_iv;
    public static final int item3_tv;
    public static final int item4;
    public static final int item4_btn;
    public static final int item4_iv;
    public static final int item4_tv;
    public static final int item5;
    public static final int item5_btn;
    public static final int item5_iv;
    public static final int item5_tv;
    public static final int item6;
    public static final int item6_btn;
    public static final int item6_iv;
    public static final int item6_tv;
    public static final int marid_banner_rl = 2131296501;
    public static final int media_layout;
    public static final int media_view;
    /**
     * mop_webview and its two close fields are constants, while the nio_webview trio below is
     * assigned in the static block.
     */
    public static final int mop_webview = 2131296509;
    public static final int mop_webview_close = 2131296510;
    public static final int mop_webview_close_iv = 2131296511;
    public static final int nio_webview;
    public static final int nio_webview_close;
    public static final int nio_webview_close_iv;
    public static final int pager_sliding_tab;
    public static final int parent_view;
    public static final int star1;
    public static final int star2;
    public static final int star3;
    public static final int star4;
    public static final int star5;
    public static final int star_layout;
    public static final int tab_view_pager;
    public static final int title;
    public static final int view_bootom = 2131296658;
    public static final int viewpager;
    public static final int x_line = 2131296666;

    static {
        banner_fb_adchoices_view = 2131296310;
        ad_corner_image = 2131296289;
        banner_btn = 2131296305;
        banner_desc = 2131296308;
        banner_icon = 2131296311;
        banner_img = 2131296312;
        banner_title = 2131296320;
        blur_bg = 2131296324;
        btn = 2131296331;
        button = 2131296334;
        close = 2131296348;
        container = 2131296353;
        content_layout = 2131296356;
        desc = 2131296373;
        duapps_ad_offer_wall_header_back_iv = 2131296383;
        duapps_ad_offer_wall_header_container = 2131296384;
        duapps_ad_offer_wall_header_title_tv = 2131296385;
        duapps_ad_offer_wall_loading = 2131296386;
        duapps_ad_offer_wall_loading_iv = 2131296387;
        duapps_ad_offer_wall_loading_tip_tv = 2131296388;
        duapps_ad_offer_wall_lv = 2131296389;
        duapps_ad_offer_wall_more_footer_pb = 2131296390;
        duapps_ad_offer_wall_more_footer_tip = 2131296391;
        icon = 2131296429;
        image = 2131296432;
        indicator = 2131296442;
        item1 = 2131296446;
        item1_btn = 2131296447;
        item1_iv = 2131296448;
        item1_tv = 2131296449;
        item2 = 2131296450;
        item2_btn = 2131296451;
        item2_iv = 2131296452;
        item2_tv = 2131296453;
        item3 = 2131296454;
        item3_btn = 2131296455;
        item3_iv = 2131296456;
        item3_tv = 2131296457;
        item4 = 2131296458;
        item4_btn = 2131296459;
        item4_iv = 2131296460;
        item4_tv = 2131296461;
        item5 = 2131296462;
        item5_btn = 2131296463;
        item5_iv = 2131296464;
        item5_tv = 2131296465;
        item6 = 2131296466;
        item6_btn = 2131296467;
        item6_iv = 2131296468;
        item6_tv = 2131296469;
        media_layout = 2131296504;
        media_view = 2131296505;
        nio_webview = 2131296527;
        nio_webview_close = 2131296528;
        nio_webview_close_iv = 2131296529;
        pager_sliding_tab = 2131296538;
        parent_view = 2131296543;
        star1 = 2131296607;
        star2 = 2131296608;
        star3 = 2131296609;
        star4 = 2131296610;
        star5 = 2131296611;
        star_layout = 2131296612;
        tab_view_pager = 2131296619;
        title = 2131296634;
        viewpager = 2131296660;
    }
}
