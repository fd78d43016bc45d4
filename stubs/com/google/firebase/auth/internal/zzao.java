package com.google.firebase.auth.internal;

// Stand-in for the sign-in SDK's session result: token a, user data e.
public class zzao
{
	public String a;
	public zzad e;
}
