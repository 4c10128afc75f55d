package valrolin.countries.timing;

/**
 * A countdown advanced once a second by the vote and election tasks. It holds only the seconds
 * left, so it is saved with its vote or election and goes on from there after a restart.
 */
public class Timer {
	
	private int seconds;
	
	public Timer(int minutes, int seconds)
	{
		this.seconds = minutes * 60 + seconds;
	}
	
	/**
	 * Counts one second down and returns true once no time is left.
	 */
	public boolean run()
	{
		// Decrements first, so Timer(0, 1) ends on the first call, and a zero start does too.
		return --seconds <= 0;
	}
	
}
