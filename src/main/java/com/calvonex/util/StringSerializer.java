package com.calvonex.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class StringSerializer 
{
	/**
	 * One serializer accumulates every written object, and string() encodes all of them so far.
	 */
	public StringSerializer() throws IOException
	{
		fByteOutput = new ByteArrayOutputStream();
		fObjectOutput = new ObjectOutputStream(fByteOutput);
	}

	public StringSerializer write(Object obj) throws IOException
	{
		fObjectOutput.writeObject(obj);
		return this;
	}
	
	/**
	 * Stores the output stream as a string of {A,B,C,...,P} characters.
	 * 
	 * Each pair of characters encodes a byte of the output stream.
	 */
	public String string()
	{
		byte[] raw = fByteOutput.toByteArray();

		char[] chars = new char[2*raw.length];
		
		for (int i = 0; i < raw.length; i++)
		{
			// Low nibble first, then high: byte 0x3C gives 'M' ('A'+12) then 'D' ('A'+3).
			chars[2*i] = (char) ('A' + (raw[i] & 0x0F));
			chars[2*i+1] = (char) ('A' + ((raw[i] >>> 4) & 0x0F));
		}

		return new String(chars);
	}
	
	private ByteArrayOutputStream fByteOutput;
	private ObjectOutputStream fObjectOutput;
}
