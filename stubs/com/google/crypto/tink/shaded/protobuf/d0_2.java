// Stand-in for protobuf's internal constants: the UTF-8 charset.
package com.google.crypto.tink.shaded.protobuf;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class d0_2
{
	public static final Charset a = StandardCharsets.UTF_8;
}
