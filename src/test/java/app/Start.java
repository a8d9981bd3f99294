package app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valnerix.yjw.simulatedfinancialplatform.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start (run only when asked for with -Dtest=Start): the stand-in server, then the
 * launcher activity with the manifest's Application; prints the texts on screen and writes
 * target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {
    @Test
    public void start() throws Exception {
        View root = launch(MainActivity.class).getWindow().getDecorView();
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            advance(50);
            Thread.sleep(50);
        }
        for (String text : texts(root)) System.out.println(text);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
