package com.google.android.gms.common.internal;

import com.google.android.gms.common.ConnectionResult;

// Stand-in for Play services' connection-failed listener.
public interface e_2
{
	void onConnectionFailed(ConnectionResult result);
}
