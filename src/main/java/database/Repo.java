/*
 * Holds the Connection the repo uses, given at construction.
 */
package database;

import connection.Connection;

public class Repo
{
	public Connection connection;

	public Repo(Connection connection)
	{
		this.connection = connection;
	}
}
