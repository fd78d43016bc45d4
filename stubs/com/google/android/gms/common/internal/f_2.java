package com.google.android.gms.common.internal;

import java.util.Set;

// Stand-in for Play services' base client: asks for its remote service with its scopes.
public class f_2
{
	private final Set<String> scopes;
	private final e_2 failedListener;
	// The scopes the last remote service request carried; null before any.
	public Set<String> requested;

	public f_2(Set<String> scopes, e_2 failedListener)
	{
		this.scopes = scopes;
		this.failedListener = failedListener;
	}

	public void getRemoteService(Object accessor, Set<String> scopes)
	{
		this.requested = scopes;
	}

	public Set<String> getScopes()
	{
		return scopes;
	}

	public static e_2 zzc(f_2 client)
	{
		return client.failedListener;
	}
}
