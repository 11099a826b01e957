/*
 * Declares AdCacheListener, an interface with no methods, so it only serves as a type.
 */
package app.ads;

public interface AdCacheListener {
}
