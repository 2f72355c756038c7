package com.melverel.browser.account.model;

/**
 * The app's current user. An empty user id means nobody is signed in.
 */
public class Account {

    private final String userId;
    private final String userName;
    private final String faceUrl;

    public Account(String userId, String userName, String faceUrl) {
        this.userId = userId;
        this.userName = userName;
        this.faceUrl = faceUrl;
    }

    public String getUserId() {
        return userId;
    }
}
