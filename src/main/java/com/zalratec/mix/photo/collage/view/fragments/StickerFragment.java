/*
 * onAttach takes the host as the StickerListener. onCreateView lists the sticker asset names and
 * shows them four to a row through StickerAdapter. onStickerClick opens the asset at the tapped
 * position, passes the stream to the listener, closes it and pops the back stack. The adapter's
 * positions index this same stickers list, so the list must not change between display and click.
 */
package com.zalratec.mix.photo.collage.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.view.adapter.StickerAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sticker picker: a grid of the images in the assets folder "sticker". A tap opens the chosen
 * image, hands the stream to the host activity (a StickerListener) and pops this fragment off
 * the back stack it was added with.
 */
public class StickerFragment extends Fragment implements StickerAdapter.StickerClickListener {
    public static final String ASSET_FOLDER = "sticker/";
    public StickerListener listener;
    public List<String> stickers = new ArrayList<>();

    /**
     * Implemented by the host activity.
     */
    public interface StickerListener {
        /**
         * Gets the chosen sticker image; the stream is closed when this returns.
         */
        void onStickerSelected(InputStream inputStream);
    }

    public static StickerFragment newInstance() {
        return new StickerFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement StickerListener, so
        // the fragment only works in such a host.
        listener = (StickerListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_sticker, container, false);
        try {
            // The asset listing uses the folder name without the slash that ASSET_FOLDER carries.
            // Arrays.asList gives a fixed-size list backed by the array. If listing fails, the
            // empty list from the field initialiser stays.
            stickers = Arrays.asList(getContext().getAssets().list("sticker"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        StickerAdapter adapter = new StickerAdapter(getContext(), stickers, ASSET_FOLDER);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onStickerClick(int position) {
        try {
            // ASSET_FOLDER already ends in "/", so the path is simply the folder followed by the
            // file name.
            InputStream inputStream = getContext().getAssets().open(ASSET_FOLDER + stickers.get(position));
            listener.onStickerSelected(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs even when opening the asset failed, so a tap always closes the picker.
        getFragmentManager().popBackStack();
    }
}
