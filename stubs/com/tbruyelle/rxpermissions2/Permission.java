/*
 * Part of the RxPermissions stand-in (see RxPermissions): the answer for one permission, or for
 * several combined.
 */
package com.tbruyelle.rxpermissions2;

import java.util.List;

public class Permission {

    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }

    /**
     * Combines the answers: the names joined with ", ", granted only if every one is.
     */
    public Permission(List<Permission> permissions) {
        StringBuilder names = new StringBuilder();
        boolean allGranted = true;
        for (Permission permission : permissions) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(permission.name);
            allGranted &= permission.granted;
        }
        this.name = names.toString();
        this.granted = allGranted;
    }
}
