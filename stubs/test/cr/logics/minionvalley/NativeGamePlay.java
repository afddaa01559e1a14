//Stand-in for the native game's start: launches MinionValley from the manifest, then makes the calls in -Dplay
package cr.logics.minionvalley;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/**
 * Drives the game from the play property: each semicolon-separated command names a public static
 * crClass method and its arguments, passed as strings except for int parameters. After each call
 * it prints any new toast and every activity started.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeGamePlay {

    //Launches the app as Android does, from the manifest's launcher
    @SuppressWarnings("unchecked")
    public static ActivityController<MinionValley> start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<MinionValley> launcher = (Class<MinionValley>) Class.forName(launch.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, launch).setup();
    }

    //Calls a public static method of crClass by name, as JNI does, and lets the main looper run
    public static void call(String name, String... args) throws Exception {
        for (Method m : crClass.class.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++)
                    values[i] = m.getParameterTypes()[i] == int.class ? Integer.valueOf(args[i]) : args[i];
                m.invoke(null, values);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new NoSuchMethodException(name);
    }

    @Test
    public void play() throws Exception {
        MinionValley app = start().get();
        for (String line : System.getProperty("play", "").split(";")) {
            String[] words = line.trim().split(" ");
            if (words[0].isEmpty())
                continue;
            System.out.println("GAME CALLS " + line.trim());
            int toasts = ShadowToast.shownToastCount();
            call(words[0], java.util.Arrays.copyOfRange(words, 1, words.length));
            if (ShadowToast.shownToastCount() > toasts)
                System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
                System.out.println("STARTED " + i.toUri(0));
        }
    }
}
