package unnamed;

/**
 * Formats amount strings by inserting grouping commas and fixing the decimal places for each
 * currency.
 */
public final class CurrencyFormatter {

  public static String defaultCurrency = "INR";
  private static boolean indianGrouping = true;
  
  /**
   * s is the amount and s1 the currency code. A null code, "INR" or "null" selects Indian
   * grouping, and other codes use groups of three. Existing commas in s are stripped, so already
   * formatted amounts can be formatted again.
   */
  public static String formatAmount(String s, String s1)
  {
      if(s1 == null || s1.equalsIgnoreCase("INR") || s1.trim().equals("null"))
      {
              return formatIndian(s,getCurrencyDecimals(s1));
      }
      indianGrouping=false;
      int i1 = getCurrencyDecimals(s1);
      if (indianGrouping && defaultCurrency.trim().equalsIgnoreCase("INR"))
      {
              return formatIndian(s,i1);
      }
      indianGrouping = true;
      if(s == null || s.equals(""))
          return s;
      String fractionPart = null;
      // Only the first dot splits the value. A lone "-" becomes "-0" and an empty integer part
      // becomes "0", so ".5" with 2 decimals gives "0.50".
      if(s.indexOf(".") != -1)
      {
          String integerPart = s.substring(0, s.indexOf("."));
          fractionPart = s.substring(s.indexOf(".") + 1, s.length());
          s = integerPart;
      }
      if(s.startsWith("-"))
      {
          if(s.length() == 1)
              s = "-0";
      } else
      if(s.length() == 0)
          s = "0";
      StringBuffer s5 = new StringBuffer(s.replaceAll(",", ""));
      int l = 0;
      int i3 = s5.length() - 1;
      // Walks from right to left, putting a comma before every fourth character, but never right
      // after the sign: "1234567" becomes "1,234,567" and "-123" stays "-123".
      for(; i3 >= 0; i3--)
      {
          l++;
          if(l == 4 && s5.charAt(i3) != '-')
          {
              s5.insert(i3 + 1, ",");
              l = 1;
          }
      }

      if(fractionPart == null)
          fractionPart = "";
      // The fraction is padded with zeros or truncated, never rounded: "12.5" becomes "12.50", and
      // with OMR "1.23456" becomes "1.234".
      int l_length=fractionPart.length();
      if(l_length < i1)
      {
          for(int i5 = 0; i5 < i1 - l_length; i5++)
              fractionPart = fractionPart + '0';
      }
      if(l_length > i1)
          fractionPart = fractionPart.substring(0, i1);
      if(fractionPart != null && fractionPart != "")
          s5.append(".".concat(String.valueOf(String.valueOf(fractionPart))));
      return s5.toString();
  }

  private static String formatIndian(String s, int currencyDecimal)
  {
    if(s == null || s.equals(""))
        return s;
    String fractionPart = null;
    if(s.indexOf(".") != -1)
    {
        String integerPart = s.substring(0, s.indexOf("."));
        fractionPart = s.substring(s.indexOf(".") + 1, s.length());
        s = integerPart;
    }
    if(s.startsWith("-"))
    {
        if(s.length() == 1)
            s = "-0";
    }
    else
    if(s.length() == 0)
        s = "0";
    StringBuffer s5 = new StringBuffer(s.replaceAll(",", ""));
    int l = 0,l1=0;
    int i3 = s5.length() - 1;
    boolean thousand=true;
    // first group of three digits, then groups of two
    for(; i3 >= 0; i3--)
    {
        // After the first group of three come groups of two, and after two such groups the count
        // returns to three; "12345678" becomes "1,23,45,678".
        l++;
        if(thousand)
        {
              if(l == 4 && s5.charAt(i3) != '-')
              {
                  s5.insert(i3 + 1, ",");
                  l = 1;
                  thousand=false;
              }
        }
        else
        {
            if(l == 3 && s5.charAt(i3) != '-')
            {
                s5.insert(i3 + 1, ",");
                l = 1;
                l1 ++;
                if(l1 == 2)
                {
                    thousand=true;
                    l1=0;
                }
            }
        }
    }

    if(fractionPart == null)
        fractionPart = "";
    int l_length=fractionPart.length();
    if(l_length < currencyDecimal)
    {
        for(int i5 = 0; i5 < currencyDecimal - l_length; i5++)
            fractionPart = fractionPart + '0';
    }
    if(l_length > currencyDecimal)
        fractionPart = fractionPart.substring(0, currencyDecimal);
    if(fractionPart != null && fractionPart != "")
        s5.append(".".concat(String.valueOf(String.valueOf(fractionPart))));
    return s5.toString();
  }

  /**
   * OMR uses 3 decimal places; every other code, including null and unknown codes, uses 2.
   */
  private static int getCurrencyDecimals(String s)
  {
      if(s == null)
          return 2;
      if(s.equalsIgnoreCase("INR"))
          return 2;
      if(s.equalsIgnoreCase("USD"))
          return 2;
      if(s.equalsIgnoreCase("GBP"))
          return 2;
      if(s.equalsIgnoreCase("EUR"))
          return 2;
      if(s.equalsIgnoreCase("OMR"))
          return 3;
      return !s.equalsIgnoreCase("TZS") ? 2 : 2;
  }
}
