/*
 * Builds the GETSTK body from symbols, a field list (a fixed default when null) and FLAG=F6,
 * without identity parameters; RequestUrlBuilder appends those.
 */
package app.login.util;

public class StkRequestBuilder {

    public static String buildGetStk(final String symbols, final String fields) {
        StringBuilder sb = new StringBuilder();
        sb.append("FUN=GETSTK;")
                .append("S=").append(symbols).append(";")
                .append("F=").append(fields == null ? "01234abcdefghijklmnopqtyBCDEFGKLMWRSTU" : fields).append(";")
                .append("FLAG=").append("F6").append(";");
        return sb.toString();
    }
}
