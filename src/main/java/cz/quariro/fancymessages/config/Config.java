/*
 * Singleton accessor that reads settings from the YAML configuration that FilesManager has loaded.
 */
package cz.quariro.fancymessages.config;

import org.bukkit.configuration.file.FileConfiguration;

public class Config {
    public static Config config = new Config();

    public FileConfiguration getConfig() {
        return FilesManager.filesManager.getConfig();
    }
  
    public String getDataStorageType() {
        // The value is lowercased so the storage type in the file can be compared regardless of
        // case.
        return this.getConfig().getString("data-storage").toLowerCase();
    }
}
