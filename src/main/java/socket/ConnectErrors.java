/*
 * Holds shared error-string constants, each produced at class load by StringCipher.decrypt.
 */
package socket;

import strings.StringCipher;

public class ConnectErrors
{
	/**
	 * Client must delay relogin.
	 */
	public static final String RELOGIN_MUST_DELAY = StringCipher.decrypt(new byte[]{},"");

	public static final String CFC_MISMATCHED = StringCipher.decrypt(new byte[]{},"");
}
