package com.google.android.gms.common;

// Stand-in for Play services' connection result: its status code (0 is success).
public class ConnectionResult
{
	public final int b;

	public ConnectionResult(int status)
	{
		this.b = status;
	}
}
