/*
 * Keeps config.yml and lang.yml from the plugin data folder in memory. createFiles copies the
 * bundled default of each file that is absent and then loads both. The save and reload methods
 * reuse the File and configuration objects that createFiles set, so it must run before any of
 * them.
 */
package cz.quariro.fancymessages.config;

import cz.quariro.fancymessages.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FilesManager {
    public static FilesManager filesManager = new FilesManager();

    private File configf;
    private File langf;
    private FileConfiguration configuration;
    private FileConfiguration lang;

    public FileConfiguration getLangConfig() {
        return lang;
    }

    public FileConfiguration getConfig() {
        return configuration;
    }

  public void createFiles() {
    configf = new File(Main.getInstance().getDataFolder(), "config.yml");
    langf = new File(Main.getInstance().getDataFolder(), "lang.yml");

    // saveResource with false does not overwrite, and the exists check skips the copy entirely
    // once a user copy is present.
    if (!configf.exists()) {
        configf.getParentFile().mkdirs();
        Main.getInstance().saveResource("config.yml", false);
    }
    if (!langf.exists()) {
        langf.getParentFile().mkdirs();
        Main.getInstance().saveResource("lang.yml", false);
    }

    configuration = new YamlConfiguration();
    lang = new YamlConfiguration();
    // A load failure is only printed, so startup goes on with whatever the configuration holds at
    // that point.
    try {
        configuration.load(configf);
        lang.load(langf);
    } catch (IOException | InvalidConfigurationException e) {
        e.printStackTrace();
    }
  }

  public void saveConfig() {
    try {
        configuration.save(configf);
    } catch (IOException e) {
        e.printStackTrace();
    }
  }

  public void saveLang() {
    try {
        lang.save(langf);
    } catch (IOException e) {
        e.printStackTrace();
    }
  }

  /**
   * Loads into the same object, so references already returned by getConfig see the reloaded
   * values.
   */
  public void reloadConfig() {
    try {
        configuration.load(configf);
    } catch (IOException | InvalidConfigurationException e) {
        e.printStackTrace();
    }
  }


  public void reloadLang() {
      try {
          lang.load(langf);
      } catch (IOException | InvalidConfigurationException e) {
          e.printStackTrace();
      }
  }
}
