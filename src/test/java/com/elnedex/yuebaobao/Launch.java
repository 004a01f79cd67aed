/*
 * Runs one activity under Robolectric against the stub backend and reports what it shows, as a
 * launcher rather than a check. It starts TestEnv, builds an Intent from the activity and extras
 * system properties, and drives the activity through setup. After waiting, it prints visible texts
 * of the activity window and of each showing dialog fragment. It then lays the decor view out at
 * 1080×1920, draws it with native graphics into target/screen.png, and always stops the
 * environment in finally.
 */
package com.elnedex.yuebaobao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elnedex.yuebaobao.testutil.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): the host's part only. Starts the stub backend, launches the activity
 * named by -Dactivity (default MainActivity) with the -Dextras ("name=value,name=int:5"), prints
 * the texts on screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        TestEnv env = TestEnv.start();
        try {
            String name = System.getProperty("activity", "com.elnedex.yuebaobao.ui.activity.MainActivity");
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
            // For -Dextras=roomId=20001,CHAT_ROOM_TYPE=int:6 this adds the string extra roomId
            // "20001" and the int extra CHAT_ROOM_TYPE 6. Splitting with limit 2 keeps any further
            // '=' in the value, and entries without '=', including the empty default, are skipped.
            for (String extra : System.getProperty("extras", "").split(",")) {
                String[] kv = extra.split("=", 2);
                if (kv.length == 2) {
                    if (kv[1].startsWith("int:")) {
                        // A value after "int:" that is not a number throws NumberFormatException
                        // and ends the run.
                        intent.putExtra(kv[0], Integer.parseInt(kv[1].substring(4)));
                    } else {
                        intent.putExtra(kv[0], kv[1]);
                    }
                }
            }
            // setup takes the activity through create, start, postCreate, resume and visible
            // before it is read.
            Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup().get();
            long end = System.currentTimeMillis() + 3000;
            // Waits three seconds by the wall clock, capped at ten, so asynchronous loads from the
            // stub backend can land before the screen is read.
            TestEnv.waitFor(() -> System.currentTimeMillis() > end, 10000);
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            if (activity instanceof FragmentActivity) {
                for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    // Dialog fragments draw in their own windows, so their texts are printed
                    // separately, under the fragment's class name.
                    if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                        System.out.println("-- " + fragment.getClass().getSimpleName());
                        printTexts(((DialogFragment) fragment).getDialog().getWindow().getDecorView());
                    }
                }
            }
            // The decor view is measured and laid out at a fixed 1080×1920 so the bitmap size
            // matches, whatever size Robolectric gave the window.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // FileOutputStream throws when the target directory does not exist.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/screen.png");
        } finally {
            env.stop();
        }
    }

    /**
     * Walks the tree depth first in child order. A view that is not VISIBLE stops the walk for its
     * whole subtree, and empty texts are not printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
