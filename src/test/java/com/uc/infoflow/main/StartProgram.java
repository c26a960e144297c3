/*
 * Launches the activity the manifest marks as launcher, against a FeedServer started in-process
 * and the stored state returningUser leaves, then lets startup run to rest and reports what the
 * window shows. start finds the launcher through the package manager and loads it by name, so this
 * class compiles with no reference to that activity. Once the loopers are drained, the window's
 * root view goes to printTree, which writes one indented line per view to standard out, and then
 * to writeScreenshot, which renders it to a PNG file.
 */
package com.uc.infoflow.main;

import static org.junit.Assert.fail;
import static com.uc.infoflow.main.AppTestSupport.idle;
import static com.uc.infoflow.main.AppTestSupport.returningUser;
import static com.uc.infoflow.main.AppTestSupport.startServer;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import feedserver.FeedServer;

/**
 * The program's start: launches the manifest's launcher activity under Robolectric, runs the main
 * looper until startup settles, prints the window's view tree and writes target/start.png.
 * Run with: mvn test -Dtest=StartProgram
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Both checks are needed: with no launcher entry the intent is null, and the class name
        // below is read from its component.
        if (launch == null || launch.getComponent() == null) {
            fail("The manifest names no launcher activity");
        }
        String name = launch.getComponent().getClassName();
        Class<? extends Activity> launcher;
        try {
            // asSubclass throws ClassCastException when the named class is not an Activity; only
            // the two lookup errors are caught, so that case fails the run with the exception
            // itself.
            launcher = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            fail("The launcher " + name + " is not in the build yet (see the compiler excludes in pom.xml)");
            // fail always throws, but the compiler cannot tell, so this return keeps launcher
            // definitely assigned for the line that uses it.
            return;
        }
        startServer(new FeedServer());
        returningUser();
        System.out.println("Starting " + name);
        // The launch intent is passed on, so the activity reads the same intent a home-screen
        // start would give it.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        idle(40);
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        printTree(decor, 0);
        writeScreenshot(decor, new File("target/start.png"));
    }

    /**
     * Walks the tree depth first, each view before its children, indented two spaces per level: a
     * view at depth 2 gets four spaces. An id with no resource entry, such as one set in code,
     * falls back to its number.
     */
    private static void printTree(View view, int depth) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTree(group.getChildAt(i), depth + 1);
            }
        }
    }

    /**
     * Measures the root exactly to the display's size and lays it out at the origin before
     * drawing, so the picture does not depend on whether the window was laid out already. PNG is
     * lossless, so the quality value 100 is ignored; mkdirs creates the target folder when it is
     * missing.
     */
    private static void writeScreenshot(View decor, File file) throws Exception {
        int width = decor.getResources().getDisplayMetrics().widthPixels;
        int height = decor.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
