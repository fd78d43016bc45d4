// Stand-in for protobuf's generated message base.
package com.google.crypto.tink.shaded.protobuf;

import app.tagged.TaggedHolder;

import java.io.ByteArrayOutputStream;

public abstract class b_2
{
	// The serialized size: the message written through its schema into a scratch stream.
	public int b(h1_2 schema)
	{
		ByteArrayOutputStream scratch = new ByteArrayOutputStream();
		schema.h(this, new TaggedHolder(new o_2(scratch)));
		return scratch.size();
	}
}
