package app.ads;

/**
 * One key=value pair of a URI query.
 */
public final class QueryParam {
    public final String key;
    public final String value;

    public QueryParam(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
