// Replacement for the maker's library, written from the plug-in's calls: reads durations such as "30s", "5m", "1h", "1d".
package eu.gs.gslibrary.utils;

public class TimeUtils {

    // A plain number counts as seconds.
    public static int decodeTime(String time) {
        int unit = "smhd".indexOf(time.charAt(time.length() - 1));
        if(unit < 0) return Integer.parseInt(time);
        return Integer.parseInt(time.substring(0, time.length() - 1)) * new int[]{1, 60, 3600, 86400}[unit];
    }
}
