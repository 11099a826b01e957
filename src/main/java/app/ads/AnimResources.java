/*
 * Holds three compile-time int resource id constants, which Java copies into any code that reads
 * them.
 */
package app.ads;

public final class AnimResources {

    public static final int banner_enter_bottom = 2130771980;
    public static final int banner_leave_top = 2130771981;
    public static final int duapps_ad_offer_wall_indeterminate_rotate = 2130771989;

}
