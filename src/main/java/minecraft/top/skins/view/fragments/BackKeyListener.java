/*
 * Handles the back key on a fragment's view by navigating back from that fragment.
 */
package minecraft.top.skins.view.fragments;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {

    private final BaseFragment fragment;

    BackKeyListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }

        // Both key events are consumed but only the up acts, so one press navigates once; other
        // keys pass on.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            BaseFragment.navigateBack(this.fragment);
        }

        return true;
    }
}
