package app.common;

import com.drateto.variable.object.DeviceInfo;

/**
 * The customer's phone number (CPNO) sent with the query-server requests: the verified phone
 * number, "" when there is none.
 */
public class CpnoProvider {

    public static String getCpno() {
        return DeviceInfo.getVerifiedPhone();
    }
}
