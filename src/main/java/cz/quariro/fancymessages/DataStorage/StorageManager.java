/*
 * Picks the storage backend once, at construction, from the configured data storage type. "mysql"
 * selects MySQL; "sqlite" and every other value select SQLite. The chosen instance is kept and
 * returned by getStorage.
 */
package cz.quariro.fancymessages.DataStorage;

import cz.quariro.fancymessages.DataStorage.Storages.MySQL;
import cz.quariro.fancymessages.DataStorage.Storages.SQLite;
import cz.quariro.fancymessages.Main;
import cz.quariro.fancymessages.config.Config;

public class StorageManager {

	private Main plugin;
	public Storage storage;

	public StorageManager(Main plugin) {
		this.plugin = plugin;
		setUpStorage();
	}

	private void setUpStorage() {
		switch (Config.config.getDataStorageType()) {
		case "mysql":
			storage = new MySQL(plugin);
			break;
		case "sqlite":
			storage = new SQLite(plugin);
			break;
		default:
			storage = new SQLite(plugin);
			break;
		}
	}
	public Storage getStorage() {
		return storage;
	}
	
	
}
