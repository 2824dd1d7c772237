/*
 * Converts date and time strings between the server's ISO-style formats and the display formats
 * the app shows, plus helpers for epoch milliseconds and today's date. Each method builds a new
 * Joda DateTimeFormatter or java.text SimpleDateFormat on every call, parses with one pattern and
 * prints with another, so no formatter is shared between threads. Results follow the device's
 * default zone and locale unless a method sets Europe/Rome or UTC itself. Wrapped methods return
 * "" on failure, except getMercatiFormatDate, getReversedFormatDate and getDateToday, which return
 * null; the unwrapped parsing methods let Joda's IllegalArgumentException reach the caller.
 */
package com.zalrator.utils.date;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zalrator.municipium.R;
import com.zalrator.utils.logger.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateParser {

    private static final String PATTERN_DATE_EVENT = "yyyy-MM-dd";
    /**
     * In Joda patterns Z reads a numeric offset such as +0100, while the quoted 'Z' in the
     * notification patterns is only a literal letter, so methods using those patterns must choose
     * the zone themselves.
     */
    private  static final String PATTERN_PUBLISHED =  "yyyy-MM-dd'T'HH:mm:ssZ";
    private  static final String PATTERN_PUBLISHED_CIVIL_DEFENCE =  "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    private  static final String PATTERN_PUBLISHED_NOTIFICATION =  "yyyy-MM-dd'T'HH:mm:ss'Z'";
    private  static final String PATTERN_PUBLISHED_NOTIFICATION_MMC =  "yyyy-MM-dd'T'HH:mm:ss'Z'";
    private static final String OUTPUT_DATE_PATTERN = "EEE d MMM";
    private static final String ALERT_FORMAT = ", d MMMM";
    private static final String OUTPUT_HOURS_PATTERN = "H:mm";
    private static final String MERCATI_FORMAT = "yyyy-MM-dd";
    private static final String REVERSED_FORMAT = "dd-MM-yyyy";
    private static final String PRENOTATION_FORMAT = "EEEE dd MMMM yyyy 'ore' HH:mm-HH:mm";
    private static final String OUTPUT_DOTTED_DATE = "dd.MM.yyyy";
    private static final String SLASH_FORMAT = "dd/MM/yyyy";
    private static final String SLASH_FORMAT_CIVIL_DEFENCE = "dd/MM/yyyy HH:mm";
    private static final String TAG = DateParser.class.getSimpleName();




    /**
     * SimpleDateFormat without a locale prints day and month names in the device's default locale
     * and zone; a null timestamp throws on unboxing.
     */
    public static String parseDateForPrenotation(Long timestamp) {
        DateFormat formatter = new SimpleDateFormat("EEEE dd MMMM yyyy");
        return formatter.format(new Date(timestamp));
    }

    public static String parseHourForPrenotation(Long timestamp) {
        DateFormat formatter = new SimpleDateFormat("'ore' HH:mm");
        return formatter.format(new Date(timestamp));
    }

    /**
     * The offset in the text fixes the instant, but Joda returns it in the default zone, so a
     * +0000 input read on a UTC+1 device has its hour field one higher; unmatched text throws
     * IllegalArgumentException.
     */
    public static DateTime parseDate(String date) {

        DateTimeFormatter formatter = DateTimeFormat.forPattern(PATTERN_PUBLISHED);
        return formatter.parseDateTime(date);
    }

    /**
     * Prints with the same pattern parseDate reads, so the result can be fed back to parseDate;
     * the offset printed is that of the DateTime's own zone.
     */
    public static String formatForNotifications(DateTime date) {

        DateTimeFormatter formatter = DateTimeFormat.forPattern(PATTERN_PUBLISHED);
        return formatter.print(date);
    }

    /**
     * Only the date part of the dd/MM/yyyy HH:mm text is kept; any parse failure, including a
     * missing time part, yields "".
     */
    public static String getYearFromDate(String date){
        try {
            DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm").withLocale(Locale.ITALIAN);
            LocalDate dt = formatter.parseLocalDate(date);
            System.out.println(dt.getYear());
            System.out.println(dt.getMonthOfYear());
            System.out.println(dt.getDayOfMonth());
            return String.valueOf(dt.getYear());
        }catch (Exception ex){
            return  "";
        }

    }

    public static String getMonthYearFromDate(String date){
        try {
            DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm").withLocale(Locale.ITALIAN);
            LocalDate dt = formatter.parseLocalDate(date);
            System.out.println(dt.getYear());
            System.out.println(dt.getMonthOfYear());
            System.out.println(dt.getDayOfMonth());
            // Pads one-digit months with a leading zero, so month 3 becomes "03" and the result
            // reads "03/" followed by the year.
            String month = (String.valueOf(dt.getMonthOfYear()).length() == 1) ? "0" + (String.valueOf(dt.getMonthOfYear())) : (String.valueOf(dt.getMonthOfYear()));
            return  month + "/" + (String.valueOf(dt.getYear()));
        }catch (Exception ex){
            return  "";
        }

    }
    
    /**
     * The instant is moved to the default zone before printing, so near midnight the weekday and
     * day shown can differ from the calendar date written in the input.
     */
    public static String getOnlyDateFromParsedDate(@NonNull String date) {

        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern(PATTERN_PUBLISHED);
        DateTime eventDate = dateTimeFormatter.parseDateTime(date);
        return DateTimeFormat.forPattern(OUTPUT_DATE_PATTERN).print(eventDate);
    }

    /**
     * A bare date is read as midnight of that day in the default zone.
     */
    public static DateTime parseDateForEvent(@NonNull String date) {

        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern(PATTERN_DATE_EVENT);
        return dateTimeFormatter.parseDateTime(date);
    }

    /**
     * parseLocalDateTime keeps the wall-clock fields exactly as written and discards the parsed
     * offset.
     */
    public static LocalDateTime parseHoursForEvent(@NonNull String date) {

        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern(PATTERN_PUBLISHED);
        dateTimeFormatter.withZone(DateTimeZone.forTimeZone(TimeZone.getDefault()));
        return dateTimeFormatter.parseLocalDateTime(date);
    }

    public static String getDateForEvent(@NonNull String date) {

        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern(PATTERN_DATE_EVENT);
        return DateTimeFormat.forPattern(OUTPUT_DATE_PATTERN).print(dateTimeFormatter.parseDateTime(date));
    }


    /**
     * The input needs milliseconds and an offset; the printed dd/MM/yyyy HH:mm time is converted
     * to the default zone.
     */
    public static String getDateForCivilDefence(@NonNull String date) {
        try {
            DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern(PATTERN_PUBLISHED_CIVIL_DEFENCE);
            return DateTimeFormat.forPattern(SLASH_FORMAT_CIVIL_DEFENCE).print(dateTimeFormatter.parseDateTime(date));
        }catch (Exception ex){
            return "";
        }
    }

    public static String getDateForNotificationList(@NonNull String date) {
        try {
            DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern(PATTERN_PUBLISHED_NOTIFICATION_MMC).withZoneUTC();
            // The input is read as UTC and printed in Rome time, so an instant at 22:30 UTC during
            // Rome's UTC+2 summer period prints as the following day.
            return DateTimeFormat.forPattern(SLASH_FORMAT).withZone(DateTimeZone.forID("Europe/Rome")).print(dateTimeFormatter.parseDateTime(date));
        }catch (Exception ex){
            return "";
        }
    }

    /**
     * DateFormat.parse(String) stops after the matched prefix, so trailing text such as fractional
     * seconds or a Z is accepted and ignored; the time is read as GMT and printed in Rome time.
     */
    public static String parsingDateToString(@NonNull String date) {
        try {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            SimpleDateFormat printFormat = new SimpleDateFormat(SLASH_FORMAT_CIVIL_DEFENCE);
            cal.setTime(sdf.parse(date));
            printFormat.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));


            return  printFormat.format(cal.getTime());
        }catch (Exception ex){
            Log.error(TAG, "Error parsing hours", ex);
            return "";
        }
    }

    /**
     * Reorders yyyy-MM-dd into dd/MM/yyyy, so day 5 of month 3 prints as 05/03 followed by the
     * year, and returns null rather than "" on failure. SimpleDateFormat is lenient by default, so
     * an out-of-range month rolls into the next year instead of failing.
     */
    public static String getMercatiFormatDate(@NonNull String date) {
        try {
            DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern(MERCATI_FORMAT);
            dateTimeFormatter = DateTimeFormat.forPattern(SLASH_FORMAT);
            SimpleDateFormat sdf = new SimpleDateFormat(MERCATI_FORMAT);
            SimpleDateFormat printFormat = new SimpleDateFormat(SLASH_FORMAT);
            Date parsed = sdf.parse(date);

            return printFormat.format(parsed);
        }catch (Exception ex){
            return null;
        }
    }

    /**
     * Same conversion as getMercatiFormatDate but with dashes, giving dd-MM-yyyy, and null on
     * failure.
     */
    public static String getReversedFormatDate(@NonNull String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat printFormat = new SimpleDateFormat(REVERSED_FORMAT);
            Date parsed = sdf.parse(date);

            return printFormat.format(parsed);
        }catch (Exception ex){
            return null;
        }
    }

    /**
     * The offset in the input is ignored: the wall-clock time as written is printed as H:mm, so
     * T09:05:00+0200 gives "9:05" in any device zone, because printing a local date-time does not
     * apply the formatter's zone.
     */
    public static String getHoursForEvent(@NonNull String date) {

        try {
            DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern(PATTERN_PUBLISHED);

            DateTimeFormatter dateTimeFormatternew = DateTimeFormat.forPattern(OUTPUT_HOURS_PATTERN)
                    .withZone(DateTimeZone.forTimeZone(TimeZone.getDefault()));


            android.util.Log.d("TagData", "" + dateTimeFormatter.parseLocalDateTime(date));
            return dateTimeFormatternew.print(dateTimeFormatter.parseLocalDateTime(date));
        }catch (Exception ex){
            Log.error(TAG, "Error parsing hours", ex);
            return "";
        }
    }

    public static String getHoursForEventCivilDefence(@NonNull String date) {

        try {
            // The trailing Z is literal; sdf is set to UTC so the time is read as UTC.
            DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern(PATTERN_PUBLISHED_NOTIFICATION_MMC);

            DateTimeFormatter dateTimeDefenceformatternew = DateTimeFormat.forPattern(OUTPUT_HOURS_PATTERN);
            dateTimeDefenceformatternew.withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone("Europe/Rome")));

            // After parsing, the same SimpleDateFormat instance is switched to the H:mm pattern
            // and Rome zone, so 10:05 UTC in winter, when Rome is UTC+1, prints "11:05".
            SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_PUBLISHED_NOTIFICATION_MMC);
            Date parsed = null;
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            parsed = sdf.parse(date);
            sdf.applyPattern(OUTPUT_HOURS_PATTERN);
            sdf.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
            String parsedStr = sdf.format(parsed);

            // This Joda parse throws on input it cannot match. Control then jumps to the catch,
            // and "" is returned even though parsedStr was already computed.
            android.util.Log.d("TagData", "" + dateTimeFormatter.parseLocalDateTime(date));

            return parsedStr;
        }catch (Exception ex){

            Log.error(TAG, "Error parsing hours", ex);
            return "";
        }
    }

    public static String getDateToday(){
        try{
            Date dateObj = Calendar.getInstance().getTime();
            SimpleDateFormat printFormat = new SimpleDateFormat(SLASH_FORMAT);
            return printFormat.format(dateObj);
        }catch (Exception ex){
            return null;
        }
        
    }

    /**
     * Builds a label from the "today" resource when the event falls on the current day, the
     * "tomorrow" resource for the next calendar day, otherwise the weekday name, each followed by
     * text such as ", 5 March" in the default locale; both days are compared in the default zone,
     * and any failure returns "".
     */
    public static String getDayForAlerts(@NonNull String date, @NonNull Context context) {
        try {

            DateTime now = new DateTime();
            DateTime eventDate = DateTimeFormat.forPattern(PATTERN_PUBLISHED).withZone(DateTimeZone.forTimeZone(TimeZone.getDefault())).parseDateTime(date);

            String eventString = DateTimeFormat.forPattern(ALERT_FORMAT).print(eventDate);
            String resultDate = "";
            if(now.toLocalDate().equals(eventDate.toLocalDate())){
                resultDate = context.getString(R.string.today) + eventString;
            }else if(now.toLocalDate().plusDays(1).equals(eventDate.toLocalDate())){
                resultDate= context.getString(R.string.tomorrow) + eventString;
            }else{
                // Puts the weekday name, with its first character upper-cased through
                // String.replace, before the ", d MMMM" part.
                resultDate= eventDate.dayOfWeek().getAsText().replace(eventDate.dayOfWeek().getAsText().substring(0, 1), eventDate.dayOfWeek().getAsText().substring(0, 1).toUpperCase()) + eventString;
            }


            return resultDate;
        }catch (Exception ex){
            Log.error(TAG, "Error parsing hours", ex);
            return "";
        }
    }

    /**
     * Like getOnlyDateFromParsedDate but prints dd.MM.yyyy; the date is taken in the default zone
     * and bad input throws.
     */
    public static String getDottedDate(@NonNull String date) {

        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern(PATTERN_PUBLISHED);
        DateTime eventDate = dateTimeFormatter.parseDateTime(date);
        return DateTimeFormat.forPattern(OUTPUT_DOTTED_DATE).print(eventDate);
    }
}
