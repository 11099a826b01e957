/*
 * Turns a URI's raw query into decoded QueryParam pairs in their original order. Duplicate keys
 * are kept and empty segments such as those from "a=1&&b=2" are skipped.
 */
package app.ads;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public final class UriParams {

    /**
     * Splits the raw query at '&' and '=' and decodes each part; a key without '=' gets "".
     */
    public static Iterable<QueryParam> parseQuery(URI uri) {
        List<QueryParam> params = new ArrayList<>();
        // The raw query still holds its escapes, so an encoded '&' or '=' inside a value does not
        // split it.
        String query = uri.getRawQuery();
        if (query == null || query.length() == 0) {
            return params;
        }
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            // Only the first '=' splits, so "a=b=c" gives key a and value "b=c".
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.add(new QueryParam(decode(key), decode(value)));
        }
        return params;
    }

    private static String decode(String s) {
        try {
            // Decoding also turns '+' into a space. A malformed percent escape leaves that part
            // raw instead of failing the whole parse.
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
