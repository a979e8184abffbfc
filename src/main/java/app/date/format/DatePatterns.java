/*
 * A singleton that holds date format pattern strings. Only the day, abbreviated month name and
 * four-digit year pattern is exposed, through getLongPattern.
 */
package app.date.format;

public final class DatePatterns {

   public static final DatePatterns INSTANCE = new DatePatterns();
   private static final String dashPattern = "dd-MM-yyyy";
   private static final String isoPattern = "yyyy-MM-dd";
   private static final String longPattern = "dd MMM yyyy";
   private static final String slashPattern = "dd/MM/yyyy";

   private DatePatterns() {
   }

   public final String getLongPattern() {
      return longPattern;
   }
}
