/*
 * Holds the state of one parse: URL, title, icon URL, start and end times, status and progress,
 * and can be serialized.
 */
package app.ads;

import java.io.Serializable;

public final class ParseResult implements Serializable {

    public String url;
    public String title;
    public String iconUrl;
    public long startTime;
    public long endTime;
    public int status;
    public int progress = 0;

}
