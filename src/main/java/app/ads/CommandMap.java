/*
 * Gives each MraidCommand constant a fixed case number from 1 to 9, indexed by the constant's
 * ordinal. The table is filled once, when the class loads, so a switch over commands can use
 * stable numbers.
 */
package app.ads;

public final class CommandMap {
    /**
     * The array has one slot per enum constant; a constant not listed below keeps the value 0.
     */
    public static final int[] $SwitchMap$app$ads$MraidCommand = new int[MraidCommand.values().length];

    static {
        try {
            // Each store has its own try so that a constant missing at run time raises
            // NoSuchFieldError only for its own slot, and the remaining slots are still filled.
            $SwitchMap$app$ads$MraidCommand[MraidCommand.CLOSE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$ads$MraidCommand[MraidCommand.RESIZE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$ads$MraidCommand[MraidCommand.EXPAND.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$ads$MraidCommand[MraidCommand.USE_CUSTOM_CLOSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$ads$MraidCommand[MraidCommand.OPEN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$ads$MraidCommand[MraidCommand.SET_ORIENTATION_PROPERTIES.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$ads$MraidCommand[MraidCommand.PLAY_VIDEO.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$ads$MraidCommand[MraidCommand.CREATE_CALENDAR_EVENT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$ads$MraidCommand[MraidCommand.UNSPECIFIED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
    }
}
