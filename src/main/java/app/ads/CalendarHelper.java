/*
 * Turns a createCalendarEvent command's parameter map into an ACTION_INSERT intent on the calendar
 * events table and starts it, so the user completes the event in a calendar app. Each failure
 * comes back as an MraidException: missing fields, unparsable times, or no activity able to start.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;

import java.util.Map;

/**
 * Opens the calendar app with an event from a createCalendarEvent command: description (the
 * title), summary, location, and start / end in milliseconds since the epoch.
 */
public final class CalendarHelper {

    public CalendarHelper() {
    }

    public static void createEvent(Context context, Map<String, String> params) throws MraidException {
        String description = params.get("description");
        String start = params.get("start");
        // description and start are required; end, summary and location are optional.
        if (description == null || start == null) {
            throw new MraidException("Missing start and description fields");
        }
        Intent intent = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI);
        intent.putExtra(CalendarContract.Events.TITLE, description);
        try {
            // Times must be whole milliseconds. A value like "2.5" or "" makes parseLong throw.
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, Long.parseLong(start));
            if (params.get("end") != null) {
                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, Long.parseLong(params.get("end")));
            }
        } catch (NumberFormatException e) {
            // A bad start or end becomes an MraidException, so callers handle a single exception
            // type.
            throw new MraidException("Invalid calendar event time: " + e.getMessage());
        }
        if (params.get("summary") != null) {
            intent.putExtra(CalendarContract.Events.DESCRIPTION, params.get("summary"));
        }
        if (params.get("location") != null) {
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION, params.get("location"));
        }
        // Needed when the context is not an activity, because startActivity from such a context
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // For example, ActivityNotFoundException, thrown when no installed app handles the
            // insert intent.
            throw new MraidException(e);
        }
    }
}
