/*
 * A ViewPager adapter that builds each font sample view on demand and removes it when the pager
 * drops the page; the view itself is the page key. The posted index is the page position, so it
 * indexes TemplateLayouts.fontFiles, and subscribers take an Integer event to pick the font.
 */
package app.editor.core.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.ads.TemplateLayouts;

import org.greenrobot.eventbus.EventBus;

/**
 * One page per font in TemplateLayouts.fontFiles: a sample of the font's name drawn in that font,
 * loaded from assets/fonts/. A tap on a page posts the font's index (an Integer) on the default
 * EventBus.
 */
public class FontPagerAdapter extends PagerAdapter {

    private final Context context;

    public FontPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return TemplateLayouts.fontFiles.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        String file = TemplateLayouts.fontFiles[position];
        TextView sample = new TextView(context);
        // The file name is shown without its extension, so "DejaVuSansMono-Bold.ttf" shows as
        // "DejaVuSansMono-Bold". A name with no dot would make lastIndexOf return -1 and substring
        // throw.
        sample.setText(file.substring(0, file.lastIndexOf('.')));
        // The typeface is loaded from the asset again each time a page is created.
        sample.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + file));
        sample.setTextSize(24);
        sample.setTextColor(Color.WHITE);
        sample.setGravity(Gravity.CENTER);
        sample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is final, so each listener keeps its own page's index; it is boxed to
                // an Integer when posted.
                EventBus.getDefault().post(position);
            }
        });
        container.addView(sample);
        return sample;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself, so the page object and its view are the same
        // instance.
        return view == object;
    }
}
