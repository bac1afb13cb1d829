/*
 * Runs real processes through ProgramRunner to check how stdout, stderr, exit code, launch
 * failures and timeouts are reported. It needs sh, echo and sleep on the path.
 */
package com.calvonex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeoutException;

import org.junit.Test;

public class ProgramRunnerTest
{
	@Test
	public void execCollectsStdoutStderrAndExitCode() throws Exception
	{
		// toRealPath resolves symlinks, for example a linked temp directory, so the path compares
		// equal to what pwd prints.
		File dir = Files.createTempDirectory("runner").toRealPath().toFile();
		dir.deleteOnExit();
		ProgramRunnerOutput out = ProgramRunner.exec(
				new String[] { "sh", "-c", "echo $GREETING; pwd; echo err >&2; exit 3" },
				new String[] { "GREETING=hi" }, dir, 10, false);

		assertArrayEquals(new String[] { "hi", dir.getPath() }, out.get_stdout());
		assertArrayEquals(new String[] { "err" }, out.get_stderr());
		assertEquals(3, out.get_exitcode());
		assertEquals(false, out.threw());
	}

	@Test
	public void missingProgramIsCollectedOrThrown() throws Exception
	{
		String[] args = { "/no/such/program" };
		// With false, the IOException from a missing program is recorded in the output with exit
		// code -1 and threw() true; with true below, the same exception is thrown.
		ProgramRunnerOutput out = ProgramRunner.exec(args, null, 10, false);

		assertTrue(out.threw());
		assertEquals(-1, out.get_exitcode());
		String[] exceptions = out.get_exceptions();
		assertTrue(exceptions[0].startsWith("java.io.IOException"));
		assertTrue(exceptions.length > 1); // stack frames follow the exception
		// toString lists the sections in order STDOUT, STDERR, EXCEPTIONS, then the exit code, and
		// empty sections still print their header.
		assertTrue(out.toString().startsWith("[*** STDOUT ***, *** STDERR ***, *** EXCEPTIONS ***, java.io.IOException"));
		assertTrue(out.toString().endsWith(", *** EXITCODE = -1 ***]"));

		assertThrows(IOException.class, () -> ProgramRunner.exec(args, null, 10, true));
	}

	@Test
	public void timeoutReachesCaller()
	{
		// One second is far below sleep 30, so the timeout fires, and it is thrown even though the
		// last argument is false.
		assertThrows(TimeoutException.class,
				() -> ProgramRunner.exec(new String[] { "sleep", "30" }, null, 1, false));
	}

	@Test
	public void outputLinesReturnsStdoutAndThrowsOnNonzeroExit() throws Exception
	{
		assertArrayEquals(new String[] { "a b" }, ProgramRunner.outputLines("echo a b", 10));
		assertEquals("[*** STDOUT ***, hello, *** STDERR ***, *** EXITCODE = 0 ***]",
				ProgramRunner.exec("echo hello", null, 10, false).toString());

		Exception e = assertThrows(Exception.class,
				() -> ProgramRunner.outputLines(new String[] { "sh", "-c", "exit 2" }, 10));
		// The message joins the argument array with spaces, so it reads 'sh -c exit 2'.
		assertEquals("Process 'sh -c exit 2' exited with error 2", e.getMessage());
	}
}
