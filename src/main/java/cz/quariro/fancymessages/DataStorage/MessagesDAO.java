/*
 * Declares the storage contract for message records keyed by a string id. The setters and both
 * createMessage forms return the DAO, so calls can be chained. Each getter reads one field of one
 * record. removeMessage, exists and getMessages manage the set of ids.
 */
package cz.quariro.fancymessages.DataStorage;

import java.util.List;

import org.bukkit.Sound;

public interface MessagesDAO {

//write


MessagesDAO createMessage(String message);
/**
 * Creates the record and fills every field in one call; like the single-field setters, it returns
 * the DAO for chaining.
 */
MessagesDAO createMessage(String message,String displayname, String tag,String chat,String actionbar, String bossbarstring,int bossbarstay,int interval,int minplayers,String permission,Sound sound);
MessagesDAO setInterval(String message,int interval);
MessagesDAO setTag(String message,String tag);
MessagesDAO setDisplayName(String message,String displayName);
MessagesDAO setJson(String message,String jsonString);
MessagesDAO setActionBar(String message,String jsonString);
MessagesDAO setBossBarText(String message,String jsonString);
MessagesDAO setBossBarStay(String message,int stay);
MessagesDAO setSound(String message, Sound sound);
MessagesDAO setPermission(String message, String permission);
MessagesDAO setMinPlayers(String message, int minPlayers);
void removeMessage(String message);

//boolean

boolean exists(String message);

//read

List<String> getMessages();
String getDisplayName(String message);
String getJson(String message);
String getActionBar(String message);
String getBossBarText(String message);
int getBossBarStay(String message);
String getTag(String message);
int getInterval(String message);
int getMinPlayers(String message);
String getPermission(String message);
Sound getSound(String message);
}
