/*
 * Copies five drawable ids from the host app's generated R class into constants, so SDK code
 * refers to ResourceIds rather than to the app's own package. The values are whatever the app's
 * resource build assigns.
 */
package app.ads;

/**
 * Drawable ids of the SDK's views.
 */
public final class ResourceIds {
    public static final int close_dark = lanrotix.hindijokecollection.R.drawable.close_dark;
    public static final int cpm_close_icon_bg = lanrotix.hindijokecollection.R.drawable.cpm_close_icon_bg;
    public static final int ad_icon_bg = lanrotix.hindijokecollection.R.drawable.ad_icon_bg;
    public static final int duapps_ad_offer_wall_banner_indicator_bg_selected = lanrotix.hindijokecollection.R.drawable.duapps_ad_offer_wall_banner_indicator_bg_selected;
    public static final int duapps_ad_offer_wall_banner_indicator_bg_normal = lanrotix.hindijokecollection.R.drawable.duapps_ad_offer_wall_banner_indicator_bg_normal;
}
