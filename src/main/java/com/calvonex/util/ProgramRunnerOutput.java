package com.calvonex.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

/**
 * Result of one ProgramRunner run: stdout and stderr lines, collected exceptions, and the exit
 * code, which is -1 when none was obtained.
 */
public class ProgramRunnerOutput
{
	/**
	 * Construct a program runner output data object.
	 * 
	 * @param stdout list of stdout
	 * @param stderr list of stderr
	 * @param exceptions any Exceptions caught
	 * @param exitcode The exit code of the program who got run
	 */
	public ProgramRunnerOutput(List<String> stdout, List<String> stderr, List<Exception> exceptions, int exitcode)
	{
		// The lists are kept by reference, and exceptions must be non-null. threw() reflects only
		// whether exceptions was non-empty at this point.
		this.stdout = stdout;
		this.stderr = stderr;
		this.exceptions = exceptions;
		if (exceptions.size() > 0)
			threw_e = true;
		this.exitcode = exitcode;
	}
	
	private List<String> stdout;
	private List<String> stderr;
	private boolean threw_e = false;
	private List<Exception> exceptions;
	private int exitcode;
	
	private void logException(Exception e, List<String> output)
	{
		output.add(e.toString());
		StackTraceElement[] frames = e.getStackTrace();
		for (int i =0; i < frames.length; i++)
		{
			output.add(frames[i].toString());
		}
	}
	
	/**
	 * True if the executed program threw an exception.
	 * 
	 * @return threw_e the boolean flag
	 */
	public boolean threw()
	{
		return threw_e;
	}
	
	/**
	 * Get the internal exit code.
	 * 
	 * @return exitcode the exit code
	 */
	public int get_exitcode()
	{
		return exitcode;
	}
	
	/**
	 * Get the stored program output.
	 * 
	 * @return stdout a string array of the output
	 */
	public String[] get_stdout()
	{
		// Returns a new array on each call; changing it does not affect the stored lines.
		return stdout.toArray(new String[0]);
	}
	
	/**
	 * Get the stored stderr.
	 * 
	 * @return stderr a string array of the error buffer
	 */
	public String[] get_stderr()
	{
		return stderr.toArray(new String[0]);
	}
	
	/**
	 * Get any Exceptions that were thrown.
	 * 
	 * @return the exceptions and their stack frames as strings
	 */
	public String[] get_exceptions()
	{
		ArrayList<String> output = new ArrayList<String>();
		
		ListIterator<Exception> eiter = exceptions.listIterator();
		while (eiter.hasNext())
		{
			Exception e = eiter.next();
			logException(e, output);
		}
		
		return output.toArray(new String[0]);
	}
	
	/**
	 * Convert program output to a readable string.
	 * 
	 * @return output the total output of the program
	 */
	public String toString()
	{
		List<String> result = new ArrayList<String>();
		
		result.add("*** STDOUT ***");
		result.addAll(stdout);
		result.add("*** STDERR ***");
		result.addAll(stderr);
		if (threw_e)
		{
			result.add("*** EXCEPTIONS ***");
			String[] excs = get_exceptions();
			for (int i =0; i < excs.length; i++)
			{
				result.add(excs[i]);
			}
		}
		result.add("*** EXITCODE = " + exitcode + " ***");
		// deepToString yields one bracketed, comma-separated line, e.g. "[*** STDOUT ***, hello,
		// *** STDERR ***, *** EXITCODE = 0 ***]".
		return Arrays.deepToString(result.toArray());
	}
	
}
