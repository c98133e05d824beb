/*
 * withActivity or withContext fixes the Context and load stores the link. into, called last, opens
 * and decodes the image on AsyncTask's shared thread pool and posts the bitmap through a Handler
 * on the main looper. open also stands alone, and SkinItemPresenterImp uses it for plain byte
 * copies. A failed open or read is printed and the view keeps what it showed.
 */
package libs.images.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

// Decodes an asset (file:///android_asset/) or URL image off the main thread, shown on the main thread
public final class ImageLoader {

    private static final String ASSET_PREFIX = "file:///android_asset/";

    private final Context context;
    private String link;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader withActivity(Activity activity) {
        return new ImageLoader(activity);
    }

    public static ImageLoader withContext(Context context) {
        return new ImageLoader(context);
    }

    /**
     * Asset links lose the prefix and open from assets, so the help links open help/step1.png and
     * its siblings; anything else goes to URL, and a link with no scheme fails as an IOException.
     */
    public static InputStream open(Context context, String link) throws IOException {
        if (link.startsWith(ASSET_PREFIX)) {
            return context.getAssets().open(link.substring(ASSET_PREFIX.length()));
        }

        return new URL(link).openStream();
    }

    public ImageLoader load(String link) {
        this.link = link;
        return this;
    }

    public void into(ImageView imageView) {
        Handler mainHandler = new Handler(Looper.getMainLooper());

        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            try (InputStream input = open(this.context, this.link)) {
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                // The view is only touched on the main thread; a stream that does not decode gives
                // a null bitmap, which clears the image.
                mainHandler.post(() -> imageView.setImageBitmap(bitmap));
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }
}
