/*
 * Names a per-vote file under the votes folder, keyed by the given name, and creates it empty with
 * its folders on construction.
 */
package valrolin.countries.config;

import java.io.File;

public class VoteConfig extends File {

	private static final long serialVersionUID = -660223963700630956L;
	
	public VoteConfig(String name)
	{
		super("plugins/Countries/votes/" + name);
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
