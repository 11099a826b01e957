/*
 * Adds a placement id string to the AdConfigBase fields.
 */
package app.ads;

public final class PlacementAd extends AdConfigBase {

    public String placementId;
}
