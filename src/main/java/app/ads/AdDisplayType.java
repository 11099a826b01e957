package app.ads;

/**
 * Where an MRAID creative is shown; its lower-cased name is the placement type the page sees.
 */
public enum AdDisplayType {
    INTERSTITIAL
}
