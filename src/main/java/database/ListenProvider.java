/*
 * Starting takes a query, a tag and two callbacks, one for hashes and one for completion.
 */
package database;

import query.QueryDescriptor;

// Starts and stops the listens of a repo's queries.
public interface ListenProvider
{
	void startListening(QueryDescriptor query, Tag tag, ListenCallback hashCallback, ListenCallback completionCallback);

	void stopListening(QueryDescriptor query);
}
