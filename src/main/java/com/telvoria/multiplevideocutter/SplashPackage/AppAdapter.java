/*
 * Binds a list of AppItem entries to grid cells, showing at most six of them. Each cell is
 * inflated from list_appstore once and reused through a ViewHolder kept in the view's tag. getView
 * fills the name, loads the icon address as a center-cropped bitmap with Glide, and sets a click
 * listener that opens the item's URL with a VIEW intent. The adapter holds the caller's list
 * itself, and getCount and getView read it each time they run.
 */
package com.telvoria.multiplevideocutter.SplashPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvoria.multiplevideocutter.R;

import java.util.ArrayList;

public class AppAdapter extends BaseAdapter {
    boolean autoLoad;
    Context context;
    private LayoutInflater inflater;
    private ArrayList<AppItem> items;

    @Override
    public long getItemId(int i) {
        // Every position reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public AppAdapter(Activity activity, ArrayList<AppItem> arrayList, boolean z) {
        this.context = activity;
        this.inflater = activity.getLayoutInflater();
        this.items = arrayList;
        this.autoLoad = z;
    }

    @Override
    public int getCount() {
        // Caps the grid at six cells: a list of 10 shows items 0 to 5, and a list of 4 shows all
        // 4.
        if (this.items.size() > 6) {
            return 6;
        }
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A null view means no recycled cell was offered, so one is inflated and its holder stored
        // in the tag. Recycled cells reuse that holder and skip the findViewById lookups.
        if (view == null) {
            view = this.inflater.inflate(R.layout.list_appstore, viewGroup, false);
            view.setTag(new ViewHolder(view));
        }
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.title.setText(this.items.get(i).getName());
        Glide.with(this.context).load(this.items.get(i).getIcon()).asBitmap().centerCrop().into(viewHolder.icon);
        // A new listener is set on every bind, so a recycled card opens the URL of the position it
        // now shows, not the one it showed before.
        viewHolder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                try {
                    // Any failure, such as a malformed URL or no app able to handle it, is
                    // swallowed, so the tap does nothing.
                    AppAdapter.this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(((AppItem) AppAdapter.this.items.get(i)).getUrl())));
                } catch (Exception unused) {
                }
            }
        });
        return view;
    }

    private class ViewHolder {
        android.support.v7.widget.CardView card;
        ImageView icon;
        TextView title;

        ViewHolder(View view) {
            this.icon = (ImageView) view.findViewById(R.id.imglogo);
            this.title = (TextView) view.findViewById(R.id.txtname);
            this.card = (android.support.v7.widget.CardView) view.findViewById(R.id.cardView);
        }
    }
}
