/*
 * Shows one of five article pages chosen by an int "position" extra: a header image, then a
 * vertical column of MessageTextView paragraphs, then a fixed closing note. startActivity packs
 * the position into the intent, and initView reads it back. For that position, initView picks a
 * text table, a code table and a margin table from ContentTables. The three tables are read with
 * the same index, so the code and margin tables must have at least as many entries as the text
 * table. The back button finishes the activity unless a double click is reported.
 */
package com.melnelin.qcf.mjhz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.view.MessageTextView;

import app.util.ContentTables;

import app.display.metrics.AppInfo;

public class MessageActivity extends BaseActivity {
    @BindView(R.id.iv_top)
    public ImageView iv_top;
    @BindView(R.id.llt_context)
    public LinearLayout llt_context;
    /**
     * Defaults to 0, the first page, when the intent carries no extra.
     */
    public int position = 0;
    /**
     * Indexed directly by position, so only 0 to 4 are valid. Any other value throws before the
     * table switches run.
     */
    public Integer[] messageImages = {R.mipmap.ic_message_1,R.mipmap.ic_message_2,R.mipmap.ic_message_3,
            R.mipmap.ic_message_4,R.mipmap.ic_message_5};

    @Override
    public int getLayoutResId() {
        return R.layout.activity_message;
    }

    /**
     * The only place shown that supplies the "position" extra that initView reads.
     */
    public static void startActivity(Context context, int position){
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A missing extra yields 0, which selects image 1 and the A tables.
        position = getIntent().getIntExtra("position", 0);
        iv_top.setImageResource(messageImages[position]);
        String[] tables;

        // Positions 1 to 4 map to tables B to E. Position 0, and any other value, falls to A. For
        // example, position 3 gives textTableD.
        switch (position) {
            case 1:
                tables = ContentTables.textTableB;
                break;

            case 2:
                tables = ContentTables.textTableC;
                break;

            case 3:
                tables = ContentTables.textTableD;
                break;

            case 4:
                tables = ContentTables.textTableE;
                break;

            default:
                tables = ContentTables.textTableA;
                break;
        }

        int[] codeTables;

        // Uses the same position-to-letter mapping as the text switch, so that text and codes come
        // from the same page.
        switch (position) {
            case 1:
                codeTables = ContentTables.codeTableB;
                break;

            case 2:
                codeTables = ContentTables.codeTableC;
                break;

            case 3:
                codeTables = ContentTables.codeTableD;
                break;

            case 4:
                codeTables = ContentTables.codeTableE;
                break;

            default:
                codeTables = ContentTables.codeTableA;
                break;
        }

        int[] heightTables;

        // Follows the same mapping again. These values become the top margins of the paragraphs.
        switch (position) {
            case 1:
                heightTables = ContentTables.valueTableB;
                break;

            case 2:
                heightTables = ContentTables.valueTableC;
                break;

            case 3:
                heightTables = ContentTables.valueTableD;
                break;

            case 4:
                heightTables = ContentTables.valueTableE;
                break;

            default:
                heightTables = ContentTables.valueTableA;
                break;
        }

        // Creates one view per text entry. Entry i uses codeTables[i] and heightTables[i], so
        // shorter arrays would throw here.
        for (int i = 0; i < tables.length; i++) {
            MessageTextView messageTextView = new MessageTextView(this);
            LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margin table value is passed through AppInfo.dimension before being used as the
            // top margin.
            textParam.setMargins(0, AppInfo.dimension(heightTables[i]), 0, 0);
            messageTextView.setLayoutParams(textParam);
            // setStyle receives the text, its code, the page position and the paragraph index.
            messageTextView.setStyle(tables[i],codeTables[i], position, i);
            llt_context.addView(messageTextView);
        }

        // closing note below the article paragraphs
        MessageTextView messageTextView = new MessageTextView(this);
        // The closing note is built like a paragraph but with a fixed top margin of 24 passed
        // through AppInfo.dimension.
        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParam.setMargins(0, AppInfo.dimension(24.0F), 0, 0);
        messageTextView.setLayoutParams(textParam);
        // Code 11 and position and index 0 are fixed, so the note is styled the same on every
        // page.
        messageTextView.setStyle("*文章和信息都收集在网络上.",11, 0, 0);
        llt_context.addView(messageTextView);
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Returns early when isDoubleClick reports a repeat tap, which prevents a second finish.
        if (isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
