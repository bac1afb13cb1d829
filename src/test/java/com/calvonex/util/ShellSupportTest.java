/*
 * Checks the ShellSupport helpers: ${NAME} expansion, path URL encoding, and the getenv listing.
 */
package com.calvonex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class ShellSupportTest
{
	@Test
	public void expandVars()
	{
		Map<String, String> values = Collections.singletonMap("X", "1");

		assertEquals("a1b", ShellSupport.ExpandVars("a${X}b", values));
		// An unknown name expands to an empty string.
		assertEquals("ab", ShellSupport.ExpandVars("a${Y}b", values));
		// An unclosed ${X stays as literal text.
		assertEquals("1 ${X", ShellSupport.ExpandVars("${X} ${X", values));
	}

	@Test
	public void urlEncodePath() throws Exception
	{
		// A space becomes + and & is encoded, while /, : and \ pass through unchanged.
		assertEquals("a+b/c:d\\e%26", ShellSupport.URLEncodePath("a b/c:d\\e&", "UTF-8"));
		// A string already holding a % escape comes back unchanged, space included, so it is not
		// encoded twice.
		assertEquals("a%20b c", ShellSupport.URLEncodePath("a%20b c", "UTF-8"));
	}

	@Test
	public void getenvHoldsPath()
	{
		// getenv returns text containing NAME=value entries, so the current PATH appears in that
		// form.
		assertTrue(ShellSupport.getenv().contains("PATH=" + System.getenv("PATH")));
	}
}
