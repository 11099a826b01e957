/*
 * Turns stored strings into text at run time: Base64 decoding, then XOR of each byte with a key
 * byte plus xorOffset, cycling through the key. The key is built once, on the first call, from a
 * space-separated list of byte numbers and kept in xorKey. The enc fields hold strings in that
 * form, and queryParameter decodes encStartActivity to get the name of the parameter it reads. The
 * cursor helpers are thin wrappers around Cursor calls.
 */
package app.ads;

import android.database.Cursor;
import android.net.Uri;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

public final class StringDecoder {

    public static byte[] xorKey;
    public static int xorOffset = 3;

    public static String encAppId = "";
    public static String encAdType = "";
    public static String encPlacementId = "";
    public static String encPackageName = "";
    public static String encCustomClass = "";
    public static String encVersion = "";
    public static String encStartActivity = "";
    public static String encReferral = "";
    public static String encAdId = "";
    public static String encTrackUrl = "";
    public static String encCategory = "";
    public static String encDspId = "";

    // Base64 text XOR-ed with the key bytes, each shifted by xorOffset
    public static String decode(String s) {
        // Built on the first call and reused by every later call.
        if (xorKey == null) {
            String[] byteStrings = "".split(" ");
            byte[] bytes = new byte[byteStrings.length];
            for (int i = 0; i < byteStrings.length; i++) {
                bytes[i] = Byte.valueOf(byteStrings[i]);
            }
            xorKey = new String(bytes).getBytes();
        }

        byte[] decoded = Base64.decode(s, Base64.NO_WRAP);

        try {
            int count = decoded.length;
            byte[] key = xorKey;
            int keyLength = key.length;

            for (int i = 0; i < count; i++) {
                // Example: byte 0x41, key byte 0x10 and offset 3 give 0x41 ^ 0x13 = 0x52; with a
                // key of length 4, byte 5 uses key[1].
                decoded[i] = (byte) (decoded[i] ^ (key[i % keyLength] + xorOffset));
            }

            // If the named charset is not supported, the exception is printed and an empty string
            // is returned.
            String result = new String(decoded, "");
            return result;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int readInt(Cursor cursor, int column) {
        return cursor.getInt(column);
    }

    /**
     * Takes the column name first; Cursor.getColumnIndex gives -1 when the column is missing.
     */
    public static int columnIndex(String name, Cursor cursor) {
        return cursor.getColumnIndex(name);
    }

    public static String readString(Cursor cursor, int column) {
        return cursor.getString(column);
    }

    public static String queryParameter(String s) {
        // The parameter name is decoded again on each call; getQueryParameter returns null when
        // the parameter is absent.
        return Uri.parse(s).getQueryParameter(decode(encStartActivity));
    }
}
