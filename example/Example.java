/*
 * Exercises the library the way a caller would, in three parts. A two-level property layer chain
 * shows a child reading an inherited value while keeping its own enabled flag. A property map is
 * stored to a string and restored. A shell command is built by variable expansion and then run
 * with a timeout. Each part prints its result so the behaviour can be checked by eye.
 */
import java.util.HashMap;
import java.util.Map;

import com.calvonex.util.ProgramRunner;
import com.calvonex.util.ProgramRunnerOutput;
import com.calvonex.util.Property;
import com.calvonex.util.PropertyManager;
import com.calvonex.util.PropertyManager.PropertyLayer;
import com.calvonex.util.ShellSupport;
import com.calvonex.util.StringUtil;

/**
 * Uses the library as a caller would. Run after the build:
 * java -cp target/classes example/Example.java
 */
public class Example
{
	public static void main(String[] args) throws Exception
	{
		// A parent and a child property layer
		PropertyLayer defaults = PropertyManager.createLayer("defaults", null);
		PropertyLayer project = PropertyManager.createLayer("project", defaults);
		defaults.put("optimize", "-O2");
		// Disabling in the child leaves the parent's flag alone, so the printed line shows -O2
		// with enabled false in the child and true in the parent.
		project.setEnabled("optimize", false);
		System.out.println("child reads inherited value: " + project.get("optimize")
				+ ", enabled in child: " + project.isEnabled("optimize")
				+ ", enabled in parent: " + defaults.isEnabled("optimize"));

		// A property map stored to a string and restored
		HashMap<String, Property> properties = new HashMap<String, Property>();
		properties.put("debug", new Property("yes"));
		properties.put("trace", new Property("no", false));
		String stored = Property.store(properties);
		System.out.println("stored " + stored.length() + " characters, restored: " + Property.restore(stored));

		// A command with ${VAR} expanded, then run with a 10 second timeout
		Map<String, String> vars = new HashMap<String, String>();
		vars.put("WHO", "world");
		String command = ShellSupport.ExpandVars("echo hello ${WHO}", vars);
		// With false as the last argument, a launch failure is collected in the output rather than
		// thrown; a run past 10 seconds still reaches the caller as a TimeoutException.
		ProgramRunnerOutput out = ProgramRunner.exec(command, null, 10, false);
		System.out.println("'" + command + "' printed " + StringUtil.join(out.get_stdout(), "|")
				+ " and exited with " + out.get_exitcode());
	}
}
