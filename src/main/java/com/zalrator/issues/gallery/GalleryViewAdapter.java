/*
 * Backs the gallery grid with a list of image paths, reusing GalleryItemView instances and marking
 * an item selected when its path is in selectedPaths. selectedPaths is public so the click
 * handlers can add and remove entries. It starts as a copy of selectedDefault, so changes to it do
 * not reach the caller's list.
 */
package com.zalrator.issues.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class GalleryViewAdapter extends BaseAdapter {

    private Context context;

    private List<String> images;

    public List<CharSequence> selectedPaths;

    public GalleryViewAdapter(Context context, List<String> images, List<String> selectedDefault) {
        this.context = context;
        // A null list becomes empty, so getCount returns 0 instead of throwing.
        this.images = images == null ? new ArrayList<>() : images;
        this.selectedPaths = selectedDefault != null ? new ArrayList<>(selectedDefault) : new ArrayList<>();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GalleryItemView galleryItemView;
        if (convertView == null) galleryItemView = new GalleryItemView(context);
        else galleryItemView = (GalleryItemView) convertView;
        // contains compares with equals, so a String path matches the String entries the click
        // handlers add.
        galleryItemView.display(images.get(position), selectedPaths.contains(images.get(position)));
        return galleryItemView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
