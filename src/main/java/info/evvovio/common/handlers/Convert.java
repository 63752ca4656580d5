/*
 * Lenient text-to-value parsers. Each one catches every Throwable and returns a default (0, null
 * or false), so a failed parse looks the same as a parsed default such as "0".
 */
package info.evvovio.common.handlers;

import info.evvovio.common.extensions.DateTimeExtensions;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Convert {
    public static double toDouble(String text){
        try{
            return  Double.parseDouble(text);
        }catch (Throwable e){
            return 0.00;
        }
    }
    public static int toInteger(String text){
        try{
            // "12.5", "" and null all give 0 here, because parseInt accepts only whole-number
            // text.
            return Integer.parseInt(text);
        }catch (Throwable e){
            return 0;
        }
    }
    public static long toLong(String text){
        try{
            return Long.parseLong(text);
        }catch (Throwable e){
            return 0;
        }
    }
    public static Date toDate(String text){
        try{
            // Expects "yyyy-MM-dd HH:mm:ss". For example, "2021-03-05" alone fails to parse and
            // null is returned.
            return DateTimeExtensions.DefaultFormat.parse(text);
        }catch (Throwable e){
            return null;
        }
    }
    public static Date toDate(String text,SimpleDateFormat format){
        try{
            return format.parse(text);
        }catch (Throwable e){
            return null;
        }
    }
    public static boolean toBool(String text){
        try{
            // parseBoolean is true only for "true" in any letter case. Anything else, including
            // null, gives false without an exception.
            return  Boolean.parseBoolean(text);
        }catch (Throwable e){
            return false;
        }
    }
}
