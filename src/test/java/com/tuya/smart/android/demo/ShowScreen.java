/*
 * Opens one activity under Robolectric as a launcher would and dumps what it shows. show resolves
 * the class from the screen property relative to this package. It fills the intent with the device
 * id under two keys plus any extra.* properties, runs the lifecycle and pending main-looper work,
 * and lays the window out at 720 by 1280 pixels. It then prints every visible non-empty text and
 * saves a PNG of the drawn window. The defaults open the heat machine screen for hy_heat_01.
 */
package com.tuya.smart.android.demo;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): the host's part of starting one screen as the launcher would.
 * mvn test -Dtest=ShowScreen -Dscreen=device.zhike.HYHeatMachineActivity -Ddevice=hy_heat_01 [-Dextra.NAME=value]
 * Prints the texts the screen shows and saves target/screens/SCREEN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowScreen {

    @Test
    public void show() throws Exception {
        String screen = System.getProperty("screen", "device.zhike.HYHeatMachineActivity");
        // Names are relative to this package, so device.zhike.HYHeatMachineActivity becomes
        // com.tuya.smart.android.demo.device.zhike.HYHeatMachineActivity; a class that is not an
        // Activity fails at asSubclass.
        Class<? extends Activity> type = Class.forName(getClass().getPackage().getName() + "." + screen)
                .asSubclass(Activity.class);
        Intent intent = new Intent();
        String device = System.getProperty("device", "hy_heat_01");
        // The same id goes under both key names, so a screen reading either one finds it.
        intent.putExtra("intent_devid", device).putExtra("device_id", device);
        for (Map.Entry<Object, Object> e : System.getProperties().entrySet()) {
            if (e.getKey().toString().startsWith("extra.")) {
                // substring(6) strips the "extra." prefix: -Dextra.mode=heat adds extra "mode"
                // with value "heat", always as a String.
                intent.putExtra(e.getKey().toString().substring(6), e.getValue().toString());
            }
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Lets work that setup posted to the main looper run before anything is measured or
        // printed.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // 720 by 1280 pixels is the configured 360dp by 640dp screen at xhdpi's 2x density.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + type.getSimpleName() + ".png");
        // Creates target/screens if missing; the file is named after the activity's simple class
        // name.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Returning here skips the whole subtree, so texts under an invisible or gone parent are
        // never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
