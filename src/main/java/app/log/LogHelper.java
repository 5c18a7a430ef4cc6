/*
 * Static helpers that build strings by + concatenation or by appending to a StringBuilder, some of
 * them also writing the result to Android's log. The builder methods change the builder they are
 * given, so one from newBuilder can be passed on to the append helpers.
 */
package app.log;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

public class LogHelper {
    public static String join(String s1, String s2) { return s1 + s2; }
    public static String concat(String s1, Object o) { return s1 + o; }
    public static String concat3(String s1, Object o, String s2) { return s1 + o + s2; }
    public static StringBuilder newBuilder(String s) { return new StringBuilder().append(s); }
    public static String appendViewState(RecyclerView rv, StringBuilder sb) {
        sb.append(rv.toString());
        return sb.toString();
    }
    /**
     * Appends the object's hashCode and then msg to sb, and logs the combined text at info level
     * under tag. obj must be non-null.
     */
    public static void logInfoWithHash(Object obj, StringBuilder sb, String msg, String tag) {
        sb.append(obj.hashCode());
        sb.append(msg);
        Log.i(tag, sb.toString());
    }
    public static void logVerbose(String msg, Object obj, String tag) {
        Log.v(tag, msg + obj);
    }
    public static String appendParserPosition(XmlPullParser xpp, StringBuilder sb, String msg) {
        sb.append(xpp.getPositionDescription());
        sb.append(msg);
        return sb.toString();
    }
}
