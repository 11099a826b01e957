package app.ads.config;

/**
 * The language the app sets for ad requests; empty sends none.
 */
public final class LanguageConfig {
    public static String language = "";

    private LanguageConfig() {
    }
}
