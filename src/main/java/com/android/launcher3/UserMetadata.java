package com.android.launcher3;

/**
 * What is stored about a user.
 */
public class UserMetadata {
    public String userId;
}
