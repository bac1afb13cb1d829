package com.calvonex.util;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Class holding a property. The property can be enabled
 * or disabled. Default is enabled.
 */
public class Property implements Serializable
{
	private static final long serialVersionUID = -1240573933444674501L;
	
	/**
	 * Constructs a property with default enabled state.
	 * 
	 * @param value
	 *            the "value" of the property
	 */
	public Property(String value)
	{
		// value may be null; Layer.setEnabled relies on that to record only an enabled state.
		setValue(value);
		setEnabled(true);
	}

	/**
	 * Constructs a property with an enabled state.
	 * 
	 * @param value
	 *            the "value" of the property
	 * @param enabled
	 *            the enabled state of the property
	 */
	public Property(String value, boolean enabled)
	{
		setValue(value);
		setEnabled(enabled);
	}
	
	/**
	 * Returns if the provided property is equal to this property.  Properties are
	 * equal if they are both enabled or both disabled and their values are equal.
	 * @param another the property to compare with
	 * @return true if both properties are equal
	 */
	public boolean equals(Property another)
	{
		// Throws NullPointerException when this property's value is null. A null value on the
		// other property just compares unequal.
		if (this.getValue().equals(another.getValue()) && (this.isEnabled() == another.isEnabled()))
			return true;
		
		return false;
	}

	/**
	 * Return the hash code for the property.
	 */

	public int hashCode()
	{
		// The enabled flag flips only the sign bit. A value hashing to 5 gives 0x80000005 when
		// enabled and 5 when disabled, so the two states hash differently.
		return getValue().hashCode() ^ ( isEnabled() ? 0x80000000 : 0);
	}

	/**
	 * Handles the persistence of a collection of properties.
	 * 
	 * @return the serialized properties as a string
	 * @throws IOException
	 *             if there is a problem writing the properties
	 */
	public static String store(Map<String, Property> properties)
			throws IOException
	{
		// The map must be a HashMap or a subclass; any other Map type fails this cast with
		// ClassCastException.
		HashMap<String, Property> hash = (HashMap<String, Property>) properties;
		return new StringSerializer().write(hash).string();
	}

	/**
	 * Handles the restoration of a collection of persisted properties.
	 * 
	 * @param s
	 *            a serialized property map as string
	 * @return a restored map of properties, or an empty map if it
	 *         cannot be read
	 */
	public static Map<String, Property> restore(String s) throws Exception
	{
		Map<String, Property> result = null;
		
		try
		{
			// Any decoding failure, including a class outside the deserializer's allowed set, is
			// swallowed and yields an empty HashMap.
			result = (Map<String, Property>) new StringDeserializer(s).read();
		}
		catch (Exception e) {}

		if (result == null) result = new HashMap<String, Property>();
		return result;
	}

	/**
	 * Returns a String version of this property.
	 * 
	 * @return the string version of this property
	 */
	public String toString()
	{
		return '{' + getValue() + " [" + (isEnabled() ? "enabled" : "disabled")
				+ "]}";
	}

	/**
	 * Gets the property's value.
	 * 
	 * @return the property "value" as a string
	 */
	public String getValue()
	{
		return value;
	}

	/**
	 * Sets the property's value.
	 * 
	 * @param value
	 *            the property "value" as a string
	 */
	public void setValue(String value)
	{
		this.value = value;
	}

	/**
	 * Returns the property's enabled state.
	 * 
	 * @return the enabled state of the property
	 */
	public boolean isEnabled()
	{
		return enabled;
	}

	/**
	 * Sets the property's enabled state.
	 * 
	 * @param enabled
	 *            the enabled state of the property
	 */
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	private String value;
	private boolean enabled;
}
