package net.brarilor.pradoapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android starts a launcher activity, against the stub server: SplashActivity
 * syncs, then MainActivity opens. Prints what the home screen shows and saves it to target/home.png.
 * Run: mvn test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppRun {

    @Test
    public void start() throws Exception {
        Activity main = launch();
        System.out.println("Opened: " + main.getClass().getSimpleName());
        LinearLayout counters = (LinearLayout) main.findViewById(R.id.counters);
        for (int i = 0; i < counters.getChildCount(); i++) {
            ViewGroup counter = (ViewGroup) counters.getChildAt(i);
            System.out.println("Counter " + ((TextView) counter.getChildAt(1)).getText() + ": "
                    + ((TextView) counter.getChildAt(0)).getText());
        }
        ListView menu = (ListView) main.findViewById(R.id.listView);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            System.out.println("Menu row: " + ((TextView) row.findViewById(R.id.titleView)).getText());
        }
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen saved to target/home.png");
    }
}
