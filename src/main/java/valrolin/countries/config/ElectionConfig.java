/*
 * Names a per-election file under the elections folder, keyed by the given name, and creates it
 * empty with its folders on construction.
 */
package valrolin.countries.config;

import java.io.File;

public class ElectionConfig extends File {

	private static final long serialVersionUID = -660223963700630956L;
	
	public ElectionConfig(String name)
	{
		super("plugins/Countries/elections/" + name);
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
