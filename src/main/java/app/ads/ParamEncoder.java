package app.ads;

import android.net.Uri;

import java.util.List;

/**
 * A request's params as a URL query: name=value pairs, encoded, joined by '&'.
 */
public final class ParamEncoder {
    private ParamEncoder() {
    }

    public static String encode(List<Param> params) {
        StringBuilder query = new StringBuilder();
        for (Param param : params) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(Uri.encode(param.name)).append('=').append(Uri.encode(param.value));
        }
        return query.toString();
    }
}
