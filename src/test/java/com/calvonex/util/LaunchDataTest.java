/*
 * Checks that LaunchData survives a round trip through StringSerializer and StringDeserializer
 * with every field and the option insertion order intact. It also checks that a stream holding
 * plain HashMaps where LinkedHashMaps were written still reads back as LinkedHashMaps. sample
 * builds the one fixture both tests share.
 */
package com.calvonex.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.junit.Test;

public class LaunchDataTest
{
	private static LaunchData sample()
	{
		LaunchData data = new LaunchData();
		LinkedHashMap<String, Property> run = new LinkedHashMap<String, Property>();
		// Keys go in a non-alphabetical order, so a round trip that sorted or rehashed them would
		// fail the order check.
		run.put("zeta", new Property("1"));
		run.put("alpha", new Property("2", false));
		run.put("mid", new Property("3"));
		data.allOptions = new LinkedHashMap<String, LinkedHashMap<String, Property>>();
		data.allOptions.put("run", run);
		data.selectedBackend = "backend";
		data.selectedConfigurationName = "config";
		data.selectedDeviceUrl = "device://1";
		return data;
	}

	@Test
	public void writtenAndReadBackWithAllFieldsAndOptionOrder() throws Exception
	{
		String s = new StringSerializer().write(sample()).string();

		LaunchData read = (LaunchData) new StringDeserializer(s).read();

		assertEquals("backend", read.selectedBackend);
		assertEquals("config", read.selectedConfigurationName);
		assertEquals("device://1", read.selectedDeviceUrl);
		LinkedHashMap<String, Property> run = read.allOptions.get("run");
		assertEquals(Arrays.asList("zeta", "alpha", "mid"), new ArrayList<String>(run.keySet()));
		assertEquals(false, run.get("alpha").isEnabled());
	}

	@Test
	public void olderDataWithHashMapsIsReadIntoLinkedHashMaps() throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes)
		{
			{
				// enableReplaceObject must be on before writeObject; otherwise replaceObject is
				// never called.
				enableReplaceObject(true);
			}

			@Override
			protected Object replaceObject(Object obj) throws IOException
			{
				// Swaps each LinkedHashMap, outer and inner, for a HashMap copy, so the stream
				// matches older data that held HashMaps.
				return obj instanceof LinkedHashMap ? new HashMap<Object, Object>((LinkedHashMap<?, ?>) obj) : obj;
			}
		};
		out.writeObject(sample());
		out.close();

		LaunchData read = (LaunchData) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

		// Both map levels must come back as LinkedHashMap, so reading converts them rather than
		// keeping the stored class.
		assertEquals(LinkedHashMap.class, read.allOptions.getClass());
		assertEquals(LinkedHashMap.class, read.allOptions.get("run").getClass());
		assertEquals("3", read.allOptions.get("run").get("mid").getValue());
		assertEquals("device://1", read.selectedDeviceUrl);
	}
}
