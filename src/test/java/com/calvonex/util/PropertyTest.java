/*
 * Checks Property.store and Property.restore. A stored map restores to equal entries with the
 * enabled flag included. A string that is not a stored map yields an empty map instead of an
 * exception.
 */
package com.calvonex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class PropertyTest
{
	@Test
	public void storeAndRestoreGiveEqualMap() throws Exception
	{
		HashMap<String, Property> properties = new HashMap<String, Property>();
		properties.put("on", new Property("1"));
		properties.put("off", new Property("2", false));

		Map<String, Property> restored = Property.restore(Property.store(properties));

		assertEquals(properties.keySet(), restored.keySet());
		for (String name : properties.keySet())
			assertTrue(name, properties.get(name).equals(restored.get(name)));
	}

	@Test
	public void unreadableStringGivesEmptyMap() throws Exception
	{
		assertTrue(Property.restore("not a stored map").isEmpty());
	}
}
