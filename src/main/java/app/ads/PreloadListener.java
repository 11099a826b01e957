/*
 * Declares no methods; OfferLoader hands a ReloadListener to AdPreloader through this type.
 */
package app.ads;

public interface PreloadListener {
}
