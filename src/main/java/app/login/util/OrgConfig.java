package app.login.util;

/**
 * org is public and mutable. The builders in this package write "GPHONE" directly instead of
 * reading this field.
 */
public class OrgConfig {

    /**
     * Organization code sent with requests.
     */
    public static String org = "GPHONE";
}
