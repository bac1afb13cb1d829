package com.calvonex.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * This class serves as a wrapper for other commands that need to be run.
 * It runs the command with a timeout so if something goes wrong, the 
 * user can't get stuck waiting forever.
 */

public class ProgramRunner
{
    /*
     * This class establishes a worker thread that spawns an external process
     * and soaks up the output and returns it as an array of Strings.
     */
    private static class Worker implements Callable<ProgramRunnerOutput>
    {
    	/**
    	 * args is either a String[] argument vector or a single command String. envp is a String[]
    	 * of NAME=value entries or null, and dir may be null. throws_e chooses between throwing
    	 * and collecting failures in the returned output.
    	 */
    	public Worker(Object args, Object envp, File dir, boolean throws_e) 
    	{ 
			fArgs = args; 
			this.envp = envp;
			fDir = dir;
			this.throws_e = throws_e;
    	}
    	
    	/**
    	 * Returns null when terminate() ran before the process was started. With throws_e false, a
    	 * failed start yields empty output with exit code -1.
    	 */
    	public ProgramRunnerOutput call() throws Exception
    	{
    		// We use synchronized to make sure we don't start the process after
    		// we're asked to terminate.  The case where we're asked to terminate
    		// while we're running is handled below.
    		List<Exception> exceptions = new ArrayList<>();
    		
    		try
    		{
	    		synchronized(fTerminateRequested)
	    		{
		    		if (fTerminateRequested) return null;
		    		
		    		if (fArgs instanceof String[])
		    		{
		    			fProcess = Runtime.getRuntime().exec((String[])fArgs, (String[])envp, fDir);
		    		}
		    		else
		    		{
		    			// The single-string form is split on whitespace, with no quoting, before
		    			// it runs.
		    			fProcess = Runtime.getRuntime().exec((String)fArgs, (String[])envp, fDir);
		    		}
	    		}
    		}
    		catch (Exception e)
    		{
    			if (throws_e)
    				throw e;
    			else
    			{
    				exceptions.add(e);
    				return new ProgramRunnerOutput(new ArrayList<String>(),new ArrayList<String>(),exceptions,-1);
    			}
    		}
    		// Drain stderr in case the process blocks on stderr
    		InputStreamDrainerThread stderrDrainer = new InputStreamDrainerThread(fProcess.getErrorStream());
            // Started before stdout is read so both pipes empty at once. Otherwise the child can
            // block on a full stderr pipe and the readLine loop below never ends.
            stderrDrainer.start();

    		BufferedReader	reader = new BufferedReader(new InputStreamReader(fProcess.getInputStream()));
    		
    		String line = null;
    		List<String> stdout = new ArrayList<>();
    		int err = -1;
    		
    		try
    		{
	    		while((line = reader.readLine()) != null)
	    		{
	    			stdout.add(line);
	    		}
	    		
	    		// Joining the drainer after waitFor ensures every stderr line is collected before
	    		// the output object is built.
	    		err = fProcess.waitFor();
	    		stderrDrainer.join();
    		}
    		catch (Exception e)
    		{
    			if (throws_e)
    				throw e;
    			else
    			{
    				exceptions.add(e);
    			}
    		}
    		
    		// err is still -1 when reading or waiting failed, so such failures also count as a
    		// nonzero exit.
    		if (err != 0)
    		{
    			if (throws_e)
    			{
    				String fArgsStr = fArgs.toString();
    				if (fArgs instanceof String[])
    				{
    					String[] fArgsArr = (String[])fArgs;
    					fArgsStr = StringUtil.join(fArgsArr, StringUtil.SPACE);
    				}
    				
    				throw new Exception("Process '" + fArgsStr + "' exited with error " + err);
    			}
    		}
    		
    		exceptions.addAll(stderrDrainer.exceptions);
    		return new ProgramRunnerOutput(stdout, stderrDrainer.output, exceptions, err);
    	}
    	
    	void terminate()
    	{
    		// We use synchronized to make sure we don't terminate the process
    		// while another thread is in the middle of creating the process.
    		//
    		// The lack of synchronization between terminate and call() above
    		// handles the case where terminate() is called after the execution of
              //
    		// Runtime.exec()
              //
    		// but before the exit of this function. Otherwise, the call to
    		// waitFor() in call() above will hang.
    		synchronized(fTerminateRequested)
    		{
    			// Destroying the process closes its output, which ends the readLine loop in call()
    			// so the worker thread can finish.
    			if (fProcess != null)
    				fProcess.destroy();
    			fTerminateRequested = true;
    		}
    	}
    	
    	private volatile Boolean fTerminateRequested = false;
    	private Object fArgs;
    	private Object envp;
    	private File fDir;
    	private boolean throws_e;
    	private Process	fProcess = null;
    }

    /*
     * This thread reads an output stream of the external program and
     * stores its lines, so the program does not block on a full pipe.
     */
    private static class InputStreamDrainerThread extends Thread
    {
        private InputStream fInputStream;

        public InputStreamDrainerThread(InputStream inputStream) {
        	fInputStream = inputStream;
        }
        
        public void run()
        {
        	try
        	{
	        	InputStreamReader is = new InputStreamReader(fInputStream);
	        	BufferedReader reader = new BufferedReader(is);
	        	
	        	String line;
	        	while ((line = reader.readLine()) != null)
	        	{
	        		output.add(line);
	        	}
        	}
        	catch (Exception e)
        	{
        		exceptions.add(e);
        	}
        }
        
        public List<String> output = new ArrayList<>();
        public List<Exception> exceptions = new ArrayList<>();
    }
    
    /**
	 * A simpler form of exec that throws on failure and
	 * returns the stdout of the program.
	 */
	public static String[] outputLines(Object args, int timeout) throws Exception
	{
		// Passes throw_exception true, so a start failure, a nonzero exit code or a timeout
		// surfaces as an exception instead of an output object. A null envp inherits this
		// process's environment.
		ProgramRunnerOutput pro = ProgramRunner.exec(args, 
						    										null, /* envp */
						    										timeout, true);

		return pro.get_stdout();
	}
    
    public static ProgramRunnerOutput exec(Object args, Object envp, int timeout, boolean throw_exception) throws Exception
    {
    	return ProgramRunner.exec(args, envp, null /* dir */, timeout, throw_exception);
    }

    public static ProgramRunnerOutput exec(Object args, Object envp, File dir, int timeout, boolean throw_exception) throws Exception
    {	
    	final Worker w = new Worker(args, envp, dir, throw_exception);
    	FutureTask<ProgramRunnerOutput> ft = new FutureTask<ProgramRunnerOutput>(w);
    	Thread runner = new Thread(ft);

    	runner.start();

    	try
    	{
    		// timeout is in seconds. When it elapses, TimeoutException reaches the caller and the
    		// finally block stops the process.
    		return ft.get(timeout, TimeUnit.SECONDS);
    	}
    	catch (ExecutionException e)
    	{
    		// Unwraps the worker's failure so callers see the original exception rather than
    		// ExecutionException.
    		Throwable t = e.getCause();
    		if (t instanceof Exception)
    			throw (Exception)t;
    		else if (t instanceof Error)
    			throw (Error) t;
    		else
    			throw new RuntimeException("Completely unexpected throwable");
    	}
    	finally
    	{
	    	// Runs on every path: cancel interrupts the runner thread, and terminate destroys the
	    	// process or keeps it from being started.
	    	ft.cancel(true);
	    	w.terminate();
    	}
    }
}
