/*
 * What the main presenter drives: the selected tab and the font.
 */
package minecraft.top.skins.view.contracts;

import android.graphics.Typeface;

public interface MainView {

    void onTabSelected(int position);

    void applyTypeface(Typeface typeface);
}
