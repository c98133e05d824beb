/*
 * Grid adapter that shows SkinModel entries in item_skin cells. Each cell gets the image through
 * ImageLoader and the name in a font that the constructor loads once. Every bind attaches click
 * and long-click listeners that carry the adapter and holder, and through them the SkinsView
 * callback. removeItem drops one entry and animates only that row.
 */
package minecraft.top.skins.view.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kawaii.skins.mc.download.install.mcpe.R;

import java.util.ArrayList;

import libs.images.loader.ImageLoader;
import minecraft.top.skins.data.models.SkinModel;
import minecraft.top.skins.view.holder.SkinViewHolder;

public final class SkinAdapter extends RecyclerView.Adapter {

    /**
     * Holds SkinModel elements; the same list object the caller passed in, so removeItem also
     * changes the caller's list.
     */
    ArrayList skins;
    private Context context;
    private Typeface typeface;
    SkinsView callback;

    public SkinAdapter(ArrayList skins, Context context, SkinsView callback) {
        this.skins = skins;
        this.context = context;
        this.callback = callback;

        // The font is loaded once per adapter instead of once per bind; a missing asset makes
        // Typeface.createFromAsset throw.
        typeface = Typeface.createFromAsset(this.context.getAssets(), "font/disposable.ttf");
    }

    public void removeItem(int position) {
        skins.remove(position);
        // notifyItemRemoved animates just this row instead of redrawing the whole grid.
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return skins.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast always holds because onCreateViewHolder only creates SkinViewHolder.
        SkinViewHolder skinHolder = (SkinViewHolder) holder;

        SkinModel skin = (SkinModel) this.skins.get(position);

        ImageLoader.withContext(this.context).load(skin.getImageUrl()).into(skinHolder.skinImage);
        skinHolder.skinName.setText(skin.getName());
        skinHolder.skinName.setTypeface(this.typeface);

        // The position is kept on the view so the listeners can look up the clicked skin
        skinHolder.frameLayout.setTag(position);

        // New listeners replace any left on a recycled holder, so each one refers to the current
        // binding.
        skinHolder.frameLayout.setOnClickListener(new SkinClickListener(this, skinHolder));
        skinHolder.frameLayout.setOnLongClickListener(new SkinLongClickListener(this, skinHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_skin, parent, false);
        return new SkinViewHolder(view);
    }
}
