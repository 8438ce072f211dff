/*
 * Reads chat texts from lang.yml through FilesManager, writes missing defaults back to disk, and
 * turns & colour codes into chat colours.
 */
package cz.quariro.fancymessages.config;

import org.bukkit.ChatColor;

public class Messages {

      public static Messages messages = new Messages();
  
      public void loadMessages() {
        FilesManager.filesManager.reloadLang();
      }
        
      public void addDefault(String path, String value) {
        // Only absent paths are written, so texts edited in lang.yml are kept, and each addition
        // saves the file at once.
        if (!FilesManager.filesManager.getLangConfig().contains(path)) {
            FilesManager.filesManager.getLangConfig().set(path, value);
            FilesManager.filesManager.saveLang();
        }
      }
      
      public String getMessage(String path) {
        return ChatColor.translateAlternateColorCodes('&', FilesManager.filesManager.getLangConfig().getString(path));
      }
}
