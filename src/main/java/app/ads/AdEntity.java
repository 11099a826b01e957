package app.ads;

/**
 * Common base of the SDK's ad descriptions; it carries no state of its own.
 */
public abstract class AdEntity {
}
