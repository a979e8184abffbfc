/*
 * Parses, formats and compares date-times with java.text and Calendar, building a new
 * SimpleDateFormat inside each method. Strings ending in a literal Z are read either in UTC or in
 * the device default zone, depending on the method. Most methods log a failure through Timber and
 * return a fallback instead of throwing: the current time, an empty string, null, zero or the
 * input unchanged. The scheduling helpers chain together: parseEndDate calls parseStartDate, which
 * calls parseFutureDate or roundedNow, and roundedNow uses roundUpToQuarterHour and minutesBetween
 * to pick the next quarter-hour mark.
 */
package app.common;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Abstract and holding only static members, so callers use it without an instance.
 */
public abstract class DateUtils2 {

    /**
     * The pattern is read in UTC, so 10:00 in the string means 10:00 UTC. If the text does not
     * match, the current time is returned, and callers cannot tell that apart from a real parse.
     */
    public static Date parseUtcDate(String strDate) {
        final SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date = new Date();

        try {
            date = isoFormat.parse(strDate);
        } catch (ParseException e) {
            timber.log.Timber.e("Parse Exception: %s", e.getMessage());
        }

        return date;
    }

    /**
     * Same pattern as parseUtcDate but with no zone set, so the digits are read as device-default
     * time and the Z is only matched as a literal: 10:00 in the string is 10:00 local. A parse
     * failure returns the current time.
     */
    public static Date parseDate(String dateString){
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        Date date = new Date();

        try {
            date = inputFormat.parse(dateString);
        } catch (ParseException e) {
            timber.log.Timber.e("Parse Exception: %s", e.getMessage());
        }

        return date;
    }

    /**
     * Formats in the default zone and locale with a 12-hour clock and AM/PM marker, e.g. 14:05
     * becomes 02:05 PM.
     */
    public static String formatDisplayDate(Date date){
        DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy, hh:mm a");
        return outputFormat.format(date);
    }

    /**
     * Expects milliseconds in the input (ss.SSS before the Z), read as UTC, and writes day, short
     * month and 12-hour time in the default zone and locale. Input without the .SSS part fails to
     * parse, and any exception gives an empty string.
     */
    public static String formatShortDateTime(String dateString){
        final DateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        DateFormat outputFormat = new SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault());
        String date = "";

        try {
            date = outputFormat.format(isoFormat.parse(dateString));
        } catch (Exception e) {
            timber.log.Timber.e("Parse Exception: %s", e.getMessage());
        }

        return date;
    }

    /**
     * Parses in the default zone and compares at minute precision against roundedNow. If the input
     * is at or after that mark, the parsed date is returned with its seconds intact; otherwise the
     * mark is returned with seconds zeroed. E.g. with the mark at 10:30, an input of 10:20 gives
     * 10:30:00.000, and 10:30:45 is kept because both truncate to 10:30. A parse failure returns
     * null.
     */
    public static Date parseFutureDate(String dateString){
        Date defaultDate = roundedNow();

        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        Date date = null;

        try {
            date = inputFormat.parse(dateString);

            // Both sides drop seconds and milliseconds, so a proposal of 10:30:00 is not judged
            // earlier than a mark carrying 10:30:45.
            Calendar dateAndMinuteDefault   = Calendar.getInstance();
            dateAndMinuteDefault.setTime(defaultDate);
            dateAndMinuteDefault.set(Calendar.SECOND, 0);
            dateAndMinuteDefault.set(Calendar.MILLISECOND, 0);

            Calendar dateAndMinuteProposed  = Calendar.getInstance();
            dateAndMinuteProposed.setTime(date);
            dateAndMinuteProposed.set(Calendar.SECOND, 0);
            dateAndMinuteProposed.set(Calendar.MILLISECOND, 0);

            if (dateAndMinuteProposed.getTime().after(dateAndMinuteDefault.getTime()) ||
                    dateAndMinuteProposed.getTime().equals(dateAndMinuteDefault.getTime()))
                return date;
            else
                return dateAndMinuteDefault.getTime();
        } catch (ParseException e) {
            timber.log.Timber.e("Parse Exception: %s", e.getMessage());
        }

        return date;
    }

    /**
     * Returns an empty string when the text does not match. E.g. in a UTC+8 device zone, 10:00Z
     * with inputUtc true is written back as 02:00Z, and with false it comes back unchanged.
     */
    public static String reformatIsoDate(String strDate, boolean inputUtc){
        final DateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        try {
            Date date = isoFormat.parse(strDate);
            // parsed in the default zone, optionally written back out in UTC
            if (inputUtc)
                isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            return isoFormat.format(date);
        } catch (ParseException e) {
            timber.log.Timber.e("Parse Exception: %s", e.getMessage());
        }
        return "";
    }

    /**
     * The Z suffix is written either way. The digits are in UTC when convertToUtc is true and in
     * the default zone's wall-clock time otherwise.
     */
    public static String formatIsoDate(Date date, boolean convertToUtc){
        final DateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        if (convertToUtc)
            isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return isoFormat.format(date);
    }

    /**
     * Both formats use the default zone, so the clock digits pass through unchanged and only the
     * layout changes: weekday, day, month and two-digit year, a line break, then 12-hour time with
     * AM/PM and no space. A parse failure gives an empty string.
     */
    public static String formatLocalDateTime(String strDateTime){
        final DateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        isoFormat.setTimeZone(TimeZone.getDefault());
        final DateFormat outputFormat = new SimpleDateFormat("EEE, dd MMM yy\nhh:mma");        outputFormat.setTimeZone(TimeZone.getDefault());
        String formatted = "";
        try {
            formatted = outputFormat.format(isoFormat.parse(strDateTime));
        } catch (ParseException e) {
            timber.log.Timber.e("Parse Exception: %s", e.getMessage());
        }
        return formatted;
    }

    public static String reformatDateDefaultLocale(String inputDate, String inputFormat, String outputFormat){
        return reformatDate(inputDate, inputFormat, outputFormat, Locale.getDefault());
    }

    /**
     * The input pattern is parsed with the default locale and zone; only the output uses the given
     * locale. On a parse failure the input string is returned as it came in.
     */
    public static String reformatDate(String inputDate, String inputFormat, String outputFormat, Locale locale){
        final DateFormat isoFormat = new SimpleDateFormat(inputFormat);
        final DateFormat outputDateFormat = new SimpleDateFormat(outputFormat, locale);
        try {
            Date date = isoFormat.parse(inputDate);
            return outputDateFormat.format(date);
        } catch (ParseException e) {
            timber.log.Timber.e("Parse Exception: %s", e.getMessage());
        }
        return inputDate;
    }

    /**
     * Produces an end at least one hour after the start. A missing end becomes start plus one
     * hour, and a parsed end less than 60 minutes after the start, including one before it, is
     * also replaced by start plus one hour. E.g. a start of 10:30 with an end of 11:00 gives
     * 11:30.
     */
    public static Date parseEndDate(String strStartDate, String strEndDate) {
        Date startDate = DateUtils2.parseStartDate(strStartDate);
        Date date = new Date();
        Date endDate = new Date();

        // parseStartDate returns null when parseFutureDate cannot parse the text, so the current
        // time stands in for the start.
        if (startDate == null)
            startDate = date;

        try {
            if (strEndDate != null && !strEndDate.isEmpty())
                endDate = DateUtils2.parseDate(strEndDate);
            else
                endDate = DateUtils2.addHours(startDate, 1);

            if (endDate == null)
                endDate = DateUtils2.addHours(startDate, 1);

            long diff = endDate.getTime() - startDate.getTime();
            // toMinutes truncates, so a gap of 59 minutes 59 seconds counts as 59 and the end is
            // still extended.
            long diffMinutes = TimeUnit.MILLISECONDS.toMinutes(diff);

            if (diffMinutes < 60) {
                endDate = DateUtils2.addHours(startDate, 1);
            }

        } catch (Exception e) {
            timber.log.Timber.e("Parse Exception: %s", e.getMessage());
        }

        return endDate;
    }

    /**
     * Null or empty input falls back to the next quarter-hour mark. Other text goes through
     * parseFutureDate, which lifts past times to that mark and returns null if the text does not
     * parse.
     */
    public static Date parseStartDate(String strStartDate){
        return (strStartDate != null && !strStartDate.isEmpty()) ? parseFutureDate(strStartDate) :  DateUtils2.roundedNow();
    }

    /**
     * Round-trips a UTC ISO string through a default-zone display string and back, which drops the
     * seconds: 10:15:42Z yields the epoch millis of 10:15:00 UTC. If formatDefaultZone fails it
     * returns an empty string, that parse fails here, and the result is 0.
     */
    public static long parseDisplayMillis(String strDate) {
        DateFormat isoFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a");
        isoFormat.setTimeZone(TimeZone.getDefault());

        Date date;
        long calendarTimeInMills;
        try {
            date = isoFormat.parse(formatDefaultZone(strDate, "dd MMM yyyy hh:mm a"));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendarTimeInMills = calendar.getTimeInMillis();

        } catch (ParseException e) {
            timber.log.Timber.e("Parse Exception: %s", e.getMessage());
            return 0L;
        }

        return calendarTimeInMills;
    }

    /**
     * Splits hour into whole hours and whole minutes, truncating toward zero. So 1.5 adds 1 hour
     * 30 minutes, 0.26 adds 15 minutes (15.6 truncated), and -1.5 subtracts 1 hour 30 minutes.
     */
    public static Date addHours(Date date, double hour) {
        int h = (int) hour;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.HOUR, h);
        calendar.add(Calendar.MINUTE, (int) ((hour - h) * 60));
        return calendar.getTime();
    }

    /**
     * Formats both dates at minute precision and parses them back, so seconds and milliseconds are
     * dropped before subtracting. E.g. 10:30:00 minus 10:27:40 gives 3, not 2. Returns 0 if
     * parsing fails.
     */
    private static long minutesBetween(Date toDatetime, Date fromDatetime) {
        long minutesBetween = 0;

        DateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm a");
        try {
            Date toDate = simpleDateFormat.parse(simpleDateFormat.format(toDatetime));
            Date fromDate = simpleDateFormat.parse(simpleDateFormat.format(fromDatetime));
            minutesBetween = (toDate.getTime() - fromDate.getTime()) / (60 * 1000);
        } catch (ParseException e) {
            timber.log.Timber.e("Parse Exception: %s", e.getMessage());
        }

        return minutesBetween;
    }

    /**
     * Moves the minute up to the next quarter: 0–14 to :15, 15–29 to :30, 30–44 to :45, and 45–59
     * to :00 of the next hour. An exact mark such as :15 still moves forward a full quarter, and
     * seconds are copied unchanged from the input.
     */
    private static Calendar roundUpToQuarterHour(Calendar dateAndMinuteProposed) {
        Calendar dateAndMinuteRounded = Calendar.getInstance();
        dateAndMinuteRounded.setTime(dateAndMinuteProposed.getTime());

        int currentHour   = dateAndMinuteRounded.get(Calendar.HOUR);
        int currentMinute = dateAndMinuteRounded.get(Calendar.MINUTE);

        if ((currentMinute >= 0) && (currentMinute <= 14)){
            dateAndMinuteRounded.set(Calendar.MINUTE, 15);
        } else if ((currentMinute >= 15) && (currentMinute <= 29)){
            dateAndMinuteRounded.set(Calendar.MINUTE, 30);
        } else if ((currentMinute >= 30) && (currentMinute <= 44)){
            dateAndMinuteRounded.set(Calendar.MINUTE, 45);
        } else if ((currentMinute >= 45) && (currentMinute <= 59)){
            // HOUR is the 12-hour field, and the default lenient calendar rolls values over, so
            // 11:50 PM becomes 00:00 on the next day.
            dateAndMinuteRounded.set(Calendar.HOUR, (currentHour + 1));
            dateAndMinuteRounded.set(Calendar.MINUTE, 0);
        }

        return dateAndMinuteRounded;
    }

    /**
     * Reads the string as UTC and returns its epoch milliseconds. It returns 0 when the string
     * does not parse, which is also the value for the epoch itself.
     */
    public static long parseIsoMillis(String strDate) {
        final DateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date;
        long calendarTimeInMills;
        try {
            date = isoFormat.parse(strDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendarTimeInMills = calendar.getTimeInMillis();

        } catch (ParseException e) {
            timber.log.Timber.e("Parse Exception: %s", e.getMessage());
            return 0L;
        }

        return calendarTimeInMills;
    }

    /**
     * Mirror of addHours: whole hours and whole minutes are both subtracted, e.g. 2.25 moves back
     * 2 hours 15 minutes.
     */
    public static Date subtractHours(Date date, double hour) {
        int h = (int) hour;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.HOUR, h * -1);
        calendar.add(Calendar.MINUTE, (int) ((hour - h) * 60) * -1);
        return calendar.getTime();
    }

    public static String formatDefaultZone(String dateString, String outputDateFormat) {
        return formatWithZone(dateString, outputDateFormat, TimeZone.getDefault(), Locale.getDefault());
    }

    /**
     * Input is always read as UTC and rendered with the given pattern, zone and locale. E.g.
     * 02:00Z with the Asia/Singapore zone and pattern HH:mm gives 10:00. An input that does not
     * match gives an empty string.
     */
    public static String formatWithZone(String dateString, String outputDateFormat, TimeZone timezone, Locale locale) {
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        SimpleDateFormat df = new SimpleDateFormat(outputDateFormat, locale);
        df.setTimeZone(timezone);
        try {
            return df.format(inputFormat.parse(dateString));
        } catch (ParseException e) {
            timber.log.Timber.e("Parse Exception: %s", e.getMessage());
        }

        return "";
    }

    /**
     * Combines day, hour and minute strings into fractional hours. An empty string counts as zero,
     * while null or non-numeric text throws. E.g. "1", "2", "30" gives 24 + 2 + 0.5 = 26.5.
     */
    public static double toHours(String days, String hours, String minutes) {
        int d = 0;
        int h = 0;
        double m = 0.0;

        if (!days.isEmpty()) {
            d = Integer.parseInt(days);
        }

        if (!hours.isEmpty()) {
            h = Integer.parseInt(hours);
        }

        if (!minutes.isEmpty()) {
            m = Integer.parseInt(minutes);
        }

        h =  24 * d + h;
        // m is a double, so the division keeps the fraction instead of truncating 30/60 to zero.
        m = m/60;
        double result = h + m;

        return result;
    }

    /**
     * True only when date1's calendar day is strictly later. Era decides first, then year, then
     * day of year, so the same day or any earlier day gives false. Each calendar's fields are read
     * in its own zone.
     */
    public static boolean isCalendarDayAfter(Calendar date1, Calendar date2) {
        if (date1 == null || date2 == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        if (date1.get(Calendar.ERA) < date2.get(Calendar.ERA)) return false;
        if (date1.get(Calendar.ERA) > date2.get(Calendar.ERA)) return true;
        if (date1.get(Calendar.YEAR) < date2.get(Calendar.YEAR)) return false;
        if (date1.get(Calendar.YEAR) > date2.get(Calendar.YEAR)) return true;
        if (date1.get(Calendar.DAY_OF_YEAR) > date2.get(Calendar.DAY_OF_YEAR)) return true;
        return false;
    }

    /**
     * Wraps both dates in default-zone calendars, so days change at local midnight: 00:10 is a day
     * after 23:30 the evening before.
     */
    public static boolean isDayAfter(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        return isCalendarDayAfter(cal1, cal2);
    }

    /**
     * Mirror of isCalendarDayAfter with the comparisons reversed; equal days return false.
     */
    public static boolean isCalendarDayBefore(Calendar date1, Calendar date2) {
        if (date1 == null || date2 == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        if (date1.get(Calendar.ERA) < date2.get(Calendar.ERA)) return true;
        if (date1.get(Calendar.ERA) > date2.get(Calendar.ERA)) return false;
        if (date1.get(Calendar.YEAR) < date2.get(Calendar.YEAR)) return true;
        if (date1.get(Calendar.YEAR) > date2.get(Calendar.YEAR)) return false;
        if (date1.get(Calendar.DAY_OF_YEAR) < date2.get(Calendar.DAY_OF_YEAR)) return true;
        return false;
    }

    public static boolean isDayBefore(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        return isCalendarDayBefore(cal1, cal2);
    }

    /**
     * Same day means equal era, year and day of year, each read in that calendar's own zone.
     */
    public static boolean isSameCalendarDay(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
               cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
               cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameDay(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        return isSameCalendarDay(cal1, cal2);
    }

    /**
     * Compares against the current moment in a calendar for the default zone.
     */
    public static boolean isCalendarToday(Calendar cal){
        return isSameCalendarDay(cal, Calendar.getInstance());
    }

    public static boolean isToday(Date date){
        return isSameDay(date, Calendar.getInstance().getTime());
    }

    public static Date roundedNow() {
        // Rounds now to the next 15 minute mark in the future.
        // Ex.: 09:15:32 >> 09:30; 16:48:20 >> 17:00
        // 21:59 >> 22:15; 09:00 >> 09:15
        Calendar dateAndMinuteNow = Calendar.getInstance();
        int minuteNow = dateAndMinuteNow.get(Calendar.MINUTE);
        // The exact marks :00, :15 and :45 jump straight to the next one; :45 plus 15 sets minute
        // 60, which the lenient calendar rolls into the next hour. Minute 30 is not listed, so it
        // goes through rounding, lands on :45 with a 15-minute gap, and is kept.
        if (minuteNow == 0 || minuteNow == 15 || minuteNow == 45) {
            dateAndMinuteNow.set(Calendar.MINUTE, (minuteNow + 15)); // just add 15 minutes
            return dateAndMinuteNow.getTime();
        } else {
            // Try rounding
            Calendar dateAndMinuteRounded = roundUpToQuarterHour(dateAndMinuteNow);

            // Skip to the following mark when the rounded time is less than 5 minutes away
            int roundedMinute = dateAndMinuteRounded.get(Calendar.MINUTE);
            // Both times carry the current seconds, and minutesBetween compares whole minutes.
            // E.g. at 09:12:40 the mark 09:15 is 3 minutes away, so the result becomes 09:30; a
            // rounded :00 becomes :15.
            long minutesBetween = minutesBetween(dateAndMinuteRounded.getTime(), dateAndMinuteNow.getTime());
            if (minutesBetween < 5)
                dateAndMinuteRounded.set(Calendar.MINUTE, (roundedMinute + 15));

            // The returned time keeps the current seconds and milliseconds; parseFutureDate zeroes
            // them.
            return dateAndMinuteRounded.getTime();
        }
    }

    // area: tabs
    /** The zone promo eligibility times are shown in, whatever the device zone is. */
    public static final TimeZone singaporeTimeZone = TimeZone.getTimeZone("Asia/Singapore");

}
