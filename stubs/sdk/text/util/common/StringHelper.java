package sdk.text.util.common;

/**
 * Stand-in for a small text helper: builds a file name from a base and an extension.
 */
public class StringHelper {
    public static String buildName(String base, String extension) {
        return base + extension;
    }
}
