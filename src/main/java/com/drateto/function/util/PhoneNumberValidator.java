package com.drateto.function.util;

/**
 * Checks the mobile number typed on the phone authorization screen.
 */
public class PhoneNumberValidator {

    /**
     * A mobile number is "09" followed by eight digits, e.g. 0912345678.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("09\\d{8}");
    }
}
