package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One account as listed on the account cards, read from table ACCOUNT.
 */
public final class AccountEntry{

    String name;
    String accountNumber;
    String balance;
    String currency;
    String customerId;
    String branch;
    String accountType;

    static final Pattern HYPHEN_PATTERN = Pattern.compile("-");
    /**
     * Shared AccountNumberComparator; it compares only the accountNumber field.
     */
    public static Comparator comparator = new AccountNumberComparator();

    /**
     * Splits the text at each hyphen, keeping every hyphen as a part of its own.
     */
    static List<String> splitNumber(String text){
        // Example: "1-2-beta" gives "1", "-", "2", "-", "beta"; text without hyphens gives one
        // part; a null text throws.
        Matcher m=HYPHEN_PATTERN.matcher(text);
        List<String> result=new ArrayList<>();
        int lastPos=0;
        while (m.find()){
            result.add(text.substring(lastPos,m.start()));
            result.add(m.group());
            lastPos=m.end();
        }
        result.add(text.substring(lastPos));
        return result;
    }

}
