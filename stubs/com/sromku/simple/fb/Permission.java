// Stand-in for Simple Facebook's Permission.
package com.sromku.simple.fb;

public enum Permission {
    EMAIL,
    USER_FRIENDS;

    public enum Type {
        READ,
        PUBLISH
    }
}
