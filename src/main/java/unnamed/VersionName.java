package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VersionName{

    String name;
    String version;
    String tag;
    String label;
    String prefix;
    String suffix;
    String code;

    static final Pattern HYPHEN_PATTERN = Pattern.compile("-");
    /**
     * Shared VersionComparator; it compares only the version field.
     */
    public static Comparator comparator = new VersionComparator();

    /**
     * Splits the text at each hyphen, keeping every hyphen as a part of its own.
     */
    static List<String> splitVersion(String text){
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
