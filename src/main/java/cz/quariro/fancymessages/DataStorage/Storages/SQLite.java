/*
 * Opens the storage connection to the SQLite file messages.db in the plugin's data folder.
 */
package cz.quariro.fancymessages.DataStorage.Storages;

import cz.quariro.fancymessages.DataStorage.Storage;
import cz.quariro.fancymessages.Main;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class SQLite extends Storage {

	public SQLite(Main plugin) {
		super(plugin);
	}

	@Override
	protected Connection open() throws SQLException {
		// The folder is made first so the driver can create the file inside it; the false result
		// of mkdirs for an existing folder is ignored.
		plugin.getDataFolder().mkdirs();
		return DriverManager.getConnection("jdbc:sqlite:" + new File(plugin.getDataFolder(), "messages.db").getPath());
	}
}
