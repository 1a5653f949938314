package com.melnelin.qcf.mjhz.only_watch;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.activity.MessageActivity;
import com.melnelin.qcf.mjhz.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.util.ContentTables;

/**
 * Browse-only home, for users who did not agree to the notice: it lists the knowledge articles'
 * titles, which need no personal data, and opens the one tapped.
 */
public class OnlyWatchActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_only_watch;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String[][] articles = {ContentTables.textTableA, ContentTables.textTableB, ContentTables.textTableC,
                ContentTables.textTableD, ContentTables.textTableE};
        List<String> titles = new ArrayList<>();
        for (String[] article : articles) {
            titles.add(article[0].trim());
        }
        ListView list = findViewById(R.id.lv_only_watch);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> MessageActivity.startActivity(this, position));
    }
}
