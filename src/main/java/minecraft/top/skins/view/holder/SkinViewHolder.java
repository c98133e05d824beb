/*
 * Caches the frame, image and name views of one skin grid cell, found once when the holder is
 * built, so binding code can set them without searching the cell's views again.
 */
package minecraft.top.skins.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kawaii.skins.mc.download.install.mcpe.R;

public final class SkinViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout frameLayout;
    public ImageView skinImage;
    public TextView skinName;

    public SkinViewHolder(View root) {
        super(root);
        this.frameLayout = (FrameLayout) root.findViewById(R.id.frameLayoutSkin);
        this.skinImage = (ImageView) root.findViewById(R.id.imageViewSkin);
        this.skinName = (TextView) root.findViewById(R.id.textViewSkin);
    }
}
