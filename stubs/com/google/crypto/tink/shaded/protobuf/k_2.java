// Stand-in for protobuf's immutable byte string.
package com.google.crypto.tink.shaded.protobuf;

public class k_2
{
	public final byte[] a;

	public k_2(byte[] a)
	{
		this.a = a;
	}
}
