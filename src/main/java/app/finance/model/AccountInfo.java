/*
 * Mutable holder for one account entry: code, name, market, unit, description and index are set
 * through setters, while name, market and unit can be read back. The three boolean flags start
 * false.
 */
package app.finance.model;

public class AccountInfo {
    private int index;
    private boolean enabled = false;
    private String code;
    private String description;
    private String market;
    private String name;
    private String unit;
    private boolean selected = false;
    private boolean visible = false;

    /**
     * String fields stay null until set, so getName, getMarket and getUnit return null before
     * their setters run.
     */
    public String getName() {
        return this.name;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setDesc(String description) {
        this.description = description;
    }

    public String getMarket() {
        return this.market;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit() {
        return this.unit;
    }
}
