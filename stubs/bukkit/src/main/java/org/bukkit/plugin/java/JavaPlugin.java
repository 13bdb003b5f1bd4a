// Stand-in for the Bukkit API and a Minecraft server, which no reachable registry serves.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin implements Plugin {
	private Server server;
	private URLClassLoader loader;
	private PluginDescriptionFile description;
	private File dataFolder;
	private Logger logger;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private FileConfiguration config;

	/**
	 * Reads plugin.yml from a jar or a classes folder and creates its main class, with its commands
	 * under their names and aliases. The data folder is named after the plugin, beside the jar.
	 */
	@SuppressWarnings("unchecked")
	public static JavaPlugin load(Server server, File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, JavaPlugin.class.getClassLoader());
		Map<String, Object> yml;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(in);
		}
		String name = (String) yml.get("name");
		JavaPlugin plugin = Class.forName((String) yml.get("main"), true, loader).asSubclass(JavaPlugin.class)
				.getDeclaredConstructor().newInstance();
		plugin.server = server;
		plugin.loader = loader;
		plugin.description = new PluginDescriptionFile(name);
		plugin.dataFolder = new File(file.getAbsoluteFile().getParentFile(), name);
		plugin.logger = new Logger(name, null) {
			@Override
			public void log(LogRecord record) {
				server.print("[" + name + "] " + record.getMessage());
			}
		};
		((Map<String, Map<String, Object>>) yml.get("commands")).forEach((command, entry) -> {
			PluginCommand pluginCommand = new PluginCommand(command, (String) entry.get("usage"));
			plugin.commands.put(command.toLowerCase(), pluginCommand);
			for (String alias : (List<String>) entry.getOrDefault("aliases", List.of()))
				plugin.commands.put(alias.toLowerCase(), pluginCommand);
		});
		return plugin;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	/**
	 * Finds a command by its name or an alias, ignoring case.
	 */
	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public Logger getLogger() {
		return logger;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/**
	 * config.yml of the data folder as it was last read, empty when there is none.
	 */
	public FileConfiguration getConfig() {
		if (config == null)
			reloadConfig();
		return config;
	}

	public void reloadConfig() {
		config = new FileConfiguration();
		if (configFile().exists())
			config.load(configFile());
	}

	public void saveConfig() {
		dataFolder.mkdirs();
		getConfig().save(configFile());
	}

	/**
	 * Copies the jar's config.yml into the data folder, only when no file is there.
	 */
	public void saveDefaultConfig() {
		if (!configFile().exists())
			try (InputStream in = loader.findResource("config.yml").openStream()) {
				dataFolder.mkdirs();
				Files.copy(in, configFile().toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
	}

	private File configFile() {
		return new File(dataFolder, "config.yml");
	}
}
