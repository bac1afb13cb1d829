package com.calvonex.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Helpers for shell commands: environment, variable expansion
 * and path encoding.
 */
public class ShellSupport
{
	/**
	 * Returns the current environment as "NAME=value" strings, the form Runtime.exec takes for
	 * envp.
	 */
	public static List<String> getenv() throws SecurityException
	{
		Map<String,String> map = System.getenv();
		Set<String> keys = map.keySet();
		Iterator<String> iter = keys.iterator();
		List<String> cp_env = new ArrayList<String>();
		while (iter.hasNext())
		{
			String var = iter.next();
			String value = map.get(var);
			cp_env.add(var + "=" + value);
		}
		return cp_env;
	}	

    private static final String ENC_START = "%";

    /* 
     * Expands any variables found in the provided String.  Variables
     * are denoted like ${FOO} where "FOO" is the name of the variable
     * to be expanded. 
     *
     * The variable name is looked up in the map provided. If null
     * is returned, nothing is substituted. 
     */
    public static String ExpandVars( String vars, Map<String, String> values)
    {
	    // For example, "a${X}b" with X=1 gives "a1b". A name missing from values is dropped, so
	    // "a${Y}b" gives "ab". An unclosed "${" is copied as is and ends the scan.
	    int v_start = 0;
	    int v_end = 0;
	    int c_end = 0;
	    String vname = null;
	    String val = null;
	    String res = new String();

	    while(v_start > -1 && v_end > -1)
	    {
		// Find start of variable
		v_start = vars.indexOf("${", v_start);
		if (v_start > -1) 
		{
		    res = res.concat(vars.substring(c_end, v_start));

		    // find end of variable
		    v_end = vars.indexOf("}", v_start);
		    if ( v_end > -1 )
		    {
			// extract the variable name
			vname = vars.substring(v_start+"${".length(), v_end);

			val  = values.get(vname);

			if (val != null )
				res = res.concat(val);

			// c_end marks the first character not yet copied to res.
			c_end = v_start = v_end + "}".length();
		    }
		    else
		    {
			res = res.concat(vars.substring(v_start, vars.length()));			
		    }
		}
		else
			res = res.concat(vars.substring(c_end, vars.length()));
	    }
	    return res;
    }

    public static String URLEncodePath(String path, String enc) throws UnsupportedEncodingException
    {
    	// If this path has % in it, then assume that it has already been encoded.
    	if (path.indexOf(ENC_START) != -1)
    		return path;
    	
    	// Each character is encoded on its own, so a space becomes "+" while \ / : are kept: "a
    	// b/c" gives "a+b/c". A path containing any % has already been returned unchanged.
    	char[] chars = path.toCharArray();
    	String encoded = new String();

    	for (int i = 0; i < chars.length; i++)
    	{
    		String add = new String(chars, i, 1);
    		switch (chars[i])
    		{
    			case '\\':
    			case '/':
    			case ':':
    				encoded = encoded.concat(add);
    				break;
    			default:
    				add = URLEncoder.encode(add, enc);
    				encoded = encoded.concat(add);
    				break;
    		}
    	}

    	return encoded;
    }
  
}
