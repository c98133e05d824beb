/*
 * Splash screen with no views, listeners or setup of its own. SplashPresenter decides when to call
 * navigateToMain, which opens MainActivity and finishes the splash screen.
 */
package minecraft.top.skins.view.activities;

import android.content.Intent;

import com.kawaii.skins.mc.download.install.mcpe.R;

import minecraft.top.skins.presenters.BasePresenter;
import minecraft.top.skins.presenters.SplashPresenter;
import minecraft.top.skins.view.contracts.SplashView;

public class SplashActivity extends BaseActivity implements SplashView {

    @Override
    public final void prepare() {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final void setListeners() {
    }

    @Override
    public final BasePresenter createPresenter() {
        return new SplashPresenter(this, this);
    }

    @Override
    public final void navigateToMain() {
        startActivity(new Intent(this, MainActivity.class));

        // Finishing here keeps a back press from MainActivity from returning to the splash screen.
        finish();
    }
}
