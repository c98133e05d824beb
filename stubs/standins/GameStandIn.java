/*
 * Registers just a launcher activity entry; no activity class or other app component exists.
 */
package standins;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Stand-in for the game: a package with a launcher activity in Robolectric's package manager. */
public final class GameStandIn {

    public static final String PACKAGE = "com.mojang.minecraftpe";

    public static void install(Context context) {
        ComponentName launcher = new ComponentName(PACKAGE, PACKAGE + ".MainActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);

        shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }
}
