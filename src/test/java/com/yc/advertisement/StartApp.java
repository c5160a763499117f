package com.yc.advertisement;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The program's start in its host, Robolectric (README: "Start the program"): the server
 * replacement, then the manifest's launcher into MainActivity; writes a PNG of each tab to
 * target/screenshots.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws IOException {
        MainActivity main = startFromLauncher();
        GridView picks = main.findViewById(R.id.gridview);
        idleUntil(() -> picks.getAdapter() != null && picks.getAdapter().getCount() > 0);
        File dir = new File("target/screenshots");
        dir.mkdirs();
        for (int tab = 0; tab < 3; tab++) {
            MainActivity.viewPager.setCurrentItem(tab);
            // pictures arrive on Glide's own threads
            long until = System.currentTimeMillis() + 3000;
            idleUntil(() -> {
                advance(50);
                return System.currentTimeMillis() > until;
            });
            View screen = main.getWindow().getDecorView();
            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shot));
            try (FileOutputStream out = new FileOutputStream(new File(dir, "tab-" + tab + ".png"))) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        System.out.println("Screenshots in " + dir.getAbsolutePath());
    }
}
