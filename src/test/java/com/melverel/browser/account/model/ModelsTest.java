/*
 * Checks that the account and tab models survive Android parcelling and that
 * ThirdUserInfo.fromJson sorts good, refused and malformed replies. assertSurvivesParcel writes a
 * model and reads a copy back through its CREATOR. It then writes that copy to a second parcel and
 * compares the raw bytes, so any field the reader drops or misorders shows up as a byte
 * difference.
 */
package com.melverel.browser.account.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.melverel.browser.model.TabModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    /** Reads the model back through its CREATOR and writes the copy: both give the same bytes. */
    private static void assertSurvivesParcel(Parcelable model) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(model, 0);
        // Rewinds to the start; without it the read would begin past the data just written.
        parcel.setDataPosition(0);
        // The class loader resolves the class name that writeParcelable stored ahead of the
        // fields.
        Parcelable copy = parcel.readParcelable(ModelsTest.class.getClassLoader());
        Parcel again = Parcel.obtain();
        again.writeParcelable(copy, 0);
        assertEquals(model.getClass(), copy.getClass());
        // Equal bytes show that every field writeToParcel emits is restored by the creator, since
        // the copy's second write reproduces it exactly.
        assertArrayEquals(parcel.marshall(), again.marshall());
    }

    @Test
    public void parcelableModelsSurviveRoundTrip() {
        AuthInfo auth = new AuthInfo();
        auth.setOpenId("wechat");
        auth.setAccessToken("access");
        auth.setRefreshToken("refresh");
        auth.setExpiresIn(7200);
        auth.setScope("snsapi_userinfo");
        auth.setRefreshExpiresIn(2592000);
        auth.setUnionId("union");
        ThirdUserInfo user = ThirdUserInfo.fromJson("{\"nickname\":\"Ann\",\"headimgurl\":\"http://img.example.org/a/46\"}");
        // Attaching the AuthInfo makes the ThirdUserInfo parcel also cover a nested Parcelable.
        user.authInfo = auth;
        LoginParams params = new LoginParams();
        params.rememberMe = true;
        params.username = "ann";
        params.password = "secret";
        params.token = "token";

        assertSurvivesParcel(new TabModel("https://example.org/", "Example"));
        assertSurvivesParcel(auth);
        assertSurvivesParcel(AccountExtra.create("42", auth));
        assertSurvivesParcel(user);
        assertSurvivesParcel(params);
        // The default CountryCode is checked as createDefault builds it, with no fields set by the
        // test.
        assertSurvivesParcel(CountryCode.createDefault());
    }

    @Test
    public void thirdUserInfoFromJson() {
        ThirdUserInfo good = ThirdUserInfo.fromJson("{\"nickname\":\"Ann\",\"headimgurl\":\"http://img.example.org/a/46\"}");
        assertTrue(good.isSuccess());
        assertEquals("Ann", good.nickname);
        // The avatar URL is rewritten: the trailing 46 of headimgurl becomes 0 in avatarUrl.
        assertEquals("http://img.example.org/a/0", good.avatarUrl);

        // An errcode in the reply marks it as failed, and nickname stays null even though the JSON
        // contains one.
        ThirdUserInfo refused = ThirdUserInfo.fromJson("{\"errcode\":40003,\"nickname\":\"Ann\"}");
        assertFalse(refused.isSuccess());
        assertNull(refused.nickname);

        // Malformed input yields a failed object rather than an exception or a null result.
        ThirdUserInfo broken = ThirdUserInfo.fromJson("not json");
        assertFalse(broken.isSuccess());
        assertNull(broken.avatarUrl);
    }
}
