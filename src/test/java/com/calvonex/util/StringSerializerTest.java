/*
 * Checks StringSerializer and StringDeserializer together. Objects come back in the order they
 * were written, and the written text uses only the letters A to P. Reading refuses a class outside
 * the allowed set with InvalidClassException.
 */
package com.calvonex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.InvalidClassException;
import java.util.ArrayList;

import org.junit.Test;

public class StringSerializerTest
{
	@Test
	public void writtenObjectsComeBackInOrder() throws Exception
	{
		// write returns the serializer, so calls chain, and string() gives the whole sequence.
		String s = new StringSerializer().write("first").write(new Property("v", false)).string();

		StringDeserializer in = new StringDeserializer(s);
		assertEquals("first", in.read());
		assertTrue(new Property("v", false).equals((Property) in.read()));
	}

	@Test
	public void stringHoldsOnlyAToPAndOlderStringsStillRead() throws Exception
	{
		String s = new StringSerializer().write("x").string();

		// Pins the exact output, so any change to the encoding shows up here.
		assertEquals("MKNOAAFAEHAABAIH", s);
		assertEquals("x", new StringDeserializer(s).read());
		// Written before the high nibble was masked
		assertEquals("x", new StringDeserializer("M;N?AAFAEHAABAIH").read());
	}

	@Test
	public void classOutsideAllowedSetIsRefused() throws Exception
	{
		String s = new StringSerializer().write(new ArrayList<String>()).string();

		// Writing an ArrayList succeeds, but the deserializer rejects it on read.
		assertThrows(InvalidClassException.class, () -> new StringDeserializer(s).read());
	}
}
