/*
 * Calls public pieces directly rather than through a screen. It runs both app-list adapters over a
 * small list, round-trips an AES/CBC token through DecryptionTokenData with a key and IV given as
 * system properties, and calls j.a.a from a background thread while the main looper is kept
 * idling.
 */
package com.norreren.claptofindphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.norreren.claptofindphone.Activity.activities.SplashActivity;
import com.norreren.claptofindphone.Activity.adapters.AppList_Adapter;
import com.norreren.claptofindphone.Activity.adapters.AppList_AdapterBack;
import com.norreren.claptofindphone.Activity.utils.AppAdsModelClass;
import com.norreren.claptofindphone.Activity.utils.DecryptionTokenData;
import com.startapp.truenet.a.j;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The public calls no screen makes yet. */
@RunWith(RobolectricTestRunner.class)
public class UncalledPiecesTest {

    @Test
    public void appListsRepeatEachAppFortyTimes() {
        // A bare Activity built with setup is enough as the adapters' context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<AppAdsModelClass> apps = new ArrayList<>();
        for (String name : new String[]{"Alpha", "Beta", "Gamma"}) {
            apps.add(new AppAdsModelClass(name, "http://127.0.0.1:9/" + name + ".png"));
        }
        for (BaseAdapter adapter : Arrays.asList(new AppList_Adapter(activity, apps), new AppList_AdapterBack(activity, apps))) {
            // Three apps repeated 40 times give 120 rows, and row % 3 picks the app: row 4 is Beta
            // and row 119 is Gamma.
            assertEquals(120, adapter.getCount());
            for (int row : new int[]{0, 4, 119}) {
                View view = adapter.getView(row, null, new FrameLayout(activity));
                assertEquals(apps.get(row % 3).getApp_name(), ((TextView) view.findViewById(R.id.txtname)).getText().toString());
                // the launcher icon stands in while the icon loads
                assertNotNull(((ImageView) view.findViewById(R.id.imglogo)).getDrawable());
            }
        }
    }

    @Test
    public void decryptUsesRemoteConfigKeyAndIv() throws Exception {
        // The remote-config field is set before decrypt runs, since decrypt reads from it.
        SplashActivity.remoteConfig = FirebaseRemoteConfig.getInstance();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        // Both strings are 16 bytes, an AES-128 key and a full CBC IV. Base64.DEFAULT output may
        // contain line breaks, which decrypt must accept.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("0123456789abcdef".getBytes("UTF-8"), "AES"),
                new IvParameterSpec("fedcba9876543210".getBytes("UTF-8")));
        String encrypted = Base64.encodeToString(cipher.doFinal("token-42".getBytes("UTF-8")), Base64.DEFAULT);
        try {
            System.setProperty("remoteconfig.server_iv", "fedcba9876543210");
            System.setProperty("remoteconfig.secret_key", "0123456789abcdef");
            // The right key and IV return the plaintext; changing one key character makes decrypt
            // return null instead of throwing.
            assertEquals("token-42", DecryptionTokenData.decrypt(encrypted));
            System.setProperty("remoteconfig.secret_key", "0123456789abcdeX");
            assertNull(DecryptionTokenData.decrypt(encrypted));
        } finally {
            // Clearing the properties in finally keeps them from reaching other tests, even when
            // an assert above fails.
            System.clearProperty("remoteconfig.server_iv");
            System.clearProperty("remoteconfig.secret_key");
        }
        assertNull(DecryptionTokenData.decrypt(encrypted));
    }

    /** Runs j.a.a off the main thread, idling the main looper until it returns. */
    private static String fetchOffMain(Context context) throws Exception {
        // The call runs on its own thread while this thread idles the main looper, so work it
        // posts to the main thread can run. After up to 100 rounds of 20 ms, get waits one more
        // second and then throws TimeoutException.
        FutureTask<String> task = new FutureTask<>(() -> j.a.a(context));
        new Thread(task).start();
        for (int i = 0; i < 100 && !task.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return task.get(1, TimeUnit.SECONDS);
    }

    @Test
    public void startAppValueIsFetchedOnMainThreadOnceAndKept() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The expected value is read first, on the test thread.
        String userAgent = WebSettings.getDefaultUserAgent(context);
        j.a(null);
        assertEquals(userAgent, fetchOffMain(context));
        // kept: asked on the main thread now, it would hang if it posted again
        assertEquals(userAgent, j.a.a(context));
        // The test expects a value passed to j.a to be returned as is, and null to make the next
        // off-main call yield the user agent again.
        j.a("replaced");
        assertEquals("replaced", j.a.a(context));
        j.a(null);
        assertEquals(userAgent, fetchOffMain(context));
    }
}
