/*
 * Each test launches the splash, follows it to the main activity and, in most tests, buys the
 * product first so the start dialog is gone. Tests then click views by id and call idle() to run
 * what the main looper has queued. They read back shown fragments, grid cell names, toasts,
 * permission requests and started activities. Purchase and permission answers are fed in by hand,
 * in the form the system delivers them. The Start class draws the splash and the main screen with
 * its dialog into PNG files.
 */
package minecraft.top.skins.view.activities;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.kawaii.skins.mc.download.install.mcpe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import minecraft.top.skins.data.SkinsRepository;
import minecraft.top.skins.data.models.SkinModel;
import minecraft.top.skins.presenters.MainPresenter;
import minecraft.top.skins.presenters.MainSkinPresenterImp;
import minecraft.top.skins.view.fragments.FavoritesFragment;
import minecraft.top.skins.view.fragments.HelpFragment;
import minecraft.top.skins.view.fragments.SkinsSearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standins.GameStandIn;
import standins.StoreBillingStandIn;

/**
 * Grid child i is catalog position i in every test, because no cell is scrolled away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AppTest {

    @Test
    public void theSplashOpensTheMainScreenAndCloses() {
        SplashActivity splash = launchSplash();
        // Two seconds of looper time passes the splash's 1500 ms delay.
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theStartDialogStaysOnBackAndAPurchaseClosesIt() {
        StoreBillingStandIn store = bindStore();
        MainActivity main = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back leaves the dialog showing; only the purchase result closes it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        buy(main, store);
        // The purchase flow must be started for a result with code 1001.
        assertEquals(1001, shadowOf(main).getLastIntentSenderRequest().requestCode);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withTheSubscriptionNoDialogShows() {
        // Recorded before the activity starts, and then no dialog shows at all.
        bindStore().recordPurchase("com.kawaiiskins");
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void otherProductsAndFailedAnswersAreNoSubscription() {
        // checkPurchase reads neither the activity nor the view, so nulls are enough.
        MainPresenter presenter = new MainSkinPresenterImp(null, null);
        Bundle purchases = new Bundle();
        // First no item list, then the wrong product, then the right product with a non-zero
        // response code; all three are false.
        assertFalse(presenter.checkPurchase(purchases));

        purchases.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(asList("com.other")));
        assertFalse(presenter.checkPurchase(purchases));

        purchases.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(asList("com.kawaiiskins")));
        purchases.putInt("RESPONSE_CODE", 6);
        assertFalse(presenter.checkPurchase(purchases));
    }

    @Test
    public void tabsSwapTheContentAndTheIcons() {
        MainActivity main = startPurchased();
        // The font is checked by the asset path it was created from.
        assertEquals("font/disposable.ttf", shadowOf(((TextView) main.findViewById(R.id.textViewFavorites))
                .getTypeface()).getFontDescription().getFamilyName());

        click(main, R.id.linearLayoutFavorites);
        assertTrue(shown(main) instanceof FavoritesFragment);
        // Each tab swaps both button drawables to mark which tab is selected.
        assertEquals(R.drawable.skins_skin, icon(main, R.id.imageButtonSkins));
        assertEquals(R.drawable.favorite_skin, icon(main, R.id.imageButtonFavorites));

        click(main, R.id.linearLayoutSkins);
        assertTrue(shown(main) instanceof SkinsSearchFragment);
        assertEquals(R.drawable.skins_select, icon(main, R.id.imageButtonSkins));
        assertEquals(R.drawable.favorites_skin, icon(main, R.id.imageButtonFavorites));
    }

    @Test
    public void backLeavesADetailByArrowAndKeyThenClosesTheApp() {
        MainActivity main = startPurchased();
        open(main, 0);
        click(main, R.id.frameLayoutBack);
        assertTrue(shown(main) instanceof SkinsSearchFragment);

        open(main, 0);
        View detail = shown(main).getView();
        // Down and up both go to the detail view, since only the up navigates back.
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(shown(main) instanceof SkinsSearchFragment);

        // With no fragment left on the back stack, back finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theGridShowsEverySkinWithItsImage() throws Exception {
        MainActivity main = startPurchased();
        // The grid keeps catalog order.
        assertEquals(asList("Kawaii Cat", "Kawaii Bunny", "Pink Princess", "Ninja Girl", "Panda Hoodie"), names(main));

        ImageView image = (ImageView) grid(main).getChildAt(0).findViewById(R.id.imageViewSkin);
        // The image decodes on a pool thread, so real time must pass before idle() can run the
        // posted setImageBitmap; 99 tries of 20 ms wait up to about two seconds.
        for (int i = 0; i < 99 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(image.getDrawable());
    }

    @Test
    public void searchFiltersByNameFromTheButtonAndTheKeyboard() {
        MainActivity main = startPurchased();
        EditText field = (EditText) main.findViewById(R.id.editTextSearch);
        InputMethodManager keyboard = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field is focused and the keyboard shown first, so the test can see search hide it.
        shadowOf(main).setCurrentFocus(field);
        keyboard.showSoftInput(field, 0);

        field.setText("kawaii");
        click(main, R.id.imageViewSearch);
        // The match ignores case and finds the text anywhere in the name.
        assertEquals(asList("Kawaii Cat", "Kawaii Bunny"), names(main));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        field.setText("NINJA");
        // The keyboard's search action runs the same filter as the button.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(asList("Ninja Girl"), names(main));
    }

    @Test
    public void aTapOpensTheSkinWhoseFavouriteToggleIsKeptAndListed() {
        MainActivity main = startPurchased();
        open(main, 1);
        assertEquals("Kawaii Bunny", text(main, R.id.textViewTitle));
        assertEquals("Kawaii Bunny", text(main, R.id.textViewItem));
        // Not yet a favourite, so the pressed icon is hidden.
        assertFalse(main.findViewById(R.id.imageViewFavoritePressed).isShown());
        click(main, R.id.frameLayoutFavorite);
        assertTrue(main.findViewById(R.id.imageViewFavoritePressed).isShown());

        click(main, R.id.frameLayoutBack);
        // Reopening reads the stored state, which shows the toggle was kept.
        open(main, 1);
        assertTrue(main.findViewById(R.id.imageViewFavoritePressed).isShown());
        click(main, R.id.linearLayoutFavorites);
        assertEquals(asList("Kawaii Bunny"), names(main));
    }

    @Test
    public void theStartAndADownloadAskThePermissionARefusalIsToldAndAGrantSaves() throws Exception {
        MainActivity main = startPurchased();
        open(main, 1);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // The storage request made at start is still open; refusing it shows the permission toast.
        answerPermission(main, PERMISSION_DENIED);
        assertEquals(main.getString(R.string.permission_needed), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        // Download without the permission asks again; a refusal toasts and writes no file.
        click(main, R.id.frameLayoutDownload);
        answerPermission(main, PERMISSION_DENIED);
        assertEquals(main.getString(R.string.permission_needed), ShadowToast.getTextOfLatestToast());
        assertFalse(bunnyFile().exists());

        click(main, R.id.frameLayoutDownload);
        // Marked granted on the application too, before the grant answer arrives.
        grantStorage();
        answerPermission(main, PERMISSION_GRANTED);
        assertSaved();
        // The toast's placeholder holds the saved file's path.
        assertEquals(main.getString(R.string.skin_saved, bunnyFile().getPath()), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installSavesTheSkinAndOpensTheGameOrSaysItIsMissing() throws Exception {
        // Granted before start, so neither the start nor install asks, and install saves at once.
        grantStorage();
        MainActivity main = startPurchased();
        open(main, 1);
        click(main, R.id.frameLayoutInstall);
        assertSaved();
        // The file is saved even though the game is missing.
        assertEquals(main.getString(R.string.game_not_installed), ShadowToast.getTextOfLatestToast());

        GameStandIn.install(main);
        click(main, R.id.frameLayoutInstall);
        // After GameStandIn.install has run, install starts an activity in GameStandIn.PACKAGE.
        assertEquals(GameStandIn.PACKAGE, shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void keptFavouritesAreListedOpenedAndRemoved() {
        // Stored through the repository before the activity starts, so the tab reads them from
        // preferences: catalog positions 0 and 3 are Kawaii Cat and Ninja Girl.
        SkinsRepository repository = new SkinsRepository(RuntimeEnvironment.getApplication());
        List<SkinModel> skins = repository.getSkins();
        repository.setFavorite(skins.get(0), true);
        repository.setFavorite(skins.get(3), true);
        MainActivity main = startPurchased();

        click(main, R.id.linearLayoutFavorites);
        assertEquals(asList("Kawaii Cat", "Ninja Girl"), names(main));
        // Removes the first favourite; Ninja Girl moves to position 0.
        grid(main).getChildAt(0).performLongClick();
        assertEquals(asList("Ninja Girl"), names(main));

        open(main, 0);
        assertEquals("Ninja Girl", text(main, R.id.textViewTitle));
        // Leaving and returning rebuilds the tab from the stored ids, which shows the removal was
        // kept.
        click(main, R.id.linearLayoutSkins);
        click(main, R.id.linearLayoutFavorites);
        assertEquals(asList("Ninja Girl"), names(main));
    }

    @Test
    public void helpShowsItsTextAndImagesAndTheArrowsPageIt() {
        MainActivity main = startPurchased();
        click(main, R.id.linearLayoutHowUse);
        assertTrue(shown(main) instanceof HelpFragment);
        assertEquals(main.getString(R.string.how_to_use), text(main, R.id.textViewTitle));
        assertEquals(main.getString(R.string.help_text), text(main, R.id.textViewHelp));
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPagerHelp);
        // One page per help image.
        assertEquals(3, pager.getAdapter().getCount());
        // The left arrow is dimmed on the first page and the right arrow on the last.
        assertArrows(main, 0.5f, 1f);

        click(main, R.id.imageViewRight);
        assertEquals(1, pager.getCurrentItem());
        click(main, R.id.imageViewRight);
        assertEquals(2, pager.getCurrentItem());
        assertArrows(main, 1f, 0.5f);
        click(main, R.id.imageViewLeft);
        assertEquals(1, pager.getCurrentItem());

        click(main, R.id.frameLayoutBack);
        assertTrue(shown(main) instanceof SkinsSearchFragment);
    }

    @Test
    public void theActionButtonSharesTheStoreLinkFromAGridAndADetail() {
        MainActivity main = startPurchased();
        // Share from the grid and from a detail must send the same text.
        click(main, R.id.frameLayoutAction);
        assertShared(main);

        open(main, 0);
        click(main, R.id.frameLayoutAction);
        assertShared(main);
    }

    static StoreBillingStandIn bindStore() {
        return StoreBillingStandIn.bind((Application) RuntimeEnvironment.getApplication());
    }

    static SplashActivity launchSplash() {
        // Launched with the launcher intent, as from the home screen, and taken through its start
        // lifecycle by setup().
        return Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    private static MainActivity start() {
        SplashActivity splash = launchSplash();
        idle();
        // The main activity gets the very intent the splash started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        idle();
        return main;
    }

    private static void buy(MainActivity main, StoreBillingStandIn store) {
        ((View) ShadowDialog.getLatestDialog().findViewById(R.id.imageViewBackground).getParent()).performClick();
        main.onActivityResult(shadowOf(main).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK,
                store.recordPurchase("com.kawaiiskins"));
    }

    private static MainActivity startPurchased() {
        StoreBillingStandIn store = bindStore();
        MainActivity main = start();
        buy(main, store);
        return main;
    }

    static void idle() {
        // Runs every task due within two seconds of looper time, which covers the splash delay and
        // posted view updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int icon(MainActivity main, int id) {
        // Which drawable resource the button's image was created from.
        return shadowOf(((ImageButton) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    // Answers the oldest open permission request, as the system's permission screen does
    private static void answerPermission(Activity activity, int result) {
        ShadowActivity.IntentForResult request;
        do {
            // Started activities are taken oldest first, and any that is not a permission request
            // is skipped.
            request = shadowOf(activity).getNextStartedActivityForResult();
        } while (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(request.intent.getAction()));

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
        idle();
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // The tall screen shows all of its cells
    private static RecyclerView grid(Activity activity) {
        idle();
        return (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    private static List<String> names(Activity activity) {
        RecyclerView grid = grid(activity);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Names come from each cell's text view, in child order.
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.textViewSkin)).getText().toString());
        }
        return names;
    }

    private static void open(MainActivity main, int position) {
        grid(main).getChildAt(position).performClick();
        idle();
    }

    private static File bunnyFile() {
        // Where saveSkin writes Kawaii Bunny: its name plus .png in public Pictures.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Kawaii Bunny.png");
    }

    private static void assertSaved() throws Exception {
        // The saved file must equal the bundled bunny asset byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/skins/bunny.png")),
                Files.readAllBytes(bunnyFile().toPath()));
    }

    private static void assertArrows(MainActivity main, float left, float right) {
        // Alphas must match exactly; 0.5 marks a dimmed arrow.
        assertEquals(left, main.findViewById(R.id.imageViewLeft).getAlpha(), 0f);
        assertEquals(right, main.findViewById(R.id.imageViewRight).getAlpha(), 0f);
    }

    private static void assertShared(MainActivity main) {
        // The started activity is the chooser, with the share intent carried inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.kawaii.skins.mc.download.install.mcpe",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    // The app's start (README)
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Start {

        @Test
        public void start() throws Exception {
            // Bound as in the other tests, but nothing is bought, so the start dialog appears.
            bindStore();
            SplashActivity splash = launchSplash();
            write("splash", splash.getWindow().getDecorView(), null);

            idle();
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    shadowOf(splash).getNextStartedActivity()).setup().get();
            // Real time for the grid images, which load on a pool thread, before idle() runs their
            // posted updates.
            Thread.sleep(1000);
            idle();
            write("main", main.getWindow().getDecorView(), ShadowDialog.getLatestDialog().getWindow().getDecorView());
        }

        // The window, with the dialog's window over it
        private static void write(String name, View screen, View dialog) throws Exception {
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            if (dialog != null) {
                // Alpha 128 of 255 dims the screen by about half behind the dialog.
                canvas.drawColor(Color.argb(128, 0, 0, 0));
                // Centers the dialog: a 1080 pixel wide screen and a 900 pixel wide dialog give a
                // 90 pixel offset.
                canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
                dialog.draw(canvas);
            }

            // Written under target with an absolute path, which is printed so the image can be
            // found.
            File file = new File("target", name + ".png").getAbsoluteFile();
            try (FileOutputStream output = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            }
            System.out.println("Screen: " + file);
        }
    }
}
