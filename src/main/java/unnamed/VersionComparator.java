package unnamed;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

final class VersionComparator implements Comparator {
    @Override
    public int compare(Object object1, Object object2){
        VersionName pack1 = (VersionName) object1;
        VersionName pack2 = (VersionName) object2;
        return compareVersions(pack1,pack2);
    }

    /**
     * Parts are compared pairwise; a version with fewer parts sorts first, so "1" comes before
     * "1-2".
     */
    private static int compareVersions(VersionName a, VersionName b){
        int tmpResult;
        String u1 = a.version;
        String u2 = b.version;

        List<String> u1l=VersionName.splitVersion(u1);
        List<String> u2l=VersionName.splitVersion(u2);

        Iterator<String> i1=u1l.iterator();
        Iterator<String> i2=u2l.iterator();
        while (i1.hasNext() || i2.hasNext()) {
            if (!i1.hasNext() && i2.hasNext()) return -1;
            if (i1.hasNext() && !i2.hasNext()) return 1;

            String s1=i1.next();
            String s2=i2.next();
            try {
                // Both parts must parse as long for a numeric comparison; otherwise they are
                // compared as case-insensitive text.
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
                    // Equal numbers with different lengths: the longer string sorts first, e.g.
                    // "01" before "1".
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
