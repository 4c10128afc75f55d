/*
 * Names a per-country file under the plugin's countries folder and creates it, with any missing
 * folders, as soon as it is constructed.
 */
package valrolin.countries.config;

import java.io.File;

public class CountryConfig extends File {

	private static final long serialVersionUID = -660223963700630956L;
	
	public CountryConfig(String name)
	{
		super("plugins/Countries/countries/" + name);
		reload();
	}
	
	public void reload() {
		try {
			if (!this.exists()) {
				this.getParentFile().mkdirs();
				this.createNewFile();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
