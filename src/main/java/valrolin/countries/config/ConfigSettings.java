/*
 * Settings object that Config fills through Gson; it declares no fields.
 */
package valrolin.countries.config;

public class ConfigSettings {
	
}
