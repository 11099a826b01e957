/*
 * Copies seven string resource ids from the host app's generated R class into constants, so offer
 * wall code reads them through this class instead of the app's package. The values are whatever
 * the app's resource build assigns them.
 */
package app.ads;

/**
 * String ids of the offer wall.
 */
public final class Strings {
    public static final int duapps_ad_offer_wall_tab_recommend = lanrotix.hindijokecollection.R.string.duapps_ad_offer_wall_tab_recommend;
    public static final int duapps_ad_offer_wall_tab_games = lanrotix.hindijokecollection.R.string.duapps_ad_offer_wall_tab_games;
    public static final int duapps_ad_offer_wall_tab_apps = lanrotix.hindijokecollection.R.string.duapps_ad_offer_wall_tab_apps;
    public static final int duapps_ad_offer_wall_loading = lanrotix.hindijokecollection.R.string.duapps_ad_offer_wall_loading;
    public static final int duapps_ad_offer_wall_loading_failed = lanrotix.hindijokecollection.R.string.duapps_ad_offer_wall_loading_failed;
    public static final int duapps_ad_offer_wall_pull_up_for_more = lanrotix.hindijokecollection.R.string.duapps_ad_offer_wall_pull_up_for_more;
    public static final int duapps_ad_offer_wall_no_more = lanrotix.hindijokecollection.R.string.duapps_ad_offer_wall_no_more;
}
