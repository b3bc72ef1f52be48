// Stand-in for the carrier's "Lite" 4G account SDK (not available here).
package app.melmelix.lite.auth;

public class LiteAuthResult {
    private final boolean fourG;
    private final String errorMessage;
    private final String subno;

    public LiteAuthResult(boolean fourG, String errorMessage, String subno) {
        this.fourG = fourG;
        this.errorMessage = errorMessage;
        this.subno = subno;
    }

    public boolean isFourG() {
        return fourG;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getSubno() {
        return subno;
    }
}
