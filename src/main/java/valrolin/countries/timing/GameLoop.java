/*
 * Steps through a fixed sequence of switches across repeated loop() calls, resuming at the first
 * switch not yet complete. A switch's onComplete runs when it evaluates true. When the last switch
 * does, every flag resets and loop() returns true. With switches A and B, a first call where A
 * passes and B fails returns false, and a second call skips A and returns true once B passes.
 */
package valrolin.countries.timing;

import com.google.common.collect.Maps;

import java.util.Map;

public class GameLoop {
	
	private Switch[] switches;
	/**
	 * Completion is tracked per Switch object, so the same instance listed twice shares one flag.
	 */
	private Map<Switch, Boolean> completed = Maps.newHashMap();
	
	public GameLoop(Switch... switches)
	{
		this.switches = new Switch[switches.length];
		for (int i = 0; i < switches.length; i++)
		{
			this.switches[i] = switches[i];
			completed.put(switches[i], false);
		}
	}
	
	public boolean loop()
	{
		for (int i = 0; i < switches.length; i++) 
		{
			Switch current = switches[i];
			
			if (!completed.get(current))
			{
				Boolean evaluated = current.evaluate();
				completed.put(current, evaluated);
				if (evaluated)
					current.onComplete();
				
				if (!evaluated)
					return false;
				if (i == switches.length - 1 && evaluated)
				{
					completed.replaceAll((key, value) -> false);
					
					return true;
				}
			}
		}
		return false;
	}
	
}
