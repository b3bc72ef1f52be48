/*
 * Mutable record of one order: account, stock code, order number, branch, price, quantity and type
 * as strings, plus a serial number and flag fields. Every String field starts as the empty string,
 * so its getter returns null only if a setter stored null.
 */
package app.finance.model;

public class OrderInfo {
    private boolean sent = false;
    private boolean confirmed = false;
    private boolean cancelled = false;
    private String account = "";
    private String stockCode = "";
    private String orderNo = "";
    private String branch = "";
    /**
     * Price and quantity are kept as text, so any numeric checks or arithmetic fall to the caller.
     */
    private String price = "";
    private String quantity = "";
    private String type = "";
    /**
     * serial is 0 until setSerial is called.
     */
    private int serial;
    /**
     * status is a String rather than a boolean and starts as the text "false"; setStatus can
     * replace it with any text.
     */
    private String status = "false";

    public String getOrderNo() {
        return this.orderNo;
    }

    public boolean isSent() {
        return sent;
    }

    public String getAccount() {
        return account;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getBranch() {
        return this.branch;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return this.price;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getQuantity() {
        return this.quantity;
    }
}
