/*
 * Base for the plugin's SQL storage. A subclass supplies open(), and connect() stores the returned
 * connection in the shared field and then creates the Messages table if it is missing. When either
 * step fails, connect() logs a warning instead of throwing.
 */
package cz.quariro.fancymessages.DataStorage;

import cz.quariro.fancymessages.Main;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public abstract class Storage {

	protected Main plugin;
	protected Connection connection;

	public Storage(Main plugin) {
		this.plugin = plugin;
	}

	protected abstract Connection open() throws SQLException;

	public void connect() {
		try {
			// If open() throws, the field keeps its earlier value, which is null before the first
			// success, so isConnected() stays false.
			connection = open();
			Statement statement = connection.createStatement();
			statement.executeUpdate("CREATE TABLE IF NOT EXISTS Messages (id VARCHAR(255) PRIMARY KEY, displayname TEXT, jsonstring TEXT, actionbar TEXT, bossbarstring TEXT, bossbarstay INT, minplayers INT, timer INT, permission TEXT, sound TEXT, tag TEXT)");
			statement.close();
		} catch (SQLException e) {
			plugin.getServer().getLogger().warning(plugin.conprefix + " Can't connect to the database: " + e.getMessage());
		}
	}

	public boolean isConnected() {
		try {
			return connection != null && !connection.isClosed();
		} catch (SQLException e) {
			return false;
		}
	}

	public Connection getConnection() {
		return connection;
	}
}
