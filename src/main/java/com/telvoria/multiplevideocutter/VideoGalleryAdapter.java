/*
 * Backs the video gallery list with one row per path, showing a thumbnail loaded by Glide, the
 * file name and the size. The adapter keeps the caller's list itself, so the caller's list changes
 * when a row is deleted. Each row's button opens a popup with play, share and delete. Play and
 * share pass a FileProvider content URI to other apps with read permission. Delete asks for
 * confirmation, removes the file and the entry, refreshes the list and then calls
 * OnListChangedListener with what remains.
 */
package com.telvoria.multiplevideocutter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import com.bumptech.glide.Glide;

public class VideoGalleryAdapter extends BaseAdapter {
    SparseBooleanArray checkedItems;
    ArrayList<String> items = new ArrayList();
    private Activity activity;
    private static LayoutInflater inflater = null;
    OnListChangedListener listener;
    /**
     * Set again on each getView call to the screen width in pixels; each new row gets that width.
     */
    int columnWidth;

    public VideoGalleryAdapter(Activity activity, ArrayList<String> items, OnListChangedListener listener) {
        this.activity = activity;
        this.items = items;
        this.inflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
        this.checkedItems = new SparseBooleanArray(items.size());
        this.listener = listener;
    }

    /**
     * Picks the unit from the base-1024 logarithm and formats with at most one decimal. For
     * example, 1536 gives log10(1536)/log10(1024) ≈ 1.06, so index 1 ("kB") and 1536/1024 = "1.5
     * kB"; 500 gives index 0 and "500 B". Zero or a negative size gives "0" with no unit.
     */
    public static String formatSize(long size) {
        if (size <= 0L) {
            return "0";
        } else {
            String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
            int digitGroups = (int) (Math.log10((double) size) / Math.log10(1024.0D));
            return (new DecimalFormat("#,##0.#")).format((double) size / Math.pow(1024.0D, (double) digitGroups)) + " " + units[digitGroups];
        }
    }

    /**
     * flag is not read. The method sends the file's content URI through ACTION_SEND with read
     * permission and lets the user choose the target in a chooser.
     */
    public void shareVideo(String flag, String filePath) {
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("video/*");
        Uri uri = FileProvider.getUriForFile(this.activity, this.activity.getPackageName() + ".provider", new File(filePath));
        shareIntent.putExtra("android.intent.extra.STREAM", uri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        this.activity.startActivity(Intent.createChooser(shareIntent, "SHare Video"));
    }

    public int getCount() {
        return this.items.size();
    }

    /**
     * Returns the position itself, boxed, not the path; anything that needs the path reads items.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * A recycled row arrives as vi and its ViewHolder comes from the tag. Only new rows are
     * inflated, sized to the screen width and padded. Size, title, click listener and thumbnail
     * are set again on every call, so recycled rows never show stale data.
     */
    public View getView(final int position, View vi, ViewGroup parent) {
        DisplayMetrics metrics = this.activity.getResources().getDisplayMetrics();
        this.columnWidth = metrics.widthPixels;
        int height = metrics.heightPixels;
        ViewHolder holder;
        if (vi == null) {
            vi = LayoutInflater.from(this.activity).inflate(R.layout.list_videogallary, parent, false);
            holder = new ViewHolder();
            vi.setLayoutParams(new AbsListView.LayoutParams(this.columnWidth, -2));
            vi.setPadding(15, 15, 15, 15);
            holder.icon = (ImageView) vi.findViewById(R.id.imgIcon);
            holder.shareButton = (ImageView) vi.findViewById(R.id.imgShare);
            holder.titleText = (TextView) vi.findViewById(R.id.txtTitle);
            holder.durationText = (TextView) vi.findViewById(R.id.txtDuration);
            android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(this.columnWidth / 3, this.columnWidth / 3);
            vi.setTag(holder);
        } else
            holder = (ViewHolder) vi.getTag();


        // If a lookup throws, the row shows "unknown". A missing file has length 0, which
        // formatSize turns into "Size = 0".
        try {
            File file = new File(this.items.get(position));
            long length = file.length();
            holder.durationText.setText("Size = " + formatSize(length));
        } catch (Exception e) {
            holder.durationText.setText("unknown");
        }

        holder.titleText.setText(new File(this.items.get(position)).getName());
        // The popup anchor must be final to be captured, and it stays tied to this row's share
        // button.
        final ViewHolder clickHolder = holder;
        // Each bind replaces the recycled button's old listener, so the captured position always
        // matches the row's current item.
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(VideoGalleryAdapter.this.activity, clickHolder.shareButton);
                popup.getMenuInflater().inflate(R.menu.menu_creation, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        Intent i;
                        switch (item.getItemId()) {
                            case R.id.menu_play:
                                i = new Intent();
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // The path is read from items when the menu item is clicked, not
                                // when the row was bound.
                                Uri uri = FileProvider.getUriForFile(VideoGalleryAdapter.this.activity, VideoGalleryAdapter.this.activity.getApplicationContext().getPackageName() + ".provider", new File((String) VideoGalleryAdapter.this.items.get(position)));
                                i.setAction("android.intent.action.VIEW");
                                i.setDataAndType(uri, "video/*");
                                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                VideoGalleryAdapter.this.activity.startActivity(i);
                                return true;
                            case R.id.menu_share:
                                VideoGalleryAdapter.this.shareVideo("Share", items.get(position));
                                return true;
                            case R.id.menu_delete:
                                AlertDialog.Builder builder = new AlertDialog.Builder(VideoGalleryAdapter.this.activity);
                                builder.setMessage("Are you sure to delete ?");
                                builder.setCancelable(true);
                                // Deletes the file if it exists, then removes the entry whether or
                                // not it was there. The list is refreshed before the listener sees
                                // the shorter list.
                                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        File file = new File(items.get(position));
                                        if (file.exists())
                                            file.delete();
                                        // items is the list the caller passed in, so the caller
                                        // sees this removal too.
                                        items.remove(position);
                                        notifyDataSetChanged();
                                        // After the last delete a toast appears, and the listener
                                        // below can switch the screen to its empty state.
                                        if (items.size() == 0) {
                                            Toast.makeText(VideoGalleryAdapter.this.activity, "No Video Found..", Toast.LENGTH_LONG).show();

                                        }
                                        listener.onListChanged(items);
                                        dialog.dismiss();
                                    }
                                });
                                builder.setNegativeButton("No", new android.content.DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();


                                return true;
                            default:
                                return true;
                        }
                    }
                });

                popup.show();
            }
        });
        // Glide loads the file path as a bitmap, which shows a frame of the video. medium_icon is
        // shown until it loads, and the image is cropped to fill the icon.
        Glide.with(this.activity).load(this.items.get(position)).asBitmap().placeholder(R.drawable.medium_icon).centerCrop().into(holder.icon);

        System.gc();
        return vi;
    }

    /**
     * Called after each confirmed delete with the current list, which may be empty.
     */
    public interface OnListChangedListener {
        public void onListChanged(ArrayList<String> items);
    }

    /**
     * Cached in the row's tag so a recycled row can skip the findViewById lookups.
     */
    static class ViewHolder {
        ImageView icon;
        ImageView shareButton;
        TextView durationText;
        TextView titleText;

        ViewHolder() {
        }
    }
}
