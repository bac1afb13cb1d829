/*
 * Joins strings with the delimiter placed only between items, as ProgramRunner does for command
 * words: {"a","b","c"} with SPACE gives "a b c"; an empty array gives "".
 */
package com.calvonex.util;

public class StringUtil
{
    public static String join(String[] stringsArray, CharSequence delimiter) 
    {
        if (stringsArray.length == 0) {
            return "";
        }
        if (stringsArray.length == 1) {
            return stringsArray[0];
        }
        StringBuilder sb = new StringBuilder(stringsArray[0]);
        for (int i = 1; i < stringsArray.length; i++) {
            sb.append(delimiter);
            sb.append(stringsArray[i]);
        }
        
        return sb.toString();
    }
    
    
    public static final String SPACE = " ";    
}
