/*
 * Opens the system chooser to share, as plain text, the store page address for this app's own
 * package, with the chooser titled by the share string.
 */
package minecraft.top.skins.presenters;

import android.app.Activity;
import android.content.Intent;

import com.kawaii.skins.mc.download.install.mcpe.R;

final class AppShare {

    static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());

        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }
}
