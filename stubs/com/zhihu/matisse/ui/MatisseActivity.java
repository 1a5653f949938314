// Small working replacement for Matisse's picker screen: it lets the system's content picker show
// the images of the chosen types and returns the chosen Uris under EXTRA_RESULT_SELECTION.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

public class MatisseActivity extends Activity {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_MIME_TYPES = "extra_mime_types";
    public static final String EXTRA_MAX_SELECTABLE = "extra_max_selectable";

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated while the system picker is open: its answer still comes to onActivityResult.
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("image/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, getIntent().getStringArrayExtra(EXTRA_MIME_TYPES))
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, 1) > 1);
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int max = getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, 1);
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                // Matisse stops the user at the maximum count, but the system picker cannot, so
                // items past max are dropped here.
                for (int i = 0; i < clip.getItemCount() && uris.size() < max; i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        // Only Uris come back; Matisse also returns file paths, which this stub never sets.
        setResult(resultCode, new Intent().putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris));
        finish();
    }
}
