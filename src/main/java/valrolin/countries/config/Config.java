/*
 * Backs the plugin's main settings with a YAML file at a fixed relative path. Construction calls
 * reload(), which copies the bundled config.yml resource on first run and then parses the file
 * into a ConfigSettings by converting YAML to JSON for Gson. save() runs the same conversion in
 * reverse.
 */
package valrolin.countries.config;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;

import valrolin.countries.Main;
import valrolin.countries.utils.Utils;
import valrolin.countries.utils.YamlUtils;

public class Config extends File {

	private static final long serialVersionUID = -660223963700630956L;
	
	protected ConfigSettings settings;
	
	public Config()
	{
		super("plugins/Countries/config.yml");
		reload();
	}
	
	public void save() {
		try {
			FileUtils.writeStringToFile(this, YamlUtils.jsonToYaml(YamlUtils.GSON.toJson(settings)), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void reload() {
		try {
			if (!this.exists()) {
				this.getParentFile().mkdirs();
				this.createNewFile();
				// The file was just created empty, so the jar's default contents are copied in
				// before it is parsed.
				FileUtils.writeStringToFile(this, Utils.readStream(Main.getPlugin(Main.class).getResource("config.yml")), "UTF-8");
			}
			
			settings = YamlUtils.GSON.fromJson(YamlUtils.yamlToJson(this), ConfigSettings.class);
			
		} catch (Exception ex) {
			
			// Any read or parse failure leaves default settings in place rather than a null
			// object.
			settings = new ConfigSettings();
			
			Bukkit.broadcast(Utils.color("&cconfig.yml could not be read. Using default configuration."), "");
			ex.printStackTrace();
		}
	}
	
	public ConfigSettings getSettings() {
		return settings;
	}

}
