package com.melverel.browser.account.request;

import com.melverel.browser.account.model.LatestUser;
import com.melverel.browser.http.ConfigManager;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A form POST to a path of the account server, made with the program's HTTP set-up. The answer is
 * the server's JSON: {"state": true, "data": ...} or {"state": false, "message": ...}.
 */
public class AccountRequest {

    private final String path;
    private final Map<String, String> form = new LinkedHashMap<>();

    public AccountRequest(String path) {
        this.path = path;
    }

    public final AccountRequest param(String name, String value) {
        form.put(name, value);
        return this;
    }

    /**
     * Sends on an I/O thread and answers on the main thread.
     */
    public final Observable<JSONObject> send() {
        return Observable.fromCallable(() -> new JSONObject(ConfigManager.getInstance().post(path, form)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static boolean isSuccess(JSONObject answer) {
        return answer.optBoolean("state");
    }

    public static String getMessage(JSONObject answer) {
        return answer.optString("message");
    }

    /**
     * The user in a successful answer of user/info, login or login/third.
     */
    public static LatestUser readUser(JSONObject answer) {
        JSONObject data = answer.optJSONObject("data");
        LatestUser user = new LatestUser();
        user.userId = data.optString("user_id");
        user.userName = data.optString("user_name");
        user.faceUrl = data.optString("face_url");
        user.loginType = data.optInt("login_type");
        user.token = data.optString("token");
        return user;
    }
}
