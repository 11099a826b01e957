package app.prefs;

public class Link {
    public java.lang.String title;

    public java.lang.String url;

    public java.lang.String key;

    /**
     * Arguments come in the order key, title, url, unlike the fields.
     */
    public Link(java.lang.String key, java.lang.String title, java.lang.String url) {
        this.title = title;
        this.url = url;
        this.key = key;
    }

}
