/*
 * Formats decimal amount strings. It inserts separators into the integer part and pads or cuts the
 * fraction to the currency's decimal count. formatAmount picks the grouping: Indian style (three
 * digits, then pairs) through formatIndian, or plain groups of three inline. Both paths share the
 * same split, sign and fraction steps. getCurrencyDecimals supplies the fraction length: 3 for OMR
 * and 2 otherwise.
 */
package unnamed;

public final class CurrencyFormatter {

  public static String defaultCurrency = "INR";
  private static boolean indianGrouping = true;
  
  /**
   * A null currency code, "INR" or "null" selects Indian grouping, and other codes use groups of
   * three. Existing commas in the amount are stripped, so already formatted amounts can be
   * formatted again.
   */
  public static String formatAmount(String amount, String currency)
  {
      // The null check comes first, so trim is reached only for a non-null code. The "null" match
      // is case-sensitive after trimming, while "INR" ignores case but not surrounding spaces, so
      // " INR" takes the groups-of-three path.
      if(currency == null || currency.equalsIgnoreCase("INR") || currency.trim().equals("null"))
      {
              return formatIndian(amount,getCurrencyDecimals(currency));
      }
      indianGrouping=false;
      int decimals = getCurrencyDecimals(currency);
      if (indianGrouping && defaultCurrency.trim().equalsIgnoreCase("INR"))
      {
              return formatIndian(amount,decimals);
      }
      indianGrouping = true;
      // A null or empty amount is returned as is, without any fraction being added.
      if(amount == null || amount.equals(""))
          return amount;
      String fractionPart = null;
      if(amount.indexOf(".") != -1)
      {
          String integerPart = amount.substring(0, amount.indexOf("."));
          fractionPart = amount.substring(amount.indexOf(".") + 1, amount.length());
          amount = integerPart;
      }
      // A lone minus sign becomes "-0", and an empty integer part, as in ".5", becomes "0", so
      // ".5" ends as "0.50" with 2 decimals.
      if(amount.startsWith("-"))
      {
          if(amount.length() == 1)
              amount = "-0";
      } else
      if(amount.length() == 0)
          amount = "0";
      StringBuffer grouped = new StringBuffer(amount.replaceAll(",", ""));
      int groupLength = 0;
      int pos = grouped.length() - 1;
      for(; pos >= 0; pos--)
      {
          groupLength++;
          // Walking right to left, a comma goes in after the current character when it would be
          // the fourth of a group, and that character starts the next group. "1234567" becomes
          // "1,234,567", while "-123" stays unchanged because its fourth character is the sign.
          if(groupLength == 4 && grouped.charAt(pos) != '-')
          {
              // Inserting at pos + 1 only shifts characters to the right of pos, so the leftward
              // walk over unvisited characters is not disturbed.
              grouped.insert(pos + 1, ",");
              groupLength = 1;
          }
      }

      if(fractionPart == null)
          fractionPart = "";
      int fractionLength=fractionPart.length();
      // The fraction is padded with zeros or cut, never rounded: with 2 decimals "12.5" gives
      // "12.50" and "12.345" gives "12.34".
      if(fractionLength < decimals)
      {
          for(int k = 0; k < decimals - fractionLength; k++)
              fractionPart = fractionPart + '0';
      }
      if(fractionLength > decimals)
          fractionPart = fractionPart.substring(0, decimals);
      // Since decimals is 2 or 3 here, whole amounts also get a fraction: "1000" becomes
      // "1,000.00".
      if(fractionPart != null && fractionPart != "")
          grouped.append(".".concat(fractionPart));
      return grouped.toString();
  }

  private static String formatIndian(String amount, int currencyDecimal)
  {
    if(amount == null || amount.equals(""))
        return amount;
    String fractionPart = null;
    if(amount.indexOf(".") != -1)
    {
        String integerPart = amount.substring(0, amount.indexOf("."));
        fractionPart = amount.substring(amount.indexOf(".") + 1, amount.length());
        amount = integerPart;
    }
    if(amount.startsWith("-"))
    {
        if(amount.length() == 1)
            amount = "-0";
    }
    else
    if(amount.length() == 0)
        amount = "0";
    StringBuffer grouped = new StringBuffer(amount.replaceAll(",", ""));
    int groupLength = 0,pairGroups=0;
    int pos = grouped.length() - 1;
    // thousand marks the three-digit group; after two pairs it is set again, so the pattern
    // repeats: "1234567" gives "12,34,567" and "1234567890" gives "123,45,67,890".
    boolean thousand=true;
    // first group of three digits, then groups of two
    for(; pos >= 0; pos--)
    {
        groupLength++;
        if(thousand)
        {
              if(groupLength == 4 && grouped.charAt(pos) != '-')
              {
                  grouped.insert(pos + 1, ",");
                  groupLength = 1;
                  thousand=false;
              }
        }
        else
        {
            // In pair mode a count of 3 means the current digit already belongs to the next group,
            // so the comma goes right after it.
            if(groupLength == 3 && grouped.charAt(pos) != '-')
            {
                grouped.insert(pos + 1, ",");
                groupLength = 1;
                pairGroups ++;
                if(pairGroups == 2)
                {
                    thousand=true;
                    pairGroups=0;
                }
            }
        }
    }

    if(fractionPart == null)
        fractionPart = "";
    int fractionLength=fractionPart.length();
    if(fractionLength < currencyDecimal)
    {
        for(int k = 0; k < currencyDecimal - fractionLength; k++)
            fractionPart = fractionPart + '0';
    }
    if(fractionLength > currencyDecimal)
        fractionPart = fractionPart.substring(0, currencyDecimal);
    if(fractionPart != null && fractionPart != "")
        grouped.append(".".concat(fractionPart));
    return grouped.toString();
  }

  /**
   * OMR gets 3 decimals; null and every other code get 2.
   */
  private static int getCurrencyDecimals(String currency)
  {
      if(currency == null)
          return 2;
      if(currency.equalsIgnoreCase("INR"))
          return 2;
      if(currency.equalsIgnoreCase("USD"))
          return 2;
      if(currency.equalsIgnoreCase("GBP"))
          return 2;
      if(currency.equalsIgnoreCase("EUR"))
          return 2;
      if(currency.equalsIgnoreCase("OMR"))
          return 3;
      return !currency.equalsIgnoreCase("TZS") ? 2 : 2;
  }
}
