/*
 * Reads an input stream as text or a file as bytes. readAll rebuilds text line by line with the
 * platform separator; getFileBytes opens, reads and closes the file in one call.
 */
package com.calvonex.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class IOUtil 
{
    public static String readAll(InputStream stream) throws IOException
    {
        InputStreamReader charStream = new InputStreamReader(stream);
        BufferedReader    bufferedCharStream = new BufferedReader(charStream);
        
        StringBuilder builder = new StringBuilder();
        String        line    = null;
        String        nl      = System.getProperty("line.separator");
        
        // readLine drops each terminator and nl is appended after every line, so input "a\r\nb"
        // becomes "a" + nl + "b" + nl, gaining a trailing separator.
        while ((line = bufferedCharStream.readLine()) != null) 
        {
            builder.append(line);
            builder.append(nl);
        }

        return builder.toString();
    }
    
    /** Utility method that returns the contents of a file in a byte array 
     * 
     * @param filePath - path to file.
     * @return byte array containing file contents.
     */
    public static byte[] getFileBytes(String filePath) throws Exception
    {
        byte[]          byteArray;
        FileInputStream fileInput = null;
        
        try
        {
            fileInput = new FileInputStream(filePath);
            
            // The array is sized from available() and filled by one read; the finally block closes
            // the stream even if read throws.
            int numOfBytes = fileInput.available();
            
            byteArray = new byte[numOfBytes];
            
            fileInput.read(byteArray);
        }
        finally 
        {
            if (fileInput != null)
            {
                fileInput.close();
            }
        }
        
        return byteArray;
    }    
}
