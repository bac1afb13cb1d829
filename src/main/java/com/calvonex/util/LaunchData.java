package com.calvonex.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;

 /**
 * This class encapsulates all of the options needed for launching or debugging an application.
 * It has a option tree which allows the user to specify various options 
 * such as run configuration and transports.
 */
public class LaunchData implements Serializable
{
	private static final long serialVersionUID = 9222248808449965999L;
	public LinkedHashMap<String,LinkedHashMap<String, Property>> allOptions; //the user selected options
	public String selectedBackend;
	public String selectedConfigurationName;
	public String selectedDeviceUrl;
	
	/**
	 * Adds backwards compatibility for old prefs
	 */
	@SuppressWarnings("unchecked")
	private void readObject(ObjectInputStream in)
    	 	throws IOException, ClassNotFoundException
        {
			// Values are read back in a fixed order: options map, backend, configuration name,
			// device URL. Stored data must keep this sequence.
			Object options = in.readObject();
			
			// Older stored data holds plain HashMaps. They are copied into LinkedHashMaps, so
			// entry order for such data follows HashMap iteration, not the original insertion.
			if (!(options instanceof LinkedHashMap))
	    	{
	    		// backwards compatibility
	    		HashMap<String, HashMap<String, Property>> old =
		    		(HashMap<String, HashMap<String, Property>>)options;
	    		
	    		this.allOptions = new LinkedHashMap<String,LinkedHashMap<String, Property>>();
	    		for (String s:old.keySet())
	    		{
	    			this.allOptions.put(s, new LinkedHashMap<String, Property>(old.get(s)));
	    		}
	    	}
	    	else
	    	{
        	this.allOptions = (LinkedHashMap<String,LinkedHashMap<String,Property>>)options;
	    	}
        	this.selectedBackend = (String)in.readObject();
        	this.selectedConfigurationName = (String)in.readObject();
        	this.selectedDeviceUrl = (String)in.readObject();
        }
}
