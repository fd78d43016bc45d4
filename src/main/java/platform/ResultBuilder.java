/*
 * build wraps whatever value holds at that moment, null if it was never set, in a new TokenResult.
 */
package platform;

import tokens.TokenResult;

// Builds a result from value; kind 1, the only one, builds a token result.
public class ResultBuilder
{
	public String value;

	public ResultBuilder(int kind)
	{
	}

	public TokenResult build()
	{
		return new TokenResult(value);
	}
}
