/*
 * Holds a user's data object, which stays fixed once the session is built.
 */
package session;

import com.google.firebase.auth.internal.zzad;

public class UserSession
{
	public final zzad userData;

	public UserSession(zzad userData)
	{
		this.userData = userData;
	}
}
