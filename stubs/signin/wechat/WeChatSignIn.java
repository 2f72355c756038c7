// Stands in for the WeChat sign-in service (a sign-in SDK that can't be had here): it answers at
// once as if the user had signed in, with an open id no account of the local server is bound to.
package signin.wechat;

import android.content.Context;

public final class WeChatSignIn {

    public interface Callback {

        void onSignedIn(String openId, String accessToken);
    }

    private WeChatSignIn() {
    }

    public static void signIn(Context context, Callback callback) {
        callback.onSignedIn("wx-guest", "wx-access-token");
    }
}
