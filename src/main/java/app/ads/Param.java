package app.ads;

/**
 * One name/value pair of a request's query.
 */
public final class Param {
    public final String name;
    public final String value;

    public Param(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
