/*
 * Reads path, duration and display name of every external video in one query and stores them in
 * three parallel lists filled in the same loop. The grid shows only the names in two columns; a
 * tap uses the position to pick the matching path and duration from the other lists.
 */
package com.selmerio.yanxi.emchat.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.selmerio.yanxi.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's videos, newest first; the one picked is the result: its file ("path") and length
 * in seconds ("dur").
 */
public class ImageGridActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> paths = new ArrayList<>();
        final List<Integer> durations = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // The projection order fixes the column indexes read below: 0 path, 1 duration, 2 name.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DISPLAY_NAME},
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        // A null cursor leaves all lists empty, so the grid shows nothing.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
                // Milliseconds are cut down to whole seconds: 61999 ms gives 61, and anything
                // under 1000 ms gives 0.
                durations.add(cursor.getInt(1) / 1000);
                names.add(cursor.getString(2));
            }
            // Closed once every row is copied into the lists, which the click handler reads later.
            cursor.close();
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(2);
        grid.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("path", paths.get(position)).putExtra("dur", durations.get(position)));
                finish();
            }
        });
        setContentView(grid);
    }
}
