/*
 * What the detail presenter drives: font, title, image, favourite state with or without animation,
 * and permission requests.
 */
package minecraft.top.skins.view.contracts;

import android.graphics.Typeface;

public interface SkinItemView {

    void applyTypeface(Typeface typeface);

    void setTitle(String title);

    void setFavoritePressed(boolean isFavorite, boolean withAnimation);

    void loadImage(String link);

    // The fragment's own request: its onRequestPermissionsResult gets the answer
    void requestPermissions(String[] permissions, int requestCode);
}
