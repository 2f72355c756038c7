package com.melverel.browser.permission;

import android.Manifest;

import com.melverel.fastbrowser.R;

/**
 * The runtime permissions the app asks for, each with its request code and the message shown when
 * it is refused.
 */
public enum Permission {

    STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1, R.string.permission_refused);

    private final String permissionName;
    private final int requestCode;
    private final int refusedMessageId;

    Permission(String permissionName, int requestCode, int refusedMessageId) {
        this.permissionName = permissionName;
        this.requestCode = requestCode;
        this.refusedMessageId = refusedMessageId;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getRefusedMessageId() {
        return refusedMessageId;
    }

    /**
     * The permission asked with this request code, or null.
     */
    public static Permission fromRequestCode(int requestCode) {
        for (Permission permission : values()) {
            if (permission.requestCode == requestCode) {
                return permission;
            }
        }
        return null;
    }
}
