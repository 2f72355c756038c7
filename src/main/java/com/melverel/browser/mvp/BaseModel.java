package com.melverel.browser.mvp;

/**
 * Base of the program's result models: whether the request succeeded.
 */
public class BaseModel {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
