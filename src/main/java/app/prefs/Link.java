/*
 * Plain holder for a key, a title and a URL; the constructor takes the key first.
 */
package app.prefs;

public class Link {
    public String title;

    public String url;

    public String key;

    public Link(String key, String title, String url) {
        this.title = title;
        this.url = url;
        this.key = key;
    }

}
