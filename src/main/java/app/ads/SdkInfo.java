/*
 * Exposes the SDK version as the second hyphen-separated piece of a fixed label, 1.2.8.1.
 */
package app.ads;

public interface SdkInfo {

  public static final String VERSION = "CW-1.2.8.1".split("-")[1];
}
