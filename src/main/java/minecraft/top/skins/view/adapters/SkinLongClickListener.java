/*
 * Reports a long press on a grid cell to the adapter's callback as LONG_CLICK, with its position
 * at that moment.
 */
package minecraft.top.skins.view.adapters;

import android.view.View;

import minecraft.top.skins.view.holder.SkinViewHolder;

final class SkinLongClickListener implements View.OnLongClickListener {

    private final SkinAdapter adapter;
    private final SkinViewHolder holder;

    SkinLongClickListener(SkinAdapter adapter, SkinViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        this.adapter.callback.onSkinChanged(SkinsView.LONG_CLICK, this.holder.getAdapterPosition());

        // True consumes the long press, so no ordinary click follows it.
        return true;
    }
}
