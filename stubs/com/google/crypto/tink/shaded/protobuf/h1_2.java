// Stand-in for protobuf's message schema: writes a message's fields through a field writer.
package com.google.crypto.tink.shaded.protobuf;

import binding.Binding;

public interface h1_2
{
	void h(Object message, Binding writer);
}
