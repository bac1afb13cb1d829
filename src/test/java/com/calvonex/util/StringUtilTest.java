/*
 * Checks that StringUtil.join puts the separator only between elements and returns an empty string
 * for an empty array.
 */
package com.calvonex.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilTest
{
	@Test
	public void join()
	{
		assertEquals("a b c", StringUtil.join(new String[] { "a", "b", "c" }, " "));
		assertEquals("a", StringUtil.join(new String[] { "a" }, " "));
		assertEquals("", StringUtil.join(new String[0], " "));
	}
}
