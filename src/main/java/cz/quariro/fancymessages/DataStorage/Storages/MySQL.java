/*
 * Opens the storage connection to a MySQL server through DriverManager, using the host, port,
 * database, user and password from the configuration held by Config.config.
 */
package cz.quariro.fancymessages.DataStorage.Storages;

import cz.quariro.fancymessages.DataStorage.Storage;
import cz.quariro.fancymessages.Main;
import cz.quariro.fancymessages.config.Config;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.bukkit.configuration.file.FileConfiguration;

public class MySQL extends Storage {

	public MySQL(Main plugin) {
		super(plugin);
	}

	@Override
	protected Connection open() throws SQLException {
		FileConfiguration config = Config.config.getConfig();
		return DriverManager.getConnection("jdbc:mysql://" + config.getString("mysql.host") + ":" + config.getInt("mysql.port") + "/" + config.getString("mysql.database"),
				config.getString("mysql.user"), config.getString("mysql.password"));
	}
}
