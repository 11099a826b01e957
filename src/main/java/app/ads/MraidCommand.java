package app.ads;

/**
 * The commands a creative sends as mraid://name URLs. mraidName is the host part of the URL.
 */
public enum MraidCommand {
    CLOSE("close"),
    EXPAND("expand") {
        @Override
        public boolean requiresUserGesture(AdDisplayType placementType) {
            return placementType != AdDisplayType.INTERSTITIAL;
        }
    },
    USE_CUSTOM_CLOSE("usecustomclose"),
    OPEN("open") {
        @Override
        public boolean requiresUserGesture(AdDisplayType placementType) {
            return true;
        }
    },
    RESIZE("resize"),
    SET_ORIENTATION_PROPERTIES("setOrientationProperties"),
    PLAY_VIDEO("playVideo") {
        @Override
        public boolean requiresUserGesture(AdDisplayType placementType) {
            return true;
        }
    },
    CREATE_CALENDAR_EVENT("createCalendarEvent") {
        @Override
        public boolean requiresUserGesture(AdDisplayType placementType) {
            return true;
        }
    },
    UNSPECIFIED("");

    public final String mraidName;

    MraidCommand(String mraidName) {
        this.mraidName = mraidName;
    }

    /**
     * Commands that leave the ad or start something run only after the user touched the ad.
     */
    public boolean requiresUserGesture(AdDisplayType placementType) {
        return false;
    }
}
