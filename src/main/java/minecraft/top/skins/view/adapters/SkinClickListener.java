/*
 * Reports a tap on a grid cell to the adapter's callback as CLICK, with the cell's position.
 */
package minecraft.top.skins.view.adapters;

import android.view.View;

import minecraft.top.skins.view.holder.SkinViewHolder;

final class SkinClickListener implements View.OnClickListener {

    private final SkinAdapter adapter;
    private final SkinViewHolder holder;

    SkinClickListener(SkinAdapter adapter, SkinViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time, so it stays right after earlier cells are removed.
        this.adapter.callback.onSkinChanged(SkinsView.CLICK, this.holder.getAdapterPosition());
    }
}
