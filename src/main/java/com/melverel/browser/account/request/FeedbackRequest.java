package com.melverel.browser.account.request;

import android.content.Context;

import com.melverel.browser.http.ConfigManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends the user's feedback to the program's server as the form field "content"; the server
 * answers {"state":true} when it has taken it.
 */
public class FeedbackRequest {
    private static final String PATH = "/feedback";

    private final String content;

    public FeedbackRequest(Context context, String content) {
        this.content = content;
    }

    /**
     * Posts on an I/O thread and hands the result to the callback on the main thread: false when
     * the server is unreachable, answers no JSON or refuses.
     */
    public void send(Callback callback) {
        Observable.fromCallable(this::post)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onResult, error -> callback.onResult(false));
    }

    private boolean post() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("content", content);
        return new JSONObject(ConfigManager.getInstance().post(PATH, form)).optBoolean("state");
    }

    public interface Callback {
        void onResult(boolean success);
    }
}
