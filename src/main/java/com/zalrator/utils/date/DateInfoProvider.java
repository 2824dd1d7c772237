/*
 * Computes epoch-millisecond bounds around the current week and day with java.util.Calendar, tests
 * whether a date string falls within the last six months, builds relative "N units ago" labels
 * from string resources, and reformats date strings with SimpleDateFormat. No state is shared, and
 * each call reads the device's default time zone and locale. Several bounds keep the current
 * seconds and are shifted by 100 s, so they are not exact midnights.
 */
package com.zalrator.utils.date;

import android.content.Context;
import android.text.format.DateUtils;

import com.zalrator.municipium.R;
import com.zalrator.utils.logger.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

public class DateInfoProvider {

    /**
     * The result lands 100 s before Monday 00:00:ss, on the previous day: at current seconds 30 it
     * is 23:58:50.
     */
    public static long getFirstDayOfCurrentWeekInMillis() {

        Calendar currentCal = Calendar.getInstance();
        // Which Monday is picked depends on the locale's first day of week.
        // SECOND and MILLISECOND keep their current values.
        currentCal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        currentCal.set(Calendar.HOUR_OF_DAY, 0);
        currentCal.set(Calendar.MINUTE, 0);
        long timeInMillis = currentCal.getTimeInMillis();
        // truncate to whole seconds and step back 100 seconds
        timeInMillis = timeInMillis / 1000;
        timeInMillis = timeInMillis - 100;
        timeInMillis = timeInMillis * 1000;

        return timeInMillis;
    }

    /**
     * Nothing is truncated, so seconds and milliseconds carry over; the fixed 24 h addition shifts
     * by an hour across a daylight-saving change.
     */
    public static long getFirsDayEndFirsHourOfCurrentWeekInMillis() {

        Calendar currentCal = Calendar.getInstance();
        currentCal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        currentCal.set(Calendar.HOUR_OF_DAY, 0);
        currentCal.set(Calendar.MINUTE, 1);
        return currentCal.getTimeInMillis() + DateUtils.DAY_IN_MILLIS;
    }

    public static long getLastDayEndLastHourOfCurrentWeekInMillis() {

        Calendar currentCal = Calendar.getInstance();
        // After the 100 s step back the result is 23:57:xx.
        currentCal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        currentCal.set(Calendar.HOUR_OF_DAY, 23);
        currentCal.set(Calendar.MINUTE, 59);
        long timeInMillis = currentCal.getTimeInMillis();
        // At current seconds 10 this gives 23:57:30; at seconds 50 it gives 23:58:10.
        timeInMillis = timeInMillis / 1000;
        timeInMillis = timeInMillis - 100;
        timeInMillis = timeInMillis * 1000;

        return timeInMillis;
    }

    public static long getLastDayOfCurrentWeekInMillis() {

        Calendar currentCal = Calendar.getInstance();
        // Milliseconds are kept here, unlike in the truncated bounds.
        currentCal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        currentCal.set(Calendar.HOUR_OF_DAY, 0);
        currentCal.set(Calendar.MINUTE, 0);

        // Saturday 00:00 plus 24 h gives Sunday 00:00 with the current seconds.
        return currentCal.getTimeInMillis() + DateUtils.DAY_IN_MILLIS;
    }

    public static long getFirstHourOfCurrentDayInMillis() {

        Calendar currentCal = Calendar.getInstance();
        int currentDay = currentCal.get(Calendar.DAY_OF_WEEK);
        // When today is not the first day of the locale's week, this is yesterday; hour 24 then
        // rolls into today 00:00:ss, and the 100 s step back gives yesterday shortly before
        // midnight (23:58:50 at seconds 30).
        currentCal.set(Calendar.DAY_OF_WEEK, currentDay - 1);
        currentCal.set(Calendar.HOUR_OF_DAY, 24);
        currentCal.set(Calendar.MINUTE, 0);
        long timeInMillis = currentCal.getTimeInMillis();
        timeInMillis = timeInMillis / 1000;
        timeInMillis = timeInMillis - 100;
        timeInMillis = timeInMillis * 1000;

        return timeInMillis;
    }


    public static long getLastHourOfCurrentDayInMillis() {

        Calendar currentCal = Calendar.getInstance();
        currentCal.set(Calendar.HOUR_OF_DAY, 0);
        currentCal.set(Calendar.MINUTE, 0);
        long timeInMillis = currentCal.getTimeInMillis();
        timeInMillis = timeInMillis / 1000;
        // At current seconds 30 this gives today 00:02:10.
        timeInMillis = timeInMillis + 100;
        timeInMillis = timeInMillis * 1000;

        return timeInMillis;
    }

    /**
     * Returns true only for a date strictly after the moment six months ago; null gives false, and
     * any exception, such as one from DateParser, is logged and gives false.
     */
    public static boolean confrontDateStringWithToday(String date) {

        if (date != null) {
            try {
                DateTime.now();
                Calendar currentCal = Calendar.getInstance();
                // Moves back six months from now, keeping the day of month where it exists.
                currentCal.add(Calendar.MONTH, -6);

                DateTime startDate2 = new DateTime(currentCal);

                DateTime dateComponents = DateParser.parseDate(date);
                if (dateComponents.isAfter(startDate2) == true) {
                    return true;
                }
                else { return false; }
            } catch (Exception e) {
                Log.debug("DATA NON CORRETTA", e.getMessage());
                return false;
            }
        }  else { return false;}
    }

    /**
     * Reports the largest calendar field that differs, comparing field values rather than elapsed
     * time; date must not be null, and times equal to the second give an empty string.
     */
    public static String buildTimeStringForIssue(Context context, Date date){

        String ret = "";
        Calendar c = Calendar.getInstance();
        Calendar issueDate = Calendar.getInstance();
        issueDate.setTime(date);
        // Across a year boundary the plural resource is used even for one day, e.g. the last day
        // of a year to the first day of the next gives "1 " + days_ago.
        if((c.get(Calendar.YEAR)-issueDate.get(Calendar.YEAR))!=0){
            // Counts calendar days between the two dates, including year gaps and leap days.
            ret = Days.daysBetween(new LocalDate(issueDate.getTime()), new LocalDate(c.getTime())).getDays()
                    + " " + context.getString(R.string.days_ago);
        }else if((c.get(Calendar.DAY_OF_YEAR)-issueDate.get(Calendar.DAY_OF_YEAR))!=0){

            ret = (c.get(Calendar.DAY_OF_YEAR) - issueDate.get(Calendar.DAY_OF_YEAR))
                    + ((c.get(Calendar.DAY_OF_YEAR) - issueDate.get(Calendar.DAY_OF_YEAR))==1? " " + context.getString(R.string.day_ago) : " " + context.getString(R.string.days_ago) );

        }else if((c.get(Calendar.HOUR_OF_DAY)-issueDate.get(Calendar.HOUR_OF_DAY))!=0){

            // Only hour fields are compared: 10:59 to 11:01 gives 1 with hour_ago, though only two
            // minutes passed.
            ret = (c.get(Calendar.HOUR_OF_DAY) - issueDate.get(Calendar.HOUR_OF_DAY))
                    + ((c.get(Calendar.HOUR_OF_DAY) - issueDate.get(Calendar.HOUR_OF_DAY))==1? " " + context.getString(R.string.hour_ago) : " " + context.getString(R.string.hours_ago) );

        }else if((c.get(Calendar.MINUTE)-issueDate.get(Calendar.MINUTE))!=0){

            ret = (c.get(Calendar.MINUTE) - issueDate.get(Calendar.MINUTE))
                    + ((c.get(Calendar.MINUTE) - issueDate.get(Calendar.MINUTE))==1? " " + context.getString(R.string.minute_ago) : " " + context.getString(R.string.minutes_ago) );

        }else if((c.get(Calendar.SECOND)-issueDate.get(Calendar.SECOND))!=0){

            ret = (c.get(Calendar.SECOND) - issueDate.get(Calendar.SECOND))
                    + ((c.get(Calendar.SECOND) - issueDate.get(Calendar.SECOND))==1? " " + context.getString(R.string.second_ago) : " " + context.getString(R.string.seconds_ago) );

        }

        return ret;

    }

    /**
     * Parses with pattern and re-renders with formatPattern, both in the default locale and zone:
     * "05/03" with "dd/MM" and "MM-dd" gives "03-05". Lenient parsing rolls out-of-range fields
     * over, and a ParseException is printed and yields an empty string.
     */
    public static String getDateFormatted(String date, String pattern, String formatPattern){

        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String formattedDate = "";
        try {
            Date d = sdf.parse(date);
            SimpleDateFormat sdf2 = new SimpleDateFormat(formatPattern);
            formattedDate = sdf2.format(d);

        } catch (ParseException e) {
            e.printStackTrace();
        }
       return formattedDate;
    }

    public static String getNewDateFormatted(String pattern){

        Date currentTime = new Date();
        // E.g. "HH:mm" at 14:05 gives "14:05", in the default zone.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(currentTime);
    }

}
