/*
 * Starts the plugin. onEnable records the static instance, picks the server-specific action bar
 * helper, creates files through FilesManager and loads Messages. It then builds the cache, storage
 * backend, DAO, MessageManager and CommandManager, in that order. The order matters where one
 * object takes another: the DAO needs the storage chosen by StorageManager, and MessageManager
 * needs the DAO. The action bar, boss bar and cache are exposed through getters; onDisable only
 * logs.
 */
package cz.quariro.fancymessages;

import cz.quariro.fancymessages.DataStorage.MessagesDAO;
import cz.quariro.fancymessages.DataStorage.MessagesDAOImpl;
import cz.quariro.fancymessages.DataStorage.StorageManager;
import cz.quariro.fancymessages.cache.Cache;
import cz.quariro.fancymessages.command.CommandManager;
import cz.quariro.fancymessages.config.FilesManager;
import cz.quariro.fancymessages.config.Messages;
import cz.quariro.fancymessages.messages.MessageManager;
import cz.quariro.fancymessages.utils.ActionBar.ActionBar;
import cz.quariro.fancymessages.utils.ActionBar.ActionBar_1_10_R1;
import cz.quariro.fancymessages.utils.ActionBar.ActionBar_1_11_R1;
import cz.quariro.fancymessages.utils.ActionBar.ActionBar_1_12_R1;
import cz.quariro.fancymessages.utils.ActionBar.ActionBar_1_8_R1;
import cz.quariro.fancymessages.utils.ActionBar.ActionBar_1_8_R2;
import cz.quariro.fancymessages.utils.ActionBar.ActionBar_1_8_R3;
import cz.quariro.fancymessages.utils.ActionBar.ActionBar_1_9_R1;
import cz.quariro.fancymessages.utils.ActionBar.ActionBar_1_9_R2;
import cz.quariro.fancymessages.utils.BossBar;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	public String conprefix = "[FancyMessages]";
	private static Main instance;
	private MessagesDAO messagesDAO;
	private StorageManager storageManager;
	private MessageManager messageManager;
	private ActionBar actionBar = null;
	private BossBar bossBar = null;
	private Cache cache;
	 
	@Override
	public void onEnable() {
		// Set before anything else, so getInstance returns this plugin during the rest of startup.
		instance=this;
		setupNMS();
		FilesManager.filesManager.createFiles();
		Messages.messages.loadMessages();
		cache=new Cache();
		storageManager = new StorageManager(this);
		messagesDAO = new MessagesDAOImpl(this,storageManager.getStorage());
		messageManager = new MessageManager(this,messagesDAO);
		new CommandManager(this,messageManager); 
		Bukkit.getServer().getLogger().info(conprefix+" Enabled !");		
	}
	 
	@Override
	public void onDisable() {
		Bukkit.getServer().getLogger().info(conprefix+" Disabled !");
	}
	
	public static Main getInstance() {
		return instance;
	}

	public ActionBar getActionBar() {
		return actionBar;
	}
	
	public BossBar getBossBar() {
		return bossBar;
	}
	
	public Cache getCache() {
		return cache;
	}
	
	/**
	 * Takes the fourth dot-separated part of the server implementation's package name; for
	 * example, "org.bukkit.craftbukkit.v1_12_R1" gives "v1_12_R1". Dots are turned into commas
	 * first because String.split takes a regex, in which a bare dot matches any character.
	 */
	private void setupNMS(){
		String version="";
		try {
		version=Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
		}catch (ArrayIndexOutOfBoundsException e) {
			getServer().getLogger().warning(conprefix+" Problems with getting version string !");
		}
		// The boss bar helper is created on every version, unlike the action bar.
		bossBar = new BossBar();
		switch (version) {
		case "v1_8_R1":
			actionBar = new ActionBar_1_8_R1();
			break;
		case "v1_8_R2":
			actionBar = new ActionBar_1_8_R2();
			break;
		case "v1_8_R3":
			actionBar = new ActionBar_1_8_R3();
			break;
		case "v1_9_R1":
			actionBar = new ActionBar_1_9_R1();
			break;
		case "v1_9_R2":
			actionBar = new ActionBar_1_9_R2();
			break;
		case "v1_10_R1":
			actionBar = new ActionBar_1_10_R1();
			break;
		case "v1_11_R1":
			actionBar = new ActionBar_1_11_R1();
			break;
		case "v1_12_R1":
			actionBar = new ActionBar_1_12_R1();
			break;
		// An unmatched version leaves actionBar null, so getActionBar returns null and callers
		// must check for it.
		default:
			getServer().getLogger().warning(conprefix+" Unsupported version "+version+", some functions can't be enabled !");
			break;
		}
		getServer().getLogger().info(conprefix+" Using tools for version: "+version);
		
	}

}
