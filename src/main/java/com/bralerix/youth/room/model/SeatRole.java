/*
 * Maps seat type codes, held as strings, to seat roles, and accepts the code either as a string or
 * as an int.
 */
package com.bralerix.youth.room.model;

import android.text.TextUtils;

public enum SeatRole {
    UNKNOWN("-1"),
    ANCHOR("1"),
    USER("2");

    private String seatType;

    SeatRole(String type) {
        seatType = type;
    }

    public String getSeatType() {
        return seatType;
    }

    /**
     * Compares with TextUtils.equals, so null matches no role; any unmatched value, null included,
     * returns USER rather than UNKNOWN.
     */
    public static SeatRole getSeatRole(String type) {
        for (SeatRole role : SeatRole.values()) {
            if (TextUtils.equals(type, role.getSeatType())) {
                return role;
            }
        }
        return USER;
    }

    /**
     * String.valueOf turns -1 into "-1", which maps to UNKNOWN.
     */
    public static SeatRole getSeatRole(int type) {
        return getSeatRole(String.valueOf(type));
    }
}
