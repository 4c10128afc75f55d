/*
 * Callback that an Election hands its per-candidate vote counts to.
 */
package valrolin.countries;

import java.util.Map;

public interface Elect
{
	
	void run(Map<String, Integer> candidates);
	
}
