/*
 * Shows one row per album from a list the caller supplies. Each row shows the album's cover image,
 * loaded with Glide, and a label made of its name and an image count. The count comes from
 * loadAlbums, which queries MediaStore for the images in the album's bucket and refills the shared
 * albums field through addAlbumIfValid. onBindViewHolder reads that field's size right after the
 * call, so the query and the read must run in that order on the same thread. A tap on a row hands
 * its Album to the listener given to setListener.
 */
package com.zalratec.mix.photo.collage.view.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalratec.mix.photo.collage.R;
import com.zalratec.mix.photo.collage.utils.GlideApp;
import com.zalratec.mix.photo.collage.utils.GlideRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.model.Album;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumHolder>
{
    private static final String TAG = AlbumAdapter.class.getSimpleName();
    private Context context;
    /**
     * The caller's list itself, not a copy, so changes to it appear once the caller notifies the
     * adapter.
     */
    private List<Album> items;
    private OnAlbumClickListener listener;
    /**
     * Scratch list that each loadAlbums call builds again. It holds the readable image paths of
     * the album bound most recently and is read only for its size.
     */
    private List<Album> albums;

    public AlbumAdapter(Context context, List<Album> items)
    {
        this.context = context;
        this.items = items;
    }

    public void setListener(OnAlbumClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public AlbumHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        return new AlbumHolder(inflater.inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(AlbumHolder holder, int position)
    {
        Album album = items.get(position);
        // A null entry is skipped, so a recycled row keeps whatever it showed before.
        if (album != null)
        {
            // Counts the album's images so the size can be shown next to its name
            loadAlbums(album.getAlbumId());
            GlideRequest<Drawable> request = GlideApp.with(context).load(album.getImgUrl());
            // ALL keeps both the original image and the decoded result in the disk cache.
            request.diskCacheStrategy(DiskCacheStrategy.ALL);
            request.placeholder(R.drawable.thumb);
            request.into(holder.iv_album);

            // Example: an album named Camera with 12 non-empty image files shows "Camera(12)".
            holder.tv_album_name.setText(album.getAlbumName() + "(" + albums.size() + ")");
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Reports the Album captured when the row was last bound; the call has no null
                    // check, so setListener must come before the first tap.
                    listener.onAlbumClick(album);
                }
            });
        }
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    private void loadAlbums(String folderId)
    {
        ContentResolver cr = context.getContentResolver();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Media._ID};
        // The "?" takes folderId from selectionArgs, so only images whose BUCKET_ID equals the
        // album id match.
        String selection = MediaStore.Images.Media.BUCKET_ID + "=?";
        String[] selectionArgs = {folderId};
        // Newest images come first; the order does not change the count.
        String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";
        Cursor cursor = cr.query(images, projection, selection, selectionArgs, orderBy);
        // Set before the null check, so a null cursor gives a count of zero rather than the
        // previous album's count.
        albums = new ArrayList<>();
        if (cursor != null)
        {
            try
            {
                // Visits every row by index and looks up the DATA column again for each row.
                for (int i = 0; i < cursor.getCount(); i++)
                {
                    cursor.moveToPosition(i);
                    addAlbumIfValid(cursor, cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                }
            } catch (Exception e)
            {
                // Any failure while reading rows is logged, and the count keeps the rows added
                // before it; the finally block closes the cursor either way.
                Log.e(TAG, e.getMessage());
            } finally
            {
                cursor.close();
            }
        }
    }

    /**
     * File.length() returns 0 for missing or empty files, so those rows are not counted. The data
     * column argument is the index of DATA.
     */
    private void addAlbumIfValid(Cursor cursor, int dataColumn)
    {
        // If the column holds null, new File throws, and loadAlbums' catch stops the count at that
        // row.
        String path = cursor.getString(dataColumn);
        File imgFile = new File(path);
        if (imgFile.length() != 0)
            albums.add(new Album(cursor.getString(dataColumn)));
    }

    /**
     * Callback for a tapped album row; it receives the Album object taken from the adapter's list.
     */
    public interface OnAlbumClickListener
    {
        void onAlbumClick(Album album);
    }

    /**
     * Holds one row's views; ButterKnife.bind fills iv_album and tv_album_name by their ids.
     */
    public static class AlbumHolder extends RecyclerView.ViewHolder
    {
        View itemView;
        @BindView(R.id.iv_album)
        ImageView iv_album;
        @BindView(R.id.tv_album_name)
        TextView tv_album_name;

        public AlbumHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Hides RecyclerView.ViewHolder.itemView but holds the same view, so either name
            // reaches the row.
            this.itemView = itemView;
        }
    }
}
