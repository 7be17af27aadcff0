package com.seltatro.qianjiang.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not part of the test suite (lives in src/launch/java, compiled only with -Plaunch).
 * Starts the manifest's launcher Activity (MainActicityBottomMenu) under Robolectric, lets it talk to the
 * backend stand-in, idles the main looper until the screen settles, prints its view tree and writes a PNG.
 *
 * -Dnet.server=http://127.0.0.1:PORT/ backend stand-in to use (default: one started in this JVM)
 * -Dlaunch.activity=fully.qualified.ActivityClass (default: the manifest's MAIN/LAUNCHER activity)
 * -Dlaunch.out=directory for the PNG (default target/launch)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityLauncher {

    /** Ends with System.exit: Robolectric's non-daemon main thread would keep the JVM alive. */
    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            System.setProperty("launch.activity", args[0]);
        }
        startServerIfNeeded();
        long start = System.nanoTime();
        Result result = new JUnitCore().run(ActivityLauncher.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.printf("launcher finished in %.1f s, success=%s%n",
                (System.nanoTime() - start) / 1e9, result.wasSuccessful());
        System.out.flush();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts stubs/server/StubServer on a free port unless net.server is given. */
    private static void startServerIfNeeded() throws Exception {
        String server = System.getProperty("net.server", "");
        if (!server.isEmpty()) {
            return;
        }
        // StubServer sits in the default package (stubs/server), which cannot be imported; 0 = a free port
        Object stub = Class.forName("StubServer").getMethod("start", int.class).invoke(null, 0);
        System.setProperty("net.server", "http://127.0.0.1:" + stub.getClass().getMethod("port").invoke(stub) + "/");
        System.out.println("Backend stand-in started at " + System.getProperty("net.server"));
    }

    @Test
    public void launch() throws Exception {
        startServerIfNeeded();
        String name = System.getProperty("launch.activity", "");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (name.isEmpty()) {
            name = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0).activityInfo.name;
        }
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        // the host device's id, which a device always has and the app sends as its phone code
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-host");
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        View decor = activity.getWindow().getDecorView();

        // Answers from the stand-in arrive on xUtils' threads and are posted to the main looper:
        // idle until the view tree has stayed the same for a second (at most about 30 s).
        String last = "";
        for (int i = 0, same = 0; i < 300 && same < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            String now = tree(decor, "");
            same = now.equals(last) ? same + 1 : 0;
            last = now;
        }
        System.out.println("Started " + cls.getName() + " (application " + activity.getApplication().getClass().getName() + ")");
        System.out.print(last);

        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("launch.out", "target/launch"), cls.getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    private static String tree(View v, String indent) {
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getSimpleName())
                .append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) {
            sb.append(v.getVisibility() == View.GONE ? " gone" : " invisible");
        }
        if (v instanceof TextView) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                sb.append(tree(g.getChildAt(i), indent + "  "));
            }
        }
        return sb.toString();
    }
}
