/*
 * Shows one full-screen image per path in a ViewPager, loading each with Glide when its page is
 * built. Each page's object is the ImageView itself, and every page is reported as changed, so
 * notifyDataSetChanged rebuilds all of them.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.zalratec.mix.photo.collage.utils.GlideApp;

import java.util.List;

/**
 * One full-screen image per path. The list is the caller's own: after it changes,
 * notifyDataSetChanged rebuilds every page, so a removed path's page goes away.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * Kept by reference, so changes the caller makes show up after notifyDataSetChanged.
     */
    private List<String> paths;

    public ImagePagerAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The page fills the pager; FIT_CENTER keeps the whole image visible and in proportion.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Glide loads the image in the background and sets it on the view when ready.
        GlideApp.with(context).load(paths.get(position)).into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView returned by instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view and its key object are the same ImageView.
        return view == object;
    }

    // Every page counts as changed, so a page whose path was removed is dropped.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
