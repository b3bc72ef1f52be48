/*
 * Mutable search criteria: a keyword, start and end dates kept as strings, minimum and maximum
 * volume, paging by page number and size, and a total count. The no-argument constructor leaves
 * the int fields at 0 and the strings null, so each value must be set before it is read.
 */
package app.finance.model;

public class QueryCriteria {
     private int total;
     private String startDate;
      private String keyword;
     private int maxVolume;
     private int minVolume;
     private String endDate;
     private int pageSize;
     private int pageNo;
    public QueryCriteria() {
    }

    public void setMinVolume(int minVolume) {
        this.minVolume = minVolume;
    }

    public void setMaxVolume(int maxVolume) {
        this.maxVolume = maxVolume;
    }

    /**
     * The parameter totalSize is stored in the total field that getTotal returns.
     */
    public void setTotal(int totalSize) {
        this.total = totalSize;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public int getPageNo() {
        return this.pageNo;
    }

    public int getTotal() {
        return this.total;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public int getMaxVolume() {
        return this.maxVolume;
    }
}
