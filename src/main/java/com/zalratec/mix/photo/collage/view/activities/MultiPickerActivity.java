/*
 * Lets the user pick photos from the device's albums and sends the chosen paths to the editor
 * screen that matches pickerType. The album list comes from a MediaStore query; tapping an album
 * swaps in a grid of its images, and albumDepth records which list is showing so back can step
 * out. Picks and removals arrive as EventBus events, a String path or an Integer position, only
 * while the activity is started, and each pick is checked against the limit for the type. Starting
 * saves the type, may show an ad at most once a minute, and then opens the next screen.
 */
package com.zalratec.mix.photo.collage.view.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.view.adapter.AlbumAdapter;
import com.zalratec.mix.photo.collage.view.adapter.AlbumDetailAdapter;
import com.zalratec.mix.photo.collage.view.adapter.SubListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import app.ads.AdManager;
import app.ads.PrefsUtil;
import app.model.Album;

import l.a.a.e;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultiPickerActivity extends BaseActivity implements AlbumAdapter.OnAlbumClickListener {
    @BindView(R.id.rv_list_picker)
    public RecyclerView mRvListPicker;
    @BindView(R.id.rv_album)
    public RecyclerView mRecyclerViewAlbum;
    @BindView(R.id.rv_album_detail)
    public RecyclerView mRecyclerViewAlbumDetail;
    @BindView(R.id.tv_album_name)
    public TextView mTvAlbumName;
    @BindView(R.id.tv_photo_selected)
    public TextView mTvPicker;
    @BindView(R.id.tv_max_selected)
    public TextView mTvMaxSelected;
    @BindView(R.id.native_banner)
    public RelativeLayout nativeBanner;

    /**
     * Paths in pick order; the same path can appear twice, since addPhoto checks only the count.
     * Created in initViews as an ArrayList, which the casts in openNextScreen rely on.
     */
    public List<String> selectedPaths;
    /**
     * Rebuilt on every accepted pick in addPhoto, so it stays null until the first one.
     */
    public SubListAdapter selectedAdapter;
    /**
     * 0 while the album list shows; raised when an album is opened and reset to 0 by handleBack,
     * which only tests it against 0.
     */
    public int albumDepth;

    /**
     * Assigned in initViews; initData and startWork read it, so initViews must run before
     * initData.
     */
    public SharedPreferences prefs;
    public int pickerType; // 111: Collage || 222: FreeStyle || 333: SpecialCollage || 444: Unique || 555: Text Collage

    @Override
    public int getLayoutResId() {
        return R.layout.multi_picker_image;
    }

    @OnClick(R.id.fl_back_album)
    public void backAlbum() {
        handleBack();
    }

    @Override
    public void onAlbumClick(Album data) {
        albumDepth++;
        // Any running slide-in animation on the album list is stopped before the list is hidden.
        mRecyclerViewAlbum.clearAnimation();
        mTvAlbumName.setText(data.getAlbumName());
        mRecyclerViewAlbum.setVisibility(View.GONE);
        mRecyclerViewAlbumDetail.setVisibility(View.VISIBLE);
        loadAlbumPhotos(data.getAlbumId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detailAlbumEvent(String path) {
        // Limit per type: 333 allows 7, 555 allows 4, every other type allows 9. Any String posted
        // on the default bus while this activity is registered is taken as a picked path.
        if (pickerType == 333 || pickerType == 555) {
            if (pickerType == 333) {
                addPhoto(path, 7);
            } else {
                addPhoto(path, 4);
            }
        } else {
            addPhoto(path, 9);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subListRemoveEvent(final Integer position) {
        // The count is set to size minus one before removeItem runs, on the assumption that one
        // item leaves the list; for example, 5 picked and one removed shows 4.
        mTvPicker.setText(String.valueOf(selectedPaths.size() - 1));
        selectedAdapter.removeItem(position);
        selectedAdapter.notifyDataSetChanged();

        // The limit label is restored for the current type, using the same three strings as the
        // warnings in addPhoto.
        if (pickerType == 333 || pickerType == 555) {
            if (pickerType == 333) {
                mTvMaxSelected.setText(getResources().getString(R.string.max_3D_image));
            } else {
                mTvMaxSelected.setText(getResources().getString(R.string.max_text_collage));
            }
        } else {
            mTvMaxSelected.setText(getResources().getString(R.string.max_image));
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /* ------------------------------ Handle Back Navigation ------------------------------ */
    public final void handleBack() {
        // At depth 0 the picker closes and returns to HomeActivity, clearing the screens above it
        // in the task; otherwise back returns from an album's photos to the album list.
        if (albumDepth == 0) {
            Intent intent = new Intent(MultiPickerActivity.this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            albumDepth = 0;
            mRecyclerViewAlbum.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_bottom_to_top));
            mTvAlbumName.setText(getResources().getString(R.string.album));
            mRecyclerViewAlbum.setVisibility(View.VISIBLE);
            mRecyclerViewAlbumDetail.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_start)
    public void startWork() {
        //Save last selected
        SharedPreferences.Editor editor = prefs.edit();
        // The type is saved before the empty check, so even a refused start remembers it for the
        // next launch that has no is_start extra.
        editor.putInt("key_type", pickerType);
        editor.apply();

        if (selectedPaths.size() > 0) {
            // 60000 ms is one minute since the last ad. A start 45 s after the last ad skips the
            // ad and opens the screen at once.
            if (System.currentTimeMillis() - PrefsUtil.getLastAdTime(this) >= 60000) {
                AdManager.getInstance().showFacebookAd(MultiPickerActivity.this, new AdManager.OnAdDismissedListener() {
                            @Override
                            public void onDismissed() {
                                // Both ad outcomes open the next screen and record the current
                                // time as the last ad time, which starts a new one-minute wait.
                                openNextScreen();
                                PrefsUtil.setLastAdTime(MultiPickerActivity.this, System.currentTimeMillis());
                            }
                        }, new AdManager.OnAdFinishedListener() {
                            @Override
                            public void onFinished() {
                                openNextScreen();
                                PrefsUtil.setLastAdTime(MultiPickerActivity.this, System.currentTimeMillis());
                            }
                        });

            } else {
                openNextScreen();
            }
        } else {
            e.b(this, getResources().getString(R.string.min_photo), Toast.LENGTH_SHORT).show();
        }
    }

    public final void openNextScreen() {
        // Unknown types, including 0 when no type was ever saved, open nothing.
        switch (pickerType){
            case 111:
                Intent intent = new Intent(MultiPickerActivity.this, CollageActivity.class);
                // The cast holds because initViews creates selectedPaths as an ArrayList.
                intent.putStringArrayListExtra("key_list_path", (ArrayList<String>) selectedPaths);
                startActivity(intent);
                break;
            case 222:
                Intent intentFreeStyle = new Intent(MultiPickerActivity.this, FreeStyleActivity.class);
                intentFreeStyle.putStringArrayListExtra("key_list_path", (ArrayList<String>) selectedPaths);
                startActivity(intentFreeStyle);
                break;
            case 333:
                Intent intentSpecial = new Intent(MultiPickerActivity.this, SpecialCollageActivity.class);
                intentSpecial.putStringArrayListExtra("key_list_path", (ArrayList<String>) selectedPaths);
                startActivity(intentSpecial);
                break;
            case 444:
                Intent intentUnique = new Intent(MultiPickerActivity.this, UniqueActivity.class);
                intentUnique.putStringArrayListExtra("key_list_path", (ArrayList<String>) selectedPaths);
                startActivity(intentUnique);
                break;
            case 555:
                // Type 555 reuses CollageActivity and needs exactly 4 photos, which is also its
                // pick limit, so a start with fewer than 4 is refused here.
                if (selectedPaths.size() == 4) {
                    Intent intentText = new Intent(MultiPickerActivity.this, CollageActivity.class);
                    intentText.putStringArrayListExtra("key_list_path", (ArrayList<String>) selectedPaths);
                    startActivity(intentText);
                } else {
                    e.b(MultiPickerActivity.this, getResources().getString(R.string.min_text_photo), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, so pick and remove events are received
        // only while the screen is started, and each register is paired with one unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so a 0 or absent is_start falls back to
            // the last saved type; for example, no extra and a saved 333 gives 333.
            pickerType = bundle.getInt("is_start");
            if (pickerType == 0) {
                pickerType = prefs.getInt("key_type", 0);
            }
        } else {
            pickerType = prefs.getInt("key_type", 0);
        }

        if (pickerType == 333 || pickerType == 555) {
            if (pickerType == 333) {
                mTvMaxSelected.setText(getResources().getString(R.string.max_3D_image));
            } else {
                mTvMaxSelected.setText(getResources().getString(R.string.max_text_collage));
            }
        } else {
            mTvMaxSelected.setText(getResources().getString(R.string.max_image));
        }

        loadAlbums();
    }

    @Override
    public void initViews() {
        mTvAlbumName.setText(getResources().getString(R.string.album));
        selectedPaths = new ArrayList<>();
        prefs = getSharedPreferences("COLLAGE_SHARED", Context.MODE_PRIVATE);
    }

    /* ------------------------------ Handle Album ------------------------------ */

    public final void loadAlbums() {
        Cursor cursor;
        int column_index_data, column_index_folder_name, column_index_album_id;
        String[] projection = null;

        List<Album> listAllAlbum = new ArrayList<>();
        // DATA supplies the file path used as the album's image, and BUCKET_ID identifies the
        // album.
        projection = new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID};
        mRecyclerViewAlbum.setHasFixedSize(true);
        mRecyclerViewAlbum.setLayoutManager(new LinearLayoutManager(this));
        // Rows come newest first, so the first row seen for each bucket, which is the one kept
        // below, supplies that album's image.
        cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
                null, "datetaken DESC ");
        HashSet<String> albumSet = new HashSet<>();
        if (cursor != null) {
            for (int i = 0; i < cursor.getCount(); i++) {
                Album objAlbumDetail = new Album();
                cursor.moveToPosition(i);
                column_index_data = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                column_index_folder_name = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                column_index_album_id = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                String album = cursor.getString(column_index_folder_name);
                objAlbumDetail.setAlbumName(album);
                objAlbumDetail.setImgUrl(cursor.getString(column_index_data));
                objAlbumDetail.albumId = cursor.getString(column_index_album_id);
                // Albums are de-duplicated by bucket id, so two folders with the same name show as
                // two entries.
                if (albumSet.add(objAlbumDetail.albumId)) {
                    listAllAlbum.add(objAlbumDetail);
                }
            }
            cursor.close();
        }
        //Sort albums by ascending order
        if (listAllAlbum.size() > 0) {
            // Names are compared ignoring case, so camera and Camera sort as equal.
            Collections.sort(listAllAlbum, new Comparator<Album>() {
                @Override
                public int compare(Album a, Album b) {
                    return a.getAlbumName().compareToIgnoreCase(b.getAlbumName());
                }
            });
        }
        // The adapter gets the sorted list and this activity as its click listener, which leads to
        // onAlbumClick.
        AlbumAdapter albumAdapter = new AlbumAdapter(this, listAllAlbum);
        mRecyclerViewAlbum.setAdapter(albumAdapter);
        albumAdapter.setListener(this);
        mRecyclerViewAlbum.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_bottom_to_top));
        albumAdapter.notifyDataSetChanged();
    }


    public final void loadAlbumPhotos(String albumID) {
        Cursor cursor;
        final String[] projection = new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Media._ID};
        // Only images whose bucket id equals albumID are returned, newest first.
        cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "bucket_id=?", new String[]{albumID}, "datetaken DESC");

        List<String> listImages = new ArrayList<String>();
        if (cursor != null) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                File file = new File(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                // File.length is 0 for a missing file as well as an empty one, so both are
                // skipped.
                if (file.length() != 0) {
                    listImages.add(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                }

            }
            cursor.close();
        }

        // With no usable images the detail list is emptied, so no other album's photos stay.
        if (listImages.size() > 0) {
            mRecyclerViewAlbumDetail.setHasFixedSize(true);
            // Photos show in a 4-column grid, with a new adapter each time an album is opened.
            GridLayoutManager mLayoutManager = new GridLayoutManager(this, 4);
            mRecyclerViewAlbumDetail.setLayoutManager(mLayoutManager);
            AlbumDetailAdapter albumDetailAdapter = new AlbumDetailAdapter(this, listImages);
            mRecyclerViewAlbumDetail.setAdapter(albumDetailAdapter);
            albumDetailAdapter.notifyDataSetChanged();
        } else {
            mRecyclerViewAlbumDetail.setAdapter(null);
        }
    }

    public final void addPhoto(String path, int maxPhoto) {
        // Only the count is checked: with a limit of 7, the eighth pick is refused and the limit
        // string for the current type is shown instead.
        if (selectedPaths.size() < maxPhoto) {
            mRvListPicker.setHasFixedSize(true);
            // The horizontal strip gets a new layout manager and adapter on every accepted pick
            // rather than being updated in place.
            mRvListPicker.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            selectedPaths.add(path);
            mTvPicker.setText(String.valueOf(selectedPaths.size()));
            selectedAdapter = new SubListAdapter(this, selectedPaths);
            mRvListPicker.setAdapter(selectedAdapter);
            selectedAdapter.notifyDataSetChanged();
        } else {
            if (pickerType == 333 || pickerType == 555) {
                if (pickerType == 333) {
                    e.b(this, getResources().getString(R.string.max_3D_image), Toast.LENGTH_SHORT).show();
                } else {
                    e.b(this, getResources().getString(R.string.max_text_collage), Toast.LENGTH_SHORT).show();
                }
            } else {
                e.b(this, getResources().getString(R.string.max_image), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
