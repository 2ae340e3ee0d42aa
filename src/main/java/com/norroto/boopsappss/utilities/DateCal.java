/*
 * Converts between Date objects and date strings in a few fixed patterns, mostly yyyy-MM-dd, and
 * counts whole years since a date. Each method builds its own SimpleDateFormat, so no formatter is
 * shared between calls. The getDateFrom* parsers and getDateTime print the stack trace and return
 * null on a bad string, while getDateIntoDate passes the ParseException to its caller.
 */
package com.norroto.boopsappss.utilities;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateCal {
    /*
    * date format yyyy-MM-dd
    * */
    public static String getDate(String date) throws ParseException {
    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
    String formatedDate = sdf.format(new Date(String.valueOf(date)));
    return formatedDate;
     }
    public static String getStringDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US );
        return format.format(date );

    }
    public static Date getDateIntoDate(String date) throws ParseException {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date dates = formatter.parse(date);

        return dates;
    }
    /**
     * Rewrites a yyyy-MM-dd date as dd MMM,yy.
     */
    public static String convertDateFormat(String date) {

        SimpleDateFormat format = new SimpleDateFormat("dd MMM,yy", Locale.US );
        // The input must be yyyy-MM-dd, and the month comes out as a three-letter English name
        // because of Locale.US.
        return format.format(getDateFromString(date) );

    }


    public static Date getDateFromString(String date) {
        Date date1 = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US );
             date1 =format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date1;
    }

    public static Date getDateFromStringTime(String date) {
        Date date1 = null;
        try {
            // HH is the 24-hour clock, so the time part needs hours 00 to 23, after a single
            // space.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US );
            date1 =format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date1;
    }

    /*
    * Counts the full years between the given date and now
    * */
    public static int yearsSince(Date pastDate) {

        Calendar present = Calendar.getInstance();
        Calendar past = Calendar.getInstance();
        past.setTime(pastDate);
        int years = 0;
        // Example: a date two years and eleven months back gives 2. Adding a year twice stays
        // before now and counts; the third addition passes now, is not counted and ends the loop.
        // A future date gives 0.
        while(past.before(present)) {
            past.add(Calendar.YEAR, 1);
            if(past.before(present)){
                years++;
            }
        }
        return years;
    }

   /*
   Parses a date in yyyy-MM-dd format
    */

    public static Date getDateFromString1(String date) {
        Date datee=null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US );

        try {
            datee= format.parse(date);

        } catch (Exception ee) {
            ee.printStackTrace();

        }
        return datee;
    }
    public static Date getDateFromString2(String date) {
        Date date1 = null;
        try {
            // A single M writes the month without a leading zero, month 3 as "3" and 12 as "12";
            // parsing accepts either width.
            SimpleDateFormat format = new SimpleDateFormat("dd-M-yyyy", Locale.US );
            date1 =format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date1;
    }

    public static String getStringDate2(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("dd-M-yyyy", Locale.US );
        return format.format(date );

    }

    public static String getHoursMinits(String date) {
        return date ;

    }


    public static Date getDateTime(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd ", Locale.US );
        Date dates=null;
        try {
            dates = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dates;
    }
    public static String getdateString(Date date) {
        // The pattern ends with a space, so every result carries a trailing space.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd ", Locale.US );
        return format.format(date );

    }
}
