/*
 * Checks that IOUtil.readAll rewrites line endings and that getFileBytes returns a file's bytes
 * unchanged.
 */
package com.calvonex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class IOUtilTest
{
	@Test
	public void readAllEndsEveryLineWithLineSeparator() throws Exception
	{
		String nl = System.getProperty("line.separator");

		// Input "a\r\nb" gives "a" + nl + "b" + nl: the CRLF becomes the platform separator, and
		// the unterminated last line also gets one.
		assertEquals("a" + nl + "b" + nl, IOUtil.readAll(new ByteArrayInputStream("a\r\nb".getBytes())));
	}

	@Test
	public void getFileBytesReadsWholeFile() throws Exception
	{
		File file = File.createTempFile("ioutil", ".bin");
		file.deleteOnExit();
		// Holds 0 and 0xFF so that any text decoding or sign handling on the way would alter the
		// bytes.
		byte[] content = { 0, 1, (byte) 0xFF, 'x' };
		Files.write(file.toPath(), content);

		assertArrayEquals(content, IOUtil.getFileBytes(file.getPath()));
	}
}
