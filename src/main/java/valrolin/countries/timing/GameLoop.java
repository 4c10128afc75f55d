package valrolin.countries.timing;

import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.Map;

/**
 * This is a sequence of switches that must each become true in order. loop() returns true only on
 * the call that completes the last switch, and then resets them all.
 */
public class GameLoop {
	
	private Switch[] switches;
	private Map<Switch, Boolean> ipswiches = Maps.newHashMap();
	
	public GameLoop(Switch... switches)
	{
		this.switches = new Switch[switches.length];
		for (int i = 0; i < switches.length; i++)
		{
			this.switches[i] = switches[i];
			ipswiches.put(switches[i], false);
		}
	}
	
	public boolean loop()
	{
		for (int i = 0; i < switches.length; i++) 
		{
			Switch ipswich = switches[i];
			
			Boolean value = ipswiches.get(ipswich);
			// Switches already completed are skipped, so onComplete fires once per cycle.
			if (!value)
			{
				Boolean evaluated = ipswich.evaluate();
				ipswiches.put(ipswich, evaluated);
				if (evaluated)
					ipswich.onComplete();
				
				if (!evaluated)
					return false;
				if (i == switches.length - 1 && evaluated)
				{
					Arrays.asList(ipswiches.keySet().toArray()).forEach(arg -> ipswiches.put((Switch) arg, false));
					
					return true;
				}
			}
		}
		return false;
	}
	
}
