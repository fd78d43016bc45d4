package com.google.firebase.auth.internal;

// Stand-in for the sign-in SDK's user data.
public class zzad
{
}
