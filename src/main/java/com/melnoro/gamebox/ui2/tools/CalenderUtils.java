/*
 * Keeps a local calendar belonging to the app in the device calendar provider and manages reminder
 * events in it. addCalendarAccount creates that calendar once. addCalendarEvent depends on it,
 * because it looks up the calendar id and quietly does nothing when the id is missing. Each event
 * is inserted with a one-hour length and then gets a separate alert row. Deleting and looking up
 * events work by exact title across every calendar on the device.
 */
package com.melnoro.gamebox.ui2.tools;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Server-opening reminders as events with an alert in the device calendar, in a local calendar
 * account of the app. Events are found by their title; a deleted event stays marked until the
 * provider syncs, so lookups skip the marked ones.
 */
public class CalenderUtils {

    /**
     * Used as the calendar name, the account name and the owner. findCalendarAccount matches on
     * this name together with the local account type.
     */
    private static final String ACCOUNT_NAME = "gamebox";

    /**
     * Returns the _id of the first matching calendar, or -1 when there is no match or the query
     * gives no cursor; callers test for a negative value.
     */
    private static long findCalendarAccount(Context context) {
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + " = ? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?",
                new String[]{ACCOUNT_NAME, CalendarContract.ACCOUNT_TYPE_LOCAL}, null);
        if (cursor == null) {
            return -1;
        }
        try {
            // The cursor is closed in finally on both the found and not-found paths.
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    public static void addCalendarAccount(Context context) {
        // Checking first keeps repeated calls from creating a second calendar for the same
        // account.
        if (findCalendarAccount(context) >= 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "游戏盒子");
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        // Takes the device's default zone at creation time.
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // A local calendar can only be created by a sync adapter.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        // The uri repeats the account name and type as query parameters next to
        // CALLER_IS_SYNCADAPTER, which the provider requires for a sync-adapter insert.
        context.getContentResolver().insert(uri, values);
    }

    /**
     * startTime in epoch milliseconds; the alert rings remindMinutes before it.
     */
    public static void addCalendarEvent(Context context, String title, String description, long startTime, int remindMinutes) {
        // Returns without adding anything if addCalendarAccount has not run or the calendar could
        // not be created.
        long calendarId = findCalendarAccount(context);
        if (calendarId < 0) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, startTime);
        // The end is fixed at one hour after the start: 60 * 60 * 1000 = 3,600,000 ms, so a start
        // of 1,000,000 ends at 3,601,000.
        event.put(CalendarContract.Events.DTEND, startTime + 60 * 60 * 1000);
        // HAS_ALARM only flags the event; the alert itself is the Reminders row inserted below.
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        // Without an event uri there is no id to attach the reminder to, so no reminder is added.
        if (eventUri == null) {
            return;
        }
        ContentValues reminder = new ContentValues();
        // parseId reads the new event's id from the last path segment of the returned uri.
        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
        reminder.put(CalendarContract.Reminders.MINUTES, remindMinutes);
        // With remindMinutes of 10 and a start at 20:00, the alert rings at 19:50.
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
    }

    public static void deleteCalendarEvent(Context context, String title) {
        // Removes every event with exactly this title in any calendar, not only the app's own, and
        // ignores how many matched.
        context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.TITLE + " = ?", new String[]{title});
    }

    public static boolean findCalendarEvent(Context context, String title) {
        // True when at least one event not marked deleted has this exact title; like the delete,
        // the query is not limited to the app's calendar.
        Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID},
                CalendarContract.Events.TITLE + " = ? AND " + CalendarContract.Events.DELETED + " = 0",
                new String[]{title}, null);
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }
}
