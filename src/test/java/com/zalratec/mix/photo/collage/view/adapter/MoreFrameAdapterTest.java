package com.zalratec.mix.photo.collage.view.adapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.model.MoreFrame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// MyApplication is not in this branch yet.
@RunWith(RobolectricTestRunner.class)
public class MoreFrameAdapterTest {

    private static MoreFrame frame(String name) {
        MoreFrame frame = new MoreFrame();
        frame.imgThumb = "http://127.0.0.1:1/" + name;
        return frame;
    }

    /** A page load: the loading row comes after the post, goes again, and the next page's frames are tappable. */
    @Test
    public void loadingRowThenNextPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        List<MoreFrame> frames = new ArrayList<>(Collections.singletonList(frame("a.png")));
        MoreFrameAdapter adapter = new MoreFrameAdapter(activity, frames);
        final MoreFrame[] tapped = new MoreFrame[1];
        adapter.setListener(new MoreFrameAdapter.OnMoreFrameClickListener() {
            @Override
            public void onMoreFrameClick(int position, MoreFrame frame) {
                tapped[0] = frame;
            }
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        list.setAdapter(adapter);
        activity.setContentView(list, new ViewGroup.LayoutParams(-1, -1));

        adapter.showLoadingItem();
        assertEquals(1, adapter.getItemCount());
        shadowOf(getMainLooper()).idle();
        assertEquals(2, adapter.getItemCount());
        assertTrue(list.findViewHolderForAdapterPosition(1) instanceof MoreFrameAdapter.LoadingHolder);

        adapter.removeLoadingItem();
        MoreFrame next = frame("b.png");
        adapter.addFrames(Collections.singletonList(next));
        shadowOf(getMainLooper()).idle();
        assertEquals(2, adapter.getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_frame).performClick();
        assertSame(next, tapped[0]);
    }
}
