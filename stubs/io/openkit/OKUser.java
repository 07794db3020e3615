/* Stand-in for OpenKit's OKUser: the local player's id and nick. */
package io.openkit;

public class OKUser
{
	private final String id, nick;

	OKUser(String id, String nick)
	{
		this.id = id;
		this.nick = nick;
	}

	/** The player's id; the local player has a generated one. */
	public String getFBUserID()
	{
		return id;
	}

	public String getUserNick()
	{
		return nick;
	}
}
