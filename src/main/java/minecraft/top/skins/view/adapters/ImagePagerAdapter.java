/*
 * Pager adapter for the help screen: each page inflates item_pager and loads one image path from
 * the list into it. Pages are matched to their views by identity and removed from the container
 * when the pager destroys them.
 */
package minecraft.top.skins.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kawaii.skins.mc.download.install.mcpe.R;

import java.util.ArrayList;

import libs.images.loader.ImageLoader;

public final class ImagePagerAdapter extends PagerAdapter {

    private ArrayList images;

    private LayoutInflater inflater;

    private Context context;

    public ImagePagerAdapter(ArrayList images, Context context) {
        this.images = images;
        this.context = context;
        // The Context must be an Activity, or this cast throws ClassCastException.
        this.inflater = ((Activity) this.context).getLayoutInflater();
    }

    @Override
    public int getCount() {
        return this.images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = this.inflater.inflate(R.layout.item_pager, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageViewPager);

        // The list elements must be Strings; the ImageLoader then loads the image asynchronously
        // into the page.
        ImageLoader.withContext(this.context).load((String) this.images.get(position)).into(imageView);
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of item_pager to be a LinearLayout.
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so comparing references is enough.
        return view == object;
    }
}
