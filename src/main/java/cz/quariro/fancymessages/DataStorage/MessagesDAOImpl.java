/*
 * Stores and reads message records in a Messages table through JDBC prepared statements on the
 * connection that the given Storage supplies. Each row is keyed by the message id, and each getter
 * or setter touches one column with its own statement. Every method follows one pattern: if
 * storage reports a connection, it runs its SQL; otherwise it calls connect and, only if that
 * worked, calls itself once more. Exceptions inside the try blocks are caught, logged at info
 * level with a numbered SQL# tag, and turned into a default return value.
 */
package cz.quariro.fancymessages.DataStorage;

import cz.quariro.fancymessages.Main;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Sound;

public class MessagesDAOImpl implements MessagesDAO{

	/**
	 * Supplies isConnected, connect and getConnection; every method checks it before touching the
	 * database.
	 */
	private Storage storage;
	/**
	 * Used only for the server logger and the conprefix tag in error lines.
	 */
	private Main plugin;
	public MessagesDAOImpl(Main plugin,Storage storage) {
		this.storage=storage;
		this.plugin=plugin;
	}
	/**
	 * Inserts a row holding only the id, with every other column SQL NULL, so the single-field
	 * setters can fill it in afterwards. If the insert fails, the error is only logged and this is
	 * still returned, so the caller cannot tell.
	 */
	@Override
	public MessagesDAO createMessage(String message) {
		if (storage.isConnected()) {
			try {
				PreparedStatement preparedStatement = storage.getConnection()
						.prepareStatement(
								"INSERT INTO Messages (id, displayname, jsonstring, actionbar, bossbarstring, bossbarstay, minplayers, timer, permission, sound, tag) VALUES (?, null, null, null, null, null, null, null, null, null, null)");
				// The id is bound as a parameter rather than pasted into the SQL text.
				preparedStatement.setString(1, message);
				preparedStatement.executeUpdate();
			} catch (Exception e) {
				plugin.getServer().getLogger().info(plugin.conprefix + " SQL#1 " + e.getMessage());
			}
		} else {
			// Not connected: try once to connect. The recursive call checks isConnected again and
			// so runs the insert branch; if connect failed, nothing is written.
			storage.connect();
			if (storage.isConnected()) createMessage(message);
		}
		return this;	
	}

	/**
	 * Builds a full record as one insert followed by ten separate updates, each with its own
	 * statement and its own error handling. A failure partway therefore leaves a row with some
	 * columns still NULL. The insert must come first, because each update matches WHERE id=? and
	 * would change zero rows if the row did not exist yet.
	 */
	@Override
	public MessagesDAO createMessage(String message, String displayname, String tag, String chat, String actionbar,
			String bossbarstring, int bossbarstay, int interval, int minplayers, String permission, Sound sound) {
		createMessage(message);
		setDisplayName(message, displayname);
		setTag(message, tag);
		setJson(message, chat);
		setActionBar(message, actionbar);
		setBossBarText(message, bossbarstring);
		setBossBarStay(message, bossbarstay);
		setMinPlayers(message, minplayers);
		setPermission(message, permission);
		// The interval argument ends up in the column named timer.
		setInterval(message, interval);
		// A null sound makes sound.name() throw inside setSound; that is logged as SQL#21 and the
		// sound column stays NULL.
		setSound(message, sound);
		return this;
	}

	/**
	 * Returns true only when the query yields at least one row. A query failure or a connection
	 * that cannot be opened also gives false, so false does not prove the id is absent.
	 */
	@Override
	public boolean exists(String message) {
		if (storage.isConnected()) {
			try {
				PreparedStatement preparedStatement = storage.getConnection()
						.prepareStatement("SELECT id FROM Messages WHERE id=?");
				preparedStatement.setString(1, message);
				ResultSet resultSet = preparedStatement.executeQuery();

				// One row is enough; the result set and statement are closed on both the found and
				// the not-found path before returning.
				if (resultSet.next()) {
					resultSet.close();
					preparedStatement.close();
					return true;
				}
				resultSet.close();
				preparedStatement.close();
			} catch (Exception e) {
				plugin.getServer().getLogger().info(plugin.conprefix + " SQL#2 " + e.getMessage());
				return false;		
			}
		} else {
			storage.connect();
			// The && skips the recursive call when connect did not succeed.
			return storage.isConnected() && exists(message);
		}
		return false;
	}

	/**
	 * Lists the ids in whatever order the database returns them, since the query has no ORDER BY.
	 * Callers meet two different failure results: a failed statement returns null, while failing
	 * to connect returns an empty list.
	 */
	@Override
	public List<String> getMessages() {
		if (storage.isConnected()) {
			try {
				PreparedStatement preparedStatement = storage.getConnection()
						.prepareStatement("SELECT id FROM Messages");
				ResultSet resultSet = preparedStatement.executeQuery();
				List<String> messages = new ArrayList<String>();
				while (resultSet.next()) {
					messages.add(resultSet.getString("id"));
				}
				resultSet.close();
				preparedStatement.close();
				return messages;
			} catch (Exception e) {
				plugin.getServer().getLogger().info(plugin.conprefix + " SQL#3 " + e.getMessage());
				return null;		
			}
		} else {
			storage.connect();
			return storage.isConnected() ? getMessages() : new ArrayList<String>();
		}
	}

	/**
	 * Deleting an id that has no row changes nothing and raises no error, and failures are only
	 * logged, so there is no result to check.
	 */
	@Override
	public void removeMessage(String message) {
		if (storage.isConnected()) {
			try {
				PreparedStatement preparedStatement = storage.getConnection()
						.prepareStatement("DELETE FROM Messages WHERE id=?");
				preparedStatement.setString(1, message);
				preparedStatement.executeUpdate();

			} catch (Exception e) {
				plugin.getServer().getLogger().info(plugin.conprefix + " SQL#4 " + e.getMessage());
			}
		} else {
			storage.connect();
			if (storage.isConnected()) removeMessage(message);
		}
	}

	/**
	 * Returns the displayname column, or null when the id has no row, the column is NULL, the
	 * query fails or no connection can be opened.
	 */
	@Override
	public String getDisplayName(String message) {
		if (storage.isConnected()) {
			try {
				PreparedStatement preparedStatement = storage.getConnection()
						.prepareStatement("SELECT displayname FROM Messages WHERE id=?");
				preparedStatement.setString(1, message);
				ResultSet resultSet = preparedStatement.executeQuery();
				String displayname = null;
				// If several rows matched, the loop keeps the last value; with no rows, the
				// initial null is returned.
				while (resultSet.next()) {
					displayname = resultSet.getString("displayname");
				}
				resultSet.close();
				preparedStatement.close();
				return displayname;

			} catch (Exception e) {
				plugin.getServer().getLogger().info(plugin.conprefix + " SQL#5 " + e.getMessage());
				return null;
			}
		} else {
			storage.connect();
			return storage.isConnected() ? getDisplayName(message) : null;
		}
	}

	/**
	 * Reads the jsonstring column, which setJson writes and which the chat argument of the full
	 * createMessage fills; null covers no row, a NULL column, an error and no connection alike.
	 */
	@Override
	public String getJson(String message) {
		if (storage.isConnected()) {
			try {
				PreparedStatement preparedStatement = storage.getConnection()
						.prepareStatement("SELECT jsonstring FROM Messages WHERE id=?");
				preparedStatement.setString(1, message);
				ResultSet resultSet = preparedStatement.executeQuery();
				String jsonstring = null;
				while (resultSet.next()) {
					jsonstring = resultSet.getString("jsonstring");
				}
				resultSet.close();
				preparedStatement.close();
				return jsonstring;

			} catch (Exception e) {
				plugin.getServer().getLogger().info(plugin.conprefix + " SQL#6 " + e.getMessage());
				return null;
			}
		} else {
			storage.connect();
			return storage.isConnected() ? getJson(message) : null;
		}
	}

	/**
	 * Same pattern on the actionbar column; the local named jsonstring holds the action bar value.
	 */
	@Override
	public String getActionBar(String message) {
		if (storage.isConnected()) {
			try {
				PreparedStatement preparedStatement = storage.getConnection()
						.prepareStatement("SELECT actionbar FROM Messages WHERE id=?");
				preparedStatement.setString(1, message);
				ResultSet resultSet = preparedStatement.executeQuery();
				String jsonstring = null;
				while (resultSet.next()) {
					jsonstring = resultSet.getString("actionbar");
				}
				resultSet.close();
				preparedStatement.close();
				return jsonstring;

			} catch (Exception e) {
				plugin.getServer().getLogger().info(plugin.conprefix + " SQL#7 " + e.getMessage());
				return null;
			}
		} else {
			storage.connect();
			return storage.isConnected() ? getActionBar(message) : null;
		}
	}

	/**
	 * Same pattern on the bossbarstring column written by setBossBarText.
	 */
	@Override
	public String getBossBarText(String message) {
		if (storage.isConnected()) {
			try {
				PreparedStatement preparedStatement = storage.getConnection()
						.prepareStatement("SELECT bossbarstring FROM Messages WHERE id=?");
				preparedStatement.setString(1, message);
				ResultSet resultSet = preparedStatement.executeQuery();
				String jsonstring = null;
				while (resultSet.next()) {
					jsonstring = resultSet.getString("bossbarstring");
				}
				resultSet.close();
				preparedStatement.close();
				return jsonstring;

			} catch (Exception e) {
				plugin.getServer().getLogger().info(plugin.conprefix + " SQL#8 " + e.getMessage());
				return null;
			}
		} else {
			storage.connect();
			return storage.isConnected() ? getBossBarText(message) : null;
		}
	}

	/**
	 * Falls back to 1 when the id has no row, the query fails or no connection opens. A row whose
	 * bossbarstay is SQL NULL yields 0 instead, because JDBC getInt maps NULL to 0. An example is
	 * a row made by the one-argument createMessage and never given a stay.
	 */
	@Override
	public int getBossBarStay(String message) {
		if (storage.isConnected()) {
			try {
				PreparedStatement preparedStatement = storage.getConnection()
						.prepareStatement("SELECT bossbarstay FROM Messages WHERE id=?");
				preparedStatement.setString(1, message);
				ResultSet resultSet = preparedStatement.executeQuery();
				int stay = 1;
				while (resultSet.next()) {
					stay = resultSet.getInt("bossbarstay");
				}
				resultSet.close();
				preparedStatement.close();
				return stay;

			} catch (Exception e) {
				plugin.getServer().getLogger().info(plugin.conprefix + " SQL#9 " + e.getMessage());
				return 1;
			}
		} else {
			storage.connect();
			return storage.isConnected() ? getBossBarStay(message) : 1;
		}
	}

	/**
	 * Reads the timer column. The result 0 covers no row, a NULL column (getInt maps NULL to 0), a
	 * failure and no connection alike.
	 */
	@Override
	public int getInterval(String message) {
		if (storage.isConnected()) {
			try {
				PreparedStatement preparedStatement = storage.getConnection()
						.prepareStatement("SELECT timer FROM Messages WHERE id=?");
				preparedStatement.setString(1, message);
				ResultSet resultSet = preparedStatement.executeQuery();
				int interval = 0;
				while (resultSet.next()) {
					interval = resultSet.getInt("timer");
				}
				resultSet.close();
				preparedStatement.close();
				return interval;

			} catch (Exception e) {
				plugin.getServer().getLogger().info(plugin.conprefix + " SQL#10 " + e.getMessage());
				return 0;
			}
		} else {
			storage.connect();
			return storage.isConnected() ? getInterval(message) : 0;
		}
	}

	/**
	 * Same as getInterval on minplayers: 0 for no row, NULL, failure or no connection.
	 */
	@Override
	public int getMinPlayers(String message) {
		if (storage.isConnected()) {
			try {
				PreparedStatement preparedStatement = storage.getConnection()
						.prepareStatement("SELECT minplayers FROM Messages WHERE id=?");
				preparedStatement.setString(1, message);
				ResultSet resultSet = preparedStatement.executeQuery();
				int minplayers = 0;
				while (resultSet.next()) {
					minplayers = resultSet.getInt("minplayers");
				}
				resultSet.close();
				preparedStatement.close();
				return minplayers;

			} catch (Exception e) {
				plugin.getServer().getLogger().info(plugin.conprefix + " SQL#11 " + e.getMessage());
				return 0;
			}
		} else {
			storage.connect();
			return storage.isConnected() ? getMinPlayers(message) : 0;
		}
	}

	/**
	 * Returns the permission column, or null for no row, a NULL column, a failure or no
	 * connection.
	 */
	@Override
	public String getPermission(String message) {
		if (storage.isConnected()) {
			try {
				PreparedStatement preparedStatement = storage.getConnection()
						.prepareStatement("SELECT permission FROM Messages WHERE id=?");
				preparedStatement.setString(1, message);
				ResultSet resultSet = preparedStatement.executeQuery();
				String permission = null;
				while (resultSet.next()) {
					permission = resultSet.getString("permission");
				}
				resultSet.close();
				preparedStatement.close();
				return permission;

			} catch (Exception e) {
				plugin.getServer().getLogger().info(plugin.conprefix + " SQL#12 " + e.getMessage());
				return null;
			}
		} else {
			storage.connect();
			return storage.isConnected() ? getPermission(message) : null;
		}
	}

	/**
	 * Sounds are stored by constant name and rebuilt with Sound.valueOf. A NULL column makes
	 * valueOf throw NullPointerException, and a name the running server's Sound enum lacks makes
	 * it throw IllegalArgumentException. Both are caught, logged as SQL#13 and return null, so
	 * reading an unset sound also writes a log line.
	 */
	@Override
	public Sound getSound(String message) {
		if (storage.isConnected()) {
			try {
				PreparedStatement preparedStatement = storage.getConnection()
						.prepareStatement("SELECT sound FROM Messages WHERE id=?");
				preparedStatement.setString(1, message);
				ResultSet resultSet = preparedStatement.executeQuery();
				Sound sound =null;
				while (resultSet.next()) {
					sound = Sound.valueOf(resultSet.getString("sound"));
				}
				resultSet.close();
				preparedStatement.close();
				return sound;

			} catch (Exception e) {
				plugin.getServer().getLogger().info(plugin.conprefix + " SQL#13 " + e.getMessage());
				return null;
			}
		} else {
			storage.connect();
			return storage.isConnected() ? getSound(message) : null;
		}
	}

	/**
	 * Updates timer for the id. If no row has that id, the update changes nothing and raises no
	 * error, so the setters never create records; createMessage has to come first.
	 */
	@Override
	public MessagesDAO setInterval(String message, int interval) {
		if (storage.isConnected()) {
			try {
				PreparedStatement preparedStatement = storage.getConnection()
						.prepareStatement("UPDATE Messages SET timer=? WHERE id=?");
				preparedStatement.setInt(1, interval);
				preparedStatement.setString(2, message);
				preparedStatement.executeUpdate();

			} catch (Exception e) {
				plugin.getServer().getLogger().info(plugin.conprefix + " SQL#14 " + e.getMessage());
			}
		} else {
			storage.connect();
			if (storage.isConnected()) setInterval(message,interval);
		}
		return this;
	}

	/**
	 * Writes the tag column; like every setter here, it returns this whether or not the write
	 * succeeded.
	 */
	@Override
	public MessagesDAO setTag(String message, String tag) {
		if (storage.isConnected()) {
			try {
				PreparedStatement preparedStatement = storage.getConnection()
						.prepareStatement("UPDATE Messages SET tag=? WHERE id=?");
				preparedStatement.setString(1, tag);
				preparedStatement.setString(2, message);
				preparedStatement.executeUpdate();

			} catch (Exception e) {
				plugin.getServer().getLogger().info(plugin.conprefix + " SQL#15 " + e.getMessage());
			}
		} else {
			storage.connect();
			if (storage.isConnected()) setTag(message,tag);
		}
		return this;
	}

	/**
	 * Writes displayname, which getDisplayName reads back.
	 */
	@Override
	public MessagesDAO setDisplayName(String message, String displayName) {
		if (storage.isConnected()) {
			try {
				PreparedStatement preparedStatement = storage.getConnection()
						.prepareStatement("UPDATE Messages SET displayname=? WHERE id=?");
				preparedStatement.setString(1, displayName);
				preparedStatement.setString(2, message);
				preparedStatement.executeUpdate();

			} catch (Exception e) {
				plugin.getServer().getLogger().info(plugin.conprefix + " SQL#16 " + e.getMessage());
			}
		} else {
			storage.connect();
			if (storage.isConnected()) setDisplayName(message,displayName);
		}
		return this;
	}

	/**
	 * Writes the jsonstring column that getJson reads.
	 */
	@Override
	public MessagesDAO setJson(String message, String jsonString) {
		if (storage.isConnected()) {
			try {
				PreparedStatement preparedStatement = storage.getConnection()
						.prepareStatement("UPDATE Messages SET jsonstring=? WHERE id=?");
				preparedStatement.setString(1, jsonString);
				preparedStatement.setString(2, message);
				preparedStatement.executeUpdate();

			} catch (Exception e) {
				plugin.getServer().getLogger().info(plugin.conprefix + " SQL#17 " + e.getMessage());
			}
		} else {
			storage.connect();
			if (storage.isConnected()) setJson(message,jsonString);
		}
		return this;
	}

	/**
	 * Writes the actionbar column that getActionBar reads.
	 */
	@Override
	public MessagesDAO setActionBar(String message, String jsonString) {
		if (storage.isConnected()) {
			try {
				PreparedStatement preparedStatement = storage.getConnection()
						.prepareStatement("UPDATE Messages SET actionbar=? WHERE id=?");
				preparedStatement.setString(1, jsonString);
				preparedStatement.setString(2, message);
				preparedStatement.executeUpdate();

			} catch (Exception e) {
				plugin.getServer().getLogger().info(plugin.conprefix + " SQL#18 " + e.getMessage());
			}
		} else {
			storage.connect();
			if (storage.isConnected()) setActionBar(message, jsonString);
		}
		return this;
	}

	/**
	 * Writes the bossbarstring column that getBossBarText reads.
	 */
	@Override
	public MessagesDAO setBossBarText(String message, String jsonString) {
		if (storage.isConnected()) {
			try {
				PreparedStatement preparedStatement = storage.getConnection()
						.prepareStatement("UPDATE Messages SET bossbarstring=? WHERE id=?");
				preparedStatement.setString(1, jsonString);
				preparedStatement.setString(2, message);
				preparedStatement.executeUpdate();

			} catch (Exception e) {
				plugin.getServer().getLogger().info(plugin.conprefix + " SQL#19 " + e.getMessage());
			}
		} else {
			storage.connect();
			if (storage.isConnected()) setBossBarText(message, jsonString);
		}
		return this;
	}

	/**
	 * Stored as an int and read back with getInt by getBossBarStay.
	 */
	@Override
	public MessagesDAO setBossBarStay(String message, int stay) {
		if (storage.isConnected()) {
			try {
				PreparedStatement preparedStatement = storage.getConnection()
						.prepareStatement("UPDATE Messages SET bossbarstay=? WHERE id=?");
				preparedStatement.setInt(1, stay);
				preparedStatement.setString(2, message);
				preparedStatement.executeUpdate();

			} catch (Exception e) {
				plugin.getServer().getLogger().info(plugin.conprefix + " SQL#20 " + e.getMessage());
			}
		} else {
			storage.connect();
			if (storage.isConnected()) setBossBarStay(message,stay);
		}
		return this;
	}

	/**
	 * Stores the enum constant's name so that getSound can rebuild it with valueOf. A null sound
	 * throws NullPointerException at name(), which is caught and logged as SQL#21, leaving the
	 * column unchanged.
	 */
	@Override
	public MessagesDAO setSound(String message, Sound sound) {
		if (storage.isConnected()) {
			try {
				PreparedStatement preparedStatement = storage.getConnection()
						.prepareStatement("UPDATE Messages SET sound=? WHERE id=?");
				preparedStatement.setString(1, sound.name());
				preparedStatement.setString(2, message);
				preparedStatement.executeUpdate();

			} catch (Exception e) {
				plugin.getServer().getLogger().info(plugin.conprefix + " SQL#21 " + e.getMessage());
			}
		} else {
			storage.connect();
			if (storage.isConnected()) setSound(message,sound);
		}
		return this;
	}

	/**
	 * Writes the permission column that getPermission reads.
	 */
	@Override
	public MessagesDAO setPermission(String message, String permission) {
		if (storage.isConnected()) {
			try {
				PreparedStatement preparedStatement = storage.getConnection()
						.prepareStatement("UPDATE Messages SET permission=? WHERE id=?");
				preparedStatement.setString(1, permission);
				preparedStatement.setString(2, message);
				preparedStatement.executeUpdate();

			} catch (Exception e) {
				plugin.getServer().getLogger().info(plugin.conprefix + " SQL#22 " + e.getMessage());
			}
		} else {
			storage.connect();
			if (storage.isConnected()) setPermission(message,permission);
		}
		return this;
	}

	/**
	 * Stored as an int and read back with getInt by getMinPlayers.
	 */
	@Override
	public MessagesDAO setMinPlayers(String message, int minPlayers) {
		if (storage.isConnected()) {
			try {
				PreparedStatement preparedStatement = storage.getConnection()
						.prepareStatement("UPDATE Messages SET minplayers=? WHERE id=?");
				preparedStatement.setInt(1, minPlayers);
				preparedStatement.setString(2, message);
				preparedStatement.executeUpdate();

			} catch (Exception e) {
				plugin.getServer().getLogger().info(plugin.conprefix + " SQL#23 " + e.getMessage());
			}
		} else {
			storage.connect();
			if (storage.isConnected()) setMinPlayers(message,minPlayers);
		}
		return this;
	}

	/**
	 * Unlike the other string getters, this one starts from an empty string. A missing row
	 * therefore gives "", a row whose tag is NULL gives null from getString, and a failure or no
	 * connection also gives null.
	 */
	@Override
	public String getTag(String message) {
		if (storage.isConnected()) {
			try {
				PreparedStatement preparedStatement = storage.getConnection()
						.prepareStatement("SELECT tag FROM Messages WHERE id=?");
				preparedStatement.setString(1, message);
				ResultSet resultSet = preparedStatement.executeQuery();
				String tag = "";
				while (resultSet.next()) {
					tag = resultSet.getString("tag");
				}
				resultSet.close();
				preparedStatement.close();
				return tag;

			} catch (Exception e) {
				plugin.getServer().getLogger().info(plugin.conprefix + " SQL#24 " + e.getMessage());
				return null;
			}
		} else {
			storage.connect();
			return storage.isConnected() ? getTag(message) : null;
		}
	}

}
