package app.theme.colors;

/** 全局 Vendor 標籤 */
public class VendorTag {
    /**
     * Not final; readers holding an earlier copy keep the old value.
     */
    public static String vendorTag = "MTK";
}
