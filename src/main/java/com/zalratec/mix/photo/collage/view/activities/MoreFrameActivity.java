/*
 * Shows a three-column grid of frames fetched from a remote API and loads more as the user
 * scrolls. initData builds the grid and adapter and sends the first request with offset 0. It then
 * attaches a scroll listener that calls loadPage, using the current list size as the next offset.
 * Tapping a frame with numberFrame 1 or 2 opens OneFrameOnlineActivity or TwoFrameOnlineActivity,
 * passing the tapped frame's image url and the whole frames list; other counts open nothing.
 */
package com.zalratec.mix.photo.collage.view.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.model.MoreFrame;
import com.zalratec.mix.photo.collage.view.adapter.MoreFrameAdapter;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdManager;
import app.listener.EndlessScrollListener;
import app.listener.LoadMoreListener;
import app.model.MoreFramesResponse;
import app.network.FrameApi;
import app.network.RetrofitProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreFrameActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.rv_more)
    public RecyclerView rvFrame;
    @BindView(R.id.pbLoading)
    public ProgressBar mLoading;
    @BindView(R.id.txt_nodata)
    public TextView txtNoData;
    @BindView(R.id.adView)
    public AdView adView;

    public FrameApi frameApi;
    public MoreFrameAdapter adapter;
    public GridLayoutManager layoutManager;
    public EndlessScrollListener scrollListener;
    /**
     * Created in initData as an ArrayList, which the casts in the click handlers rely on; the
     * first page replaces its contents, and its size is the offset for each later page.
     */
    public List<MoreFrame> frames;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_more_frame;
    }

    @Override
    public void initData() {
        // Must exist before setupRecycler runs, because that method hands this list to the adapter
        // and the first response clears and refills it.
        frames = new ArrayList<>();
        // setupRecycler has to run first: setupScroll builds its listener from the layoutManager
        // created there and would get null otherwise.
        setupRecycler();
        setupScroll();
    }

    @Override
    public void initViews() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AdManager.getInstance().loadBanner(this, adView);
    }

    public final void setupRecycler() {
        frameApi = RetrofitProvider.createService(FrameApi.class);
        layoutManager = new GridLayoutManager(this, 3);
        // Non-item rows (e.g. the loading footer) span the full width
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 0 is a frame cell that takes one of the three columns; any other type
                // takes all 3. adapter is read only when the grid lays out and asks for span
                // sizes, which comes after it is assigned below.
                return (adapter.getItemViewType(position) != 0) ? 3 : 1;
            }
        });
        rvFrame.setLayoutManager(layoutManager);
        adapter = new MoreFrameAdapter(this, frames);
        rvFrame.setAdapter(adapter);
        // The first page is requested only after the adapter is attached, so the response has an
        // adapter to refresh.
        fetchFrames();
    }

    public final void fetchFrames() {
        frameApi.fetchFrames(0).enqueue(new Callback<MoreFramesResponse>() {
            @Override
            public void onResponse(Call<MoreFramesResponse> call, Response<MoreFramesResponse> response) {
                // The spinner is hidden on every outcome, here and in onFailure. The no-data label
                // is hidden on success and shown for an error status or a failed call.
                mLoading.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    txtNoData.setVisibility(View.GONE);
                    MoreFramesResponse framesResponse = response.body();
                    if (framesResponse != null) {
                        // The first page replaces whatever the list held, then the whole grid is
                        // redrawn.
                        frames.clear();
                        frames.addAll(framesResponse.getFrames());
                        adapter.notifyDataSetChanged();
                        // The tap listener is set only when a body arrives; a successful response
                        // with a null body leaves the list empty and sets no listener.
                        adapter.setListener(new MoreFrameAdapter.OnMoreFrameClickListener() {
                            @Override
                            public void onMoreFrameClick(int position, MoreFrame data) {
                                // Routing by frame count: 1 and 2 open their screens with the
                                // tapped frame's image url under url_frame and the full list under
                                // list_frame; any other count does nothing.
                                if (data.numberFrame == 1) {
                                    Intent intent = new Intent(MoreFrameActivity.this, OneFrameOnlineActivity.class);
                                    intent.putExtra("url_frame", data.imgUrl);
                                    // The cast holds because frames was created as an ArrayList in
                                    // initData.
                                    intent.putParcelableArrayListExtra("list_frame", (ArrayList<? extends Parcelable>) frames);
                                    startActivity(intent);
                                } else if (data.numberFrame == 2) {
                                    Intent intent = new Intent(MoreFrameActivity.this, TwoFrameOnlineActivity.class);
                                    intent.putExtra("url_frame", data.imgUrl);
                                    intent.putParcelableArrayListExtra("list_frame", (ArrayList<? extends Parcelable>) frames);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                } else {
                    // An error status leaves the list as it is and only reveals the no-data label.
                    txtNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<MoreFramesResponse> call, Throwable t) {
                mLoading.setVisibility(View.GONE);
                txtNoData.setVisibility(View.VISIBLE);
            }
        });
    }

    public final void setupScroll() {
        // The listener is tied to the grid's layout manager. Each load-more callback asks for the
        // page that starts at the current list size; for example, 30 frames loaded gives offset
        // 30.
        scrollListener = new EndlessScrollListener(layoutManager);
        scrollListener.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPage(frames.size());
            }
        });
        rvFrame.addOnScrollListener(scrollListener);
    }

    public final void loadPage(final int offset) {
        // The footer goes in first. The request itself starts one second later through the
        // Handler, which posts to the looper of the thread that created it.
        adapter.showLoadingItem();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                frameApi.fetchFrames(offset).enqueue(new Callback<MoreFramesResponse>() {
                    @Override
                    public void onResponse(Call<MoreFramesResponse> call, Response<MoreFramesResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // The footer is removed on every HTTP response, successful or not,
                            // and after an onFailure too.
                            adapter.removeLoadingItem();
                            MoreFramesResponse framesResponse = response.body();
                            if (framesResponse != null) {
                                List<MoreFrame> moreFrames = framesResponse.getFrames();
                                if (moreFrames != null && moreFrames.size() > 0) {
                                    // New frames go through the adapter rather than straight into
                                    // frames, then the whole grid is redrawn.
                                    adapter.addFrames(moreFrames);
                                    adapter.notifyDataSetChanged();
                                    // resetLoading is reached only when the page had at least one
                                    // frame.
                                    scrollListener.resetLoading();

                                    // The listener is replaced after each non-empty page and
                                    // routes taps the same way as the one set for the first page.
                                    adapter.setListener(new MoreFrameAdapter.OnMoreFrameClickListener() {
                                        @Override
                                        public void onMoreFrameClick(int position, MoreFrame data) {
                                            if (data.numberFrame == 1) {
                                                Intent intent = new Intent(MoreFrameActivity.this, OneFrameOnlineActivity.class);
                                                intent.putExtra("url_frame", data.imgUrl);
                                                intent.putParcelableArrayListExtra("list_frame", (ArrayList<? extends Parcelable>) frames);
                                                startActivity(intent);
                                            } else if (data.numberFrame == 2) {
                                                Intent intent = new Intent(MoreFrameActivity.this, TwoFrameOnlineActivity.class);
                                                intent.putExtra("url_frame", data.imgUrl);
                                                intent.putParcelableArrayListExtra("list_frame", (ArrayList<? extends Parcelable>) frames);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                }
                            }
                        } else {
                            // On an error status or a null body only the footer is removed;
                            // resetLoading is not called on this path.
                            adapter.removeLoadingItem();
                        }
                    }

                    @Override
                    public void onFailure(Call<MoreFramesResponse> call, Throwable t) {
                        t.printStackTrace();
                        // The footer goes and loading is reset, so a later scroll asks for this
                        // page again.
                        adapter.removeLoadingItem();
                        scrollListener.resetLoading();
                    }
                });
            }
        }, 1000);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen; super still runs and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
