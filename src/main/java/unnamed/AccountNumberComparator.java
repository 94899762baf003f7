/*
 * Sorts AccountEntry objects by account number, comparing each hyphen-separated segment as a
 * number where it can. compare casts both arguments to AccountEntry, so any other type throws
 * ClassCastException. compareNumbers then steps through the two part lists from
 * AccountEntry.splitNumber together and returns at the first pair that differs.
 */
package unnamed;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

final class AccountNumberComparator implements Comparator {
    @Override
    public int compare(Object object1, Object object2){
        AccountEntry account1 = (AccountEntry) object1;
        AccountEntry account2 = (AccountEntry) object2;
        return compareNumbers(account1,account2);
    }

    /**
     * Parts are compared pairwise; a number with fewer parts sorts first, so "1" comes before
     * "1-2".
     */
    private static int compareNumbers(AccountEntry a, AccountEntry b){
        int tmpResult;
        String u1 = a.accountNumber;
        String u2 = b.accountNumber;

        List<String> u1l=AccountEntry.splitNumber(u1);
        List<String> u2l=AccountEntry.splitNumber(u2);

        Iterator<String> i1=u1l.iterator();
        Iterator<String> i2=u2l.iterator();
        while (i1.hasNext() || i2.hasNext()) {
            if (!i1.hasNext() && i2.hasNext()) return -1;
            if (i1.hasNext() && !i2.hasNext()) return 1;

            String s1=i1.next();
            String s2=i2.next();
            try {
                // If either part is not a plain integer, such as a hyphen, an empty part or
                // letters, parsing throws and the pair is compared as text, ignoring case. "12-3"
                // against "9-10" gives 1 because 12 is greater than 9 as a number, not because of
                // text order.
                long l1 = Long.valueOf(s1);
                long l2 = Long.valueOf(s2);

                if (l1 < l2) {
                    tmpResult = -1;
                } else if (l1 == l2) {
                    tmpResult = 0;
                } else {
                    tmpResult = 1;
                }
                if (tmpResult == 0) {
                    // When the values are equal but written differently, "01" against "1" gives
                    // -Integer.compare(2,1) = -1, so the longer, zero-padded part sorts first.
                    tmpResult = -Integer.compare(s1.length(), s2.length());
                }
            } catch(NumberFormatException e){
                tmpResult= s1.compareToIgnoreCase(s2);
            }
            if (tmpResult!=0) return tmpResult;
        }
        return 0;

    }
}
