/*
 * Dims an icon, or an icon and a second one, to half opacity while a finger is down, and restores
 * full opacity on release or cancel.
 */
package minecraft.top.skins.ui.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public final class PressEffectTouchListener implements View.OnTouchListener {

    private final ImageView icon;
    private final ImageView pressedIcon;

    public PressEffectTouchListener(ImageView icon) {
        this(icon, icon);
    }

    public PressEffectTouchListener(ImageView icon, ImageView pressedIcon) {
        this.icon = icon;
        this.pressedIcon = pressedIcon;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            float alpha = action == MotionEvent.ACTION_DOWN ? 0.5f : 1f;
            this.icon.setAlpha(alpha);
            this.pressedIcon.setAlpha(alpha);
        }

        // Returning false leaves the event unconsumed, so the view still gets its click.
        return false;
    }
}
