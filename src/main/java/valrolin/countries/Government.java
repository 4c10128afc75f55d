package valrolin.countries;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The types of government a country can have; each names its class in the types package.
 */
public enum Government
{
	
	/**
	 * Each constant must equal a class's simple name upper-cased, or getType() throws.
	 */
	AUTOCRACY, DEMOCRACY, REPUBLIC;
	
	public static List<String> getNames()
	{
		return Arrays.stream(values()).map(Government::name).collect(Collectors.toList());
	}
	
}
