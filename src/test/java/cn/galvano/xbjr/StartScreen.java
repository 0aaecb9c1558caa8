package cn.galvano.xbjr;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import cn.galvano.xbjr.ui.activity.SplashActivity;
import cn.galvano.xbjr.utils.PreferenceHelper;

/** Run by Start (not by surefire): splash → MainActivity against the stand-in server, texts + PNG. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen extends AppCase {
    @Test
    public void startToMain() throws Exception {
        MyApplication.AppFlag = -1;
        PreferenceHelper.putBoolean(RuntimeEnvironment.getApplication(), "FIRST_USE", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // the splash's countdown (4000 ms) starts with the start-page answer, which also asks for /appIndex
        waitFor(() -> server.hits("/appIndex") == 1);
        idleFor(4000);
        waitFor(() -> nextIs(MainActivity.class));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, started).setup();
        waitFor(() -> texts(main.get()).length() > 0);
        waitFor(() -> !imagesPending());
        View root = main.get().getWindow().getDecorView();
        System.out.println("Screen texts: " + texts(root));
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File out = new File("target/screenshots/main.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream f = new FileOutputStream(out)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        System.out.println("Saved " + out.getAbsolutePath());
    }

    private android.content.Intent started;

    /**
     * Picasso's images still on their way from the stand-in server. Its dispatcher hands the
     * finished ones to the main looper 200 ms (of the looper's clock) after the first of a batch.
     */
    private static boolean imagesPending() {
        Picasso picasso = Picasso.with(RuntimeEnvironment.getApplication());
        Object dispatcher = ReflectionHelpers.getField(picasso, "dispatcher");
        if (((Map<?, ?>) ReflectionHelpers.getField(dispatcher, "hunterMap")).isEmpty()
                && !((List<?>) ReflectionHelpers.getField(dispatcher, "batch")).isEmpty()) {
            idleFor(200);
        }
        return !((Map<?, ?>) ReflectionHelpers.getField(picasso, "targetToAction")).isEmpty();
    }

    private boolean nextIs(Class<?> cls) {
        android.content.Intent i = nextStarted();
        if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
            started = i;
            return true;
        }
        return false;
    }
}
