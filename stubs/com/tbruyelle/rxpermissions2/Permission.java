package com.tbruyelle.rxpermissions2;

/**
 * Stands in for RxPermissions' Permission: the permission name(s) and whether granted.
 */
public class Permission {
    public final String name;
    /**
     * The library's Permission also has a shouldShowRequestPermissionRationale field, which this
     * stub lacks.
     */
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
