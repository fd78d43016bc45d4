// Stand-in for protobuf's coded output stream, writing wire bytes straight to an OutputStream.
package com.google.crypto.tink.shaded.protobuf;

import binding.Binding;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public class o_2
{
	// The field writer over this stream, handed to schemas for nested fields.
	public Binding c;
	private final OutputStream out;

	public o_2(OutputStream out)
	{
		this.out = out;
	}

	/**
	 * Each byte goes straight to the stream with no buffer, so callers need no flush, unlike
	 * protobuf's stream encoder, which buffers.
	 */
	private void put(long b)
	{
		try
		{
			out.write((int)b);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	private void varint(long value)
	{
		for (; (value & ~0x7FL) != 0; value >>>= 7)
		{
			put(value & 0x7F | 0x80);
		}
		put(value);
	}

	private void littleEndian(long value, int count)
	{
		for (int i = 0; i < count; i++)
		{
			put(value >> 8 * i);
		}
	}

	public void o0(int fieldNumber, int wireType)
	{
		p0(fieldNumber << 3 | wireType);
	}

	public void f0(byte b)
	{
		put(b);
	}

	public void h0(k_2 bytes)
	{
		p0(bytes.a.length);
		for (byte b : bytes.a)
		{
			put(b);
		}
	}

	public void i0(int fieldNumber, int value)
	{
		o0(fieldNumber, 5);
		littleEndian(value, 4);
	}

	public void k0(int fieldNumber, long value)
	{
		o0(fieldNumber, 1);
		littleEndian(value, 8);
	}

	// A negative int32 is sign-extended to ten bytes.
	public void m0(int value)
	{
		varint(value);
	}

	public void p0(int value)
	{
		varint(value & 0xFFFFFFFFL);
	}

	public void q0(int fieldNumber, long value)
	{
		o0(fieldNumber, 0);
		varint(value);
	}
}
