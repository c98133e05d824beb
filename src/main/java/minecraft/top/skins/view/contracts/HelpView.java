/*
 * What the help presenter drives: font, images, text, and arrow state per page.
 */
package minecraft.top.skins.view.contracts;

import android.graphics.Typeface;

import java.util.ArrayList;

public interface HelpView {

    void applyTypeface(Typeface typeface);

    void showImages(ArrayList images);

    void showHelpText(String text);

    void updateArrows(int position);
}
