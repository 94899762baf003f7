/*
 * Date formatting helpers built on SimpleDateFormat, with pattern strings kept in public static
 * fields that each call reads afresh. Parsing or formatting failures yield an empty string instead
 * of an exception.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class DateUtil {
  public static String longDatePattern = "MMMM dd yyyy";
  public static String compactDatePattern = "yyyyMMdd";
  public static String timePattern = "HHmm";
  /**
   * Computed once when the class loads, so later changes to compactDatePattern or timePattern do
   * not reach it.
   */
  public static String dateTimePattern = compactDatePattern + " " + timePattern;

  public static String displayDatePattern = "dd-MM-yyyy";
  public static String displayDateTimePattern = "dd MM yyyy / HH:mm";

  public static String convertCompactToDisplay(String compactDate)
  {
    if (compactDate == "" || compactDate == null) return "";
    Calendar calendar = Calendar.getInstance();
    SimpleDateFormat sdfInput = new SimpleDateFormat(compactDatePattern);
    SimpleDateFormat sdfOutput = new SimpleDateFormat(displayDatePattern);
    try
    {
      // Converts from the yyyyMMdd layout to dd-MM-yyyy; input the parser rejects falls through to
      // the empty result.
      calendar.setTime(sdfInput.parse(compactDate));
      return sdfOutput.format(calendar.getTime());
    }
    catch (ParseException e) { }
    return "";
  }

    public static String formatNow(String pattern)
    {
        String s = "";
        // A null or invalid pattern throws inside this block, and the method then returns an empty
        // string.
        try
      {
          Calendar calendar = Calendar.getInstance();
              java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(pattern);
              s = format.format(calendar.getTime());
      }
      catch (Exception e)
      {

      }
        return s;
    }
}
