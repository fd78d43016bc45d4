package com.google.android.gms.common.internal;

import com.google.android.gms.common.ConnectionResult;

// Stand-in for Play services' callback that gets a connection's result.
public interface d_2
{
	void a(ConnectionResult connectionResult);
}
