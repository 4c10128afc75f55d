/*
 * A File whose constructor creates its path on disk, as an empty file or a folder, printing any
 * error instead of throwing.
 */
package valrolin.countries.utils;

import java.io.File;

public class Archive extends File {

	private static final long serialVersionUID = 8597801731294586524L;

	public Archive(String pathname, boolean isFile) {
		super(pathname);

		try {
			if (!exists()) {
				getParentFile().mkdirs();
			}

			if (isFile) {
				createNewFile();
			} else {
				mkdirs();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
