package app.melmelix;

public class AuthFlags {
	/** Holds the own-server sign-in on mobile data (the flow then waits). */
	public static boolean enabled = false;
}
