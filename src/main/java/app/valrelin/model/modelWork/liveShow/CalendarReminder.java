/*
 * Manages device calendar entries for live-show reminders through the Android calendar content
 * provider. addLiveReminder first asks for calendar read and write permission. It then picks a
 * calendar, inserts an event for the live task plus a five-minute alert, and records the new event
 * id against the live id in BufferStore. removeReminder deletes an event by its id.
 * createCalendarAccount inserts a local calendar as a sync adapter, and logEvents writes each
 * event's description to the debug log.
 */
package app.valrelin.model.modelWork.liveShow;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.widget.Toast;

import app.valrelin.core.AppConfig;
import app.valrelin.core.BufferStore;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;

import com.u1city.androidframe.common.permission.PermissionCallBack;
import com.u1city.androidframe.common.permission.PermissionHelper;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.module.common.LogUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarReminder {
    /**
     * Raw provider URIs. The events URI is used both for listing and for inserting, and the
     * reminders URI is used for the alert row.
     */
    private static String calendarsUri = "content://com.android.calendar/calendars";
    private static String eventsUri = "content://com.android.calendar/events";
    private static String remindersUri = "content://com.android.calendar/reminders";

    public static void logEvents(Context context) {

        ContentResolver cr = context.getContentResolver();
        // Queries every event on the device, with no projection or filter.
        Cursor cursor = cr.query(Uri.parse(eventsUri), null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            //遍历所有事件，打印每项的描述
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                LogUtils.debug("DESCRIPTION: " + cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION)));
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    public static void createCalendarAccount(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, "valrelin");

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, "owner@calendar.example");
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.exchange");
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "valrelin");
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, -9206951);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, "owner@calendar.example");
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
        // The provider lets only a sync adapter insert into the calendars table, so the URI
        // carries CALLER_IS_SYNCADAPTER with the same account name and type as the values.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "owner@calendar.example")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.exchange")
                .build();

        // result is the new calendar's row URI, or null if the provider rejects the insert. It is
        // only logged.
        Uri result = context.getContentResolver().insert(calendarUri, value);

        LogUtils.debug("url = " + result);
    }

    public static int addLiveReminder(final Context context, final LiveTaskBean task) {
        // A one-element array lets the anonymous callback write the event id. The array is read as
        // soon as requestPermissions returns, so it holds 0 unless onSuccess has already finished
        // by then.
        final int[] taskId = new int[1];
        PermissionHelper.getInstance().requestPermissions((Activity) context, new PermissionCallBack() {
            @Override
            public void onSuccess(String result) {
                String calID = "";
                // Rows are sorted by access level ascending and read from the last row, so the
                // chosen calendar is one with the highest access level.
                Cursor cursor = context.getContentResolver().query(Uri.parse(calendarsUri), null, null, null, "calendar_access_level ASC ");
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        //遍历所有的日历账户
                        cursor.moveToLast();
                        calID = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars._ID));
                        cursor.close();
                    } else {
                        // An empty calendar list aborts with a toast. A null cursor instead
                        // carries on with an empty calendar id.
                        cursor.close();
                        Toast.makeText(context, "没有账户，请先添加账户", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                ContentValues event = new ContentValues();
                event.put(CalendarContract.Events.CALENDAR_ID, calID);
                event.put(CalendarContract.Events.TITLE, task.getLiveTitle());
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("【导购直播提醒】: ")
                        .append(StringUtils.isEmpty(task.getLiveTitle()) ? "" : task.getLiveTitle())
                        .append(" 的直播任务将于5分钟后开始 赶快进入吧 ")
                        .append(AppConfig.getH5BaseUrl() + "/openGuideApp?")
                        .append("liveId=" + task.getLiveId());
                event.put(CalendarContract.Events.DESCRIPTION, stringBuffer.toString());

                // A missing or unparsable start time falls back to the current time.
                Date startDate = StringUtils.toDate(task.getStartTime());
                long when = 0;
                long endTime = 0;
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTime(startDate == null ? new Date() : startDate);//设置起时间
                when = mCalendar.getTime().getTime();
                // Live length in minutes, 60 when empty. A non-numeric value makes parseInt throw
                // NumberFormatException.
                int liveHour = StringUtils.isEmpty(task.getLiveHour()) ? 60 : Integer.parseInt(task.getLiveHour());
                // Adding to MINUTE relies on the lenient Calendar rolling the hour over. For
                // example, a 10:50 start with "30" sets MINUTE to 80, which reads back as 11:20.
                mCalendar.set(Calendar.MINUTE, liveHour + mCalendar.get(Calendar.MINUTE));

                endTime = mCalendar.getTime().getTime();
                event.put(CalendarContract.Events.DTSTART, when);
                event.put(CalendarContract.Events.DTEND, endTime);

                // DURATION is cleared because the event carries an explicit DTEND.
                event.put(CalendarContract.Events.DURATION, (byte[]) null);
                event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID().toString());
                event.put(CalendarContract.Events.EVENT_END_TIMEZONE, TimeZone.getDefault().getID().toString());

                event.put(CalendarContract.Events.GUESTS_CAN_MODIFY, 1);


                Uri newEvent = context.getContentResolver().insert(Uri.parse(eventsUri), event);

                long id = 0;
                if (newEvent != null) {
                    // The provider returns the event's URI ending in its numeric row id.
                    id = Long.parseLong(newEvent.getLastPathSegment());
                    ContentValues values = new ContentValues();
                    values.put(CalendarContract.Reminders.EVENT_ID, id);//事件id
                    // The alert fires 5 minutes before DTSTART, which matches the wording in the
                    // description.
                    values.put(CalendarContract.Reminders.MINUTES, 5);//提前5分钟提醒
                    values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                    //设置提醒方式
                    context.getContentResolver().insert(Uri.parse(remindersUri), values);
                    taskId[0] = (int) id;
                    ToastUtils.show(context, "已开启日历提醒");
                    // The long id is narrowed to int both for the returned slot and for the
                    // BufferStore entry keyed by live id.
                    BufferStore.getInstance(context).saveLiveEventId(task.getLiveId(), (int) id);
                }
            }

            @Override
            public void onfail(String result) {

            }
        }, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        return taskId[0];
    }

    public static void removeReminder(Context context, long eventId) {
        Uri deleteUri = null;
        deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
        // The toast is shown whatever the deleted row count is, including 0 when no event has that
        // id.
        int rows = context.getContentResolver().delete(deleteUri, null, null);
        ToastUtils.show(context, "已关闭日历提醒");
    }
}
