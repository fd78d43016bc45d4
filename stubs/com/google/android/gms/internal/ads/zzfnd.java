package com.google.android.gms.internal.ads;

import java.util.Map;

// Stand-in for the ads SDK's source of adapter statuses.
public interface zzfnd
{
	Map getAdapterStatusMap();
}
