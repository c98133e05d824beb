/*
 * Waits 1500 ms on the main looper, then tells the view to move to the main screen.
 */
package minecraft.top.skins.presenters;

import android.content.Context;
import android.os.Handler;

import minecraft.top.skins.view.contracts.SplashView;

public final class SplashPresenter implements BasePresenter {

    private static final long SPLASH_DELAY = 1500;

    private final Context context;
    private final SplashView view;

    public SplashPresenter(Context context, SplashView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void start() {
        // Posted rather than run, so start returns at once and the view is called later on the
        // main thread.
        new Handler(this.context.getMainLooper()).postDelayed(this.view::navigateToMain, SPLASH_DELAY);
    }
}
