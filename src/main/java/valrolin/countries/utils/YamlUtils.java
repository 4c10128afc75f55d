/*
 * Holds the shared pretty-printing Gson and converts between YAML and JSON text by way of a Map.
 */
package valrolin.countries.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

import org.json.simple.JSONObject;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlUtils {

	public static final Gson GSON = new GsonBuilder().setPrettyPrinting()
			.create();

	/**
	 * The YAML top level must be a mapping. Key order is lost because JSONObject is a HashMap, and
	 * any failure prints and returns null.
	 */
	public static String yamlToJson(File file) {
		try (FileInputStream inputStream = new FileInputStream(file)) {
			Yaml yaml = new Yaml();
			Map<String, Object> map = (Map<String, Object>) yaml.load(inputStream);
			JSONObject object = new JSONObject(map);

			return object.toJSONString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * JSON text loads as YAML flow syntax and is dumped back in block style with four-space
	 * indents; errors here are not caught.
	 */
	public static String jsonToYaml(String content) {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		options.setPrettyFlow(true);
		options.setIndent(4);

		Yaml yaml = new Yaml(options);
		Map<String, Object> map = (Map<String, Object>) yaml.load(content);

		return yaml.dump(map);
	}
}
