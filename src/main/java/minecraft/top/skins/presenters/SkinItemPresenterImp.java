/*
 * loadSkin shows a skin and its stored favourite state, and the favourite button flips that state.
 * Download and install both make sure storage permission is held, asking through the view if not.
 * Both then copy the skin image into the public Pictures folder. Download reports the saved path,
 * while install launches the game when its package has a launch intent. The request code carries
 * which action to run once the permission is answered.
 */
package minecraft.top.skins.presenters;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.kawaii.skins.mc.download.install.mcpe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import libs.images.loader.ImageLoader;
import minecraft.top.skins.data.SkinsRepository;
import minecraft.top.skins.data.models.SkinModel;
import minecraft.top.skins.view.contracts.SkinItemView;

public final class SkinItemPresenterImp implements SkinItemPresenter {

    /**
     * Request codes double as action selectors: runAction treats DOWNLOAD_REQUEST as download and
     * any other code as install.
     */
    private static final int DOWNLOAD_REQUEST = 1;
    private static final int INSTALL_REQUEST = 2;
    private static final String GAME_PACKAGE = "com.mojang.minecraftpe";

    private final Activity activity;
    private final SkinItemView view;
    private final SkinsRepository repository;
    private SkinModel skin;

    public SkinItemPresenterImp(Activity activity, SkinItemView view) {
        this.activity = activity;
        this.view = view;
        this.repository = new SkinsRepository(activity);
    }

    @Override
    public void start() {
        this.view.applyTypeface(Typeface.createFromAsset(this.activity.getAssets(), "font/disposable.ttf"));
    }

    @Override
    public void loadSkin(SkinModel skin) {
        this.skin = skin;

        this.view.setTitle(skin.getName());
        this.view.loadImage(skin.getImageUrl());
        // No animation when first showing the stored state; only onFavoriteClicked asks for one.
        this.view.setFavoritePressed(this.repository.isFavorite(skin), false);
    }

    @Override
    public void onFavoriteClicked() {
        // The new state is derived from the stored one, not from the view, so the button follows
        // what is kept.
        boolean favorite = !this.repository.isFavorite(this.skin);

        this.repository.setFavorite(this.skin, favorite);
        this.view.setFavoritePressed(favorite, true);
    }

    @Override
    public void onDownloadClicked() {
        runWithPermission(DOWNLOAD_REQUEST);
    }

    @Override
    public void onInstallClicked() {
        runWithPermission(INSTALL_REQUEST);
    }

    @Override
    public void onPermissionResult(int requestCode, int[] grantResults) {
        // The request code is passed on without a check; an empty result counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            runAction(requestCode);
        } else {
            showMessage(R.string.permission_needed);
        }
    }

    @Override
    public void onActionClicked() {
        AppShare.shareApp(this.activity);
    }

    private void runWithPermission(int requestCode) {
        if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            runAction(requestCode);
        } else {
            // The same code comes back in onPermissionResult and picks the action there.
            this.view.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        }
    }

    private void runAction(int requestCode) {
        // Both actions save first; a failed save reports and stops, so install never launches the
        // game without the file.
        File file = saveSkin();

        if (file == null) {
            showMessage(R.string.skin_not_saved);
        } else if (requestCode == DOWNLOAD_REQUEST) {
            showMessage(R.string.skin_saved, file.getPath());
        } else {
            // Null when the package is not installed or has no launcher activity.
            Intent game = this.activity.getPackageManager().getLaunchIntentForPackage(GAME_PACKAGE);

            if (game == null) {
                showMessage(R.string.game_not_installed);
            } else {
                this.activity.startActivity(game);
            }
        }
    }

    private File saveSkin() {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Named after the display name, so two skins with one name share a file and a later save
        // overwrites it.
        File file = new File(folder, this.skin.getName() + ".png");
        // Made before the stream opens, since FileOutputStream needs the folder to exist.
        folder.mkdirs();

        try (InputStream input = ImageLoader.open(this.activity, this.skin.getImageUrl());
             OutputStream output = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;

            // Copies in 8192-byte chunks until read returns -1 at end of stream.
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }

            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Arguments fill the message's format placeholders, as the saved path does.
     */
    private void showMessage(int message, Object... arguments) {
        Toast.makeText(this.activity, this.activity.getString(message, arguments), Toast.LENGTH_SHORT).show();
    }
}
