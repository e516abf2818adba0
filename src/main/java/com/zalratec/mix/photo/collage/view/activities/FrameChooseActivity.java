/*
 * Shows the built-in photo frames in a RecyclerView, along with a banner ad and a toolbar.
 * initData fills the frame list and only then hands it to the adapter, whose taps come back to
 * onFrameClick. A tap opens OneFrameActivity for type 1 and TwoFrameActivity for any other type,
 * passing the whole list and the tapped position as extras. The up arrow closes the screen. The
 * more menu item opens MoreFrameActivity only when a network is available.
 */
package com.zalratec.mix.photo.collage.view.activities;

import android.content.Intent;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.model.PhotoFrame;
import com.zalratec.mix.photo.collage.view.adapter.PhotoFrameAdapter;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdManager;
import app.ads.ImageSizeUtil;

public class FrameChooseActivity extends BaseActivity implements PhotoFrameAdapter.PhotoFrameClickListener {
    //nội dung view
    @BindView(R.id.adView)
    public AdView adView;

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.rv_frame)
    public RecyclerView rvFrame;

    // ds khung
    public List<PhotoFrame> frames;

    /**
     * Order matters here: the adapter is built with whatever frames holds at that moment, so
     * calling setupRecycler before loadFrames would hand it a null list.
     */
    @Override
    public void initData() {
        //animation zoomin_zoomout
        AnimationUtils.loadAnimation(this, R.anim.zoomin_zoomout_moreapps).setDuration(400);

        //load ds khung
        loadFrames();

        // tao listframe
        setupRecycler();

    }
    // tai rv_frame
    public final void setupRecycler() {
        // The activity itself is the PhotoFrameClickListener, so once it is set, taps reach
        // onFrameClick with the adapter position and that frame's type.
        PhotoFrameAdapter adapter = new PhotoFrameAdapter(this, frames);
        rvFrame.setAdapter(adapter);
        adapter.setListener(this);
    }

    //khoi tao toolbar
    @Override
    public void initViews() {
        //load ads
        AdManager.getInstance().loadBanner(this, adView);

        setupToolbar();

    }
    //thiet lap toolbar
    public final void setupToolbar() {

        // getSupportActionBar returns the action bar only after the toolbar has been installed
        // here, so the call below depends on this line running first.
        setSupportActionBar(mToolbar);
        //hien thi icon back
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    //khi click vao khung
    @Override
    public void onFrameClick(int position, int type) {
        // Every type other than 1 goes to TwoFrameActivity, not only type 2. For example, frame_42
        // sits at position 49 with type 2, so TwoFrameActivity starts with n_position 49. The
        // ArrayList cast below holds because loadFrames assigns an ArrayList. The receiver gets
        // the full list, so it can use the position to index into that list.
        Intent intent;
        //khung 1
        if (type == 1) {
            intent = new Intent(this, OneFrameActivity.class);
        } else     //khung 2
        {
            intent = new Intent(this, TwoFrameActivity.class);
        }
        //truyen ds khung
        intent.putParcelableArrayListExtra("n_frame", (ArrayList<? extends Parcelable>) frames);
        //truyen vi tri khung duoc chon
        intent.putExtra("n_position", position);
        startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        // The binding requires toolbar, rv_frame and adView, so this layout must contain all three
        // ids.
        return R.layout.activity_frame_choose;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_frame, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_more) {
            // Without a network, only a long toast is shown and the screen stays open.
            if (ImageSizeUtil.isNetworkAvailable(this)) {
                Intent intent = new Intent(this, MoreFrameActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(this, "Please check your Internet connection to download frames!!!", Toast.LENGTH_LONG).show();
            }
        }
        // Every branch falls through to the superclass, so the value returned is whatever the
        // superclass returns.
        return super.onOptionsItemSelected(item);
    }

    //load 56 khung
    public final void loadFrames() {
        // A new list is built on each call. Insertion order becomes the adapter position: frame_1
        // to frame_40 fill positions 0-39, frame_50 to frame_57 fill 40-47, and frame_41 lands at
        // 48, just ahead of frame_42.
        frames = new ArrayList<>();

        // Each PhotoFrame pairs a drawable id with the type that onFrameClick branches on. Type 1
        // covers positions 0-48.
        frames.add(new PhotoFrame(R.drawable.frame_1, 1));
        frames.add(new PhotoFrame(R.drawable.frame_2, 1));
        frames.add(new PhotoFrame(R.drawable.frame_3, 1));
        frames.add(new PhotoFrame(R.drawable.frame_4, 1));
        frames.add(new PhotoFrame(R.drawable.frame_5, 1));
        frames.add(new PhotoFrame(R.drawable.frame_6, 1));
        frames.add(new PhotoFrame(R.drawable.frame_7, 1));
        frames.add(new PhotoFrame(R.drawable.frame_8, 1));
        frames.add(new PhotoFrame(R.drawable.frame_9, 1));
        frames.add(new PhotoFrame(R.drawable.frame_10, 1));
        frames.add(new PhotoFrame(R.drawable.frame_11, 1));
        frames.add(new PhotoFrame(R.drawable.frame_12, 1));
        frames.add(new PhotoFrame(R.drawable.frame_13, 1));
        frames.add(new PhotoFrame(R.drawable.frame_14, 1));
        frames.add(new PhotoFrame(R.drawable.frame_15, 1));
        frames.add(new PhotoFrame(R.drawable.frame_16, 1));
        frames.add(new PhotoFrame(R.drawable.frame_17, 1));
        frames.add(new PhotoFrame(R.drawable.frame_18, 1));
        frames.add(new PhotoFrame(R.drawable.frame_19, 1));
        frames.add(new PhotoFrame(R.drawable.frame_20, 1));
        frames.add(new PhotoFrame(R.drawable.frame_21, 1));
        frames.add(new PhotoFrame(R.drawable.frame_22, 1));
        frames.add(new PhotoFrame(R.drawable.frame_23, 1));
        frames.add(new PhotoFrame(R.drawable.frame_24, 1));
        frames.add(new PhotoFrame(R.drawable.frame_25, 1));
        frames.add(new PhotoFrame(R.drawable.frame_26, 1));
        frames.add(new PhotoFrame(R.drawable.frame_27, 1));
        frames.add(new PhotoFrame(R.drawable.frame_28, 1));
        frames.add(new PhotoFrame(R.drawable.frame_29, 1));
        frames.add(new PhotoFrame(R.drawable.frame_30, 1));
        frames.add(new PhotoFrame(R.drawable.frame_31, 1));
        frames.add(new PhotoFrame(R.drawable.frame_32, 1));
        frames.add(new PhotoFrame(R.drawable.frame_33, 1));
        frames.add(new PhotoFrame(R.drawable.frame_34, 1));
        frames.add(new PhotoFrame(R.drawable.frame_35, 1));
        frames.add(new PhotoFrame(R.drawable.frame_36, 1));
        frames.add(new PhotoFrame(R.drawable.frame_37, 1));
        frames.add(new PhotoFrame(R.drawable.frame_38, 1));
        frames.add(new PhotoFrame(R.drawable.frame_39, 1));
        frames.add(new PhotoFrame(R.drawable.frame_40, 1));
        frames.add(new PhotoFrame(R.drawable.frame_50, 1));
        frames.add(new PhotoFrame(R.drawable.frame_51, 1));
        frames.add(new PhotoFrame(R.drawable.frame_52, 1));
        frames.add(new PhotoFrame(R.drawable.frame_53, 1));
        frames.add(new PhotoFrame(R.drawable.frame_54, 1));
        frames.add(new PhotoFrame(R.drawable.frame_55, 1));
        frames.add(new PhotoFrame(R.drawable.frame_56, 1));
        frames.add(new PhotoFrame(R.drawable.frame_57, 1));
        frames.add(new PhotoFrame(R.drawable.frame_41, 1));
        // From here on type is 2, which onFrameClick routes to TwoFrameActivity.
        frames.add(new PhotoFrame(R.drawable.frame_42, 2));
        frames.add(new PhotoFrame(R.drawable.frame_43, 2));
        frames.add(new PhotoFrame(R.drawable.frame_44, 2));
        frames.add(new PhotoFrame(R.drawable.frame_45, 2));
        frames.add(new PhotoFrame(R.drawable.frame_46, 2));
        frames.add(new PhotoFrame(R.drawable.frame_47, 2));
        frames.add(new PhotoFrame(R.drawable.frame_48, 2));
    }
}
