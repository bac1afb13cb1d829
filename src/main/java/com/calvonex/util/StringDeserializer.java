/*
 * Turns text from StringSerializer.string() back into bytes, two letters per byte, and reads
 * Java-serialized objects from them, resolving only the class names in ALLOWED_CLASSES. The
 * ObjectInputStream is built in the constructor, so its header is read there, and each read()
 * returns the next object.
 */
package com.calvonex.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class StringDeserializer 
{
	public StringDeserializer(String s) throws IOException
	{
		char[] chars = s.toCharArray();
		byte[] raw = new byte[chars.length/2];
		
		for (int i = 0; i < (chars.length / 2); i++)
		{
			// The first letter of a pair is the low nibble and the second the high: "BA" gives
			// byte 0x01, "AP" gives 0xF0; an odd trailing letter is dropped.
			int low = chars[2*i] - 'A';
			int hi = chars[2*i+1] - 'A';
			raw[i] = (byte) ((hi << 4) + low);
		}
		
		ByteArrayInputStream bytes = new ByteArrayInputStream(raw);
		fObjectInputStream = new ObjectInputStream(bytes)
		{
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc)
					throws IOException, ClassNotFoundException
			{
				if (!ALLOWED_CLASSES.contains(desc.getName()))
					throw new InvalidClassException(desc.getName(), "Unexpected class in serialized data");
				return super.resolveClass(desc);
			}
		};
	}
	
	private static final Set<String> ALLOWED_CLASSES = new HashSet<String>(Arrays.asList(
			"java.lang.String",
			"java.util.HashMap",
			"java.util.LinkedHashMap",
			Property.class.getName(),
			LaunchData.class.getName()));
	
	public Object read() throws IOException, ClassNotFoundException
	{
		return fObjectInputStream.readObject();
	}
	
	private ObjectInputStream fObjectInputStream;
}
