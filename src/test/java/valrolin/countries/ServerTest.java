package valrolin.countries;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Runs console lines against the stand-in server with the plugin enabled, from an empty data
 * folder, with the setup of shared/JOBS.md typed first; what the lines print comes back with its
 * colour codes written with '&' again.
 */
public abstract class ServerTest {

	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private PrintStream out;
	private PrintStream err;

	@BeforeEach
	void startServer() throws Exception
	{
		// Each test starts with no saved data and no cached players.
		FileUtils.deleteDirectory(new File("plugins"));
		new File("usercache.json").delete();
		out = System.out;
		err = System.err;
		// Both streams go into one buffer, and they are restored after each test.
		System.setOut(new PrintStream(output, true));
		System.setErr(new PrintStream(output, true));
		start();
		// p4 leads Carthage alone, and p6 is in no faction.
		run("p1 /f create Rome", "p2 /f join Rome", "p3 /f create Gaul", "p5 /f join Gaul", "p4 /f create Carthage");
	}

	@AfterEach
	void restoreOutput()
	{
		System.setOut(out);
		System.setErr(err);
	}

	/**
	 * A new start, as in a new program: the plugin's lists begin empty.
	 */
	protected static void start() throws Exception
	{
		// These lists are static and outlive a restart, so they are emptied here.
		Main.COUNTRIES.clear();
		Main.VOTES.clear();
		Main.ELECTIONS.clear();
		org.bukkit.craftbukkit.Main.start();
	}

	protected static void stop() throws Exception
	{
		org.bukkit.craftbukkit.Main.stop();
	}

	protected String run(String... lines)
	{
		// Only what these lines print is returned.
		output.reset();
		for (String line : lines)
			org.bukkit.craftbukkit.Main.handle(line);
		return output.toString().replace('\u00a7', '&');
	}

	/**
	 * Italy, a democracy of Rome (p1, p2) and Gaul (p3, p5), Gaul joined after its invite passed.
	 */
	protected void italyWithGaul()
	{
		run("p1 /country create Italy DEMOCRACY", "p1 /country invite Gaul", "p2 /country vote 0", "wait 300", "p3 /country join Italy");
	}
}
