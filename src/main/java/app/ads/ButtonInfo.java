package app.ads;

import android.graphics.Bitmap;

/**
 * A home-screen shortcut that a page asks for: labels, icon, and what opening it does (opType,
 * opUrl, with NioActivity's close countdown pt2 and back-key lock pb2).
 */
public final class ButtonInfo {
    public String id;
    public String iconUrl;
    /**
     * Loaded from iconUrl by IconLoadTask.
     */
    public Bitmap icon;
    public CharSequence shortLabel;
    public String longLabel;
    public int opType;
    public String opUrl;
    public int pb2;
    public int pt2;
}
