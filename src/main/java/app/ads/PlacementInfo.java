/*
 * Holds a placement's display label, tag list, path and a selected flag that starts false; the
 * constructor sets the label, tags and path.
 */
package app.ads;

import java.util.ArrayList;
import java.util.List;

public final class PlacementInfo {
    public String label = "";
    public List<String> tags = new ArrayList<>();
    public String path = "";
    public boolean selected = false;

    public PlacementInfo(String _id, String _displayName, String displayName, List<String> tag,
                         String path) {
        this.label = displayName;
        this.tags = tag;
        this.path = path;
    }
}
