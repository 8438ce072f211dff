package cz.quariro.fancymessages.config;

import org.bukkit.ChatColor;

public class Messages {

      public static Messages messages = new Messages();
  
      public void loadMessages() {
        FilesManager.filesManager.reloadLang();
      }
        
      public void addDefault(String patch, String value) {
        if (!FilesManager.filesManager.getLangConfig().contains(patch)) {
            FilesManager.filesManager.getLangConfig().set(patch, value);
            FilesManager.filesManager.saveLang();
        }
      }
      
      public String getMessage(String patch) {
        return ChatColor.translateAlternateColorCodes('&', FilesManager.filesManager.getLangConfig().getString(patch));
      }
}
