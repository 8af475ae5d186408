package com.zoho.desk.filechooser;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.desk.filechooser.adapter.MediaAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * Lets the user pick an image, video or audio clip to send in the chat: the device's media of the
 * kind asked for (the intent's type, e.g. "image/*") and accepted types (extra MIME_TYPES) in a
 * grid, each opening a preview with a "select" button, plus a button for the system picker. The
 * result carries the picked file's path (extra "uri") and the message it answers (extra
 * "payLoad", passed through). The screen's title is the extra "title".
 */
public final class ZDFileChooserActivity extends AppCompatActivity {

    /**
     * These request codes tell results apart in onActivityResult. A result with REQUEST_PREVIEW is
     * read for its "uri" extra, a REQUEST_SYSTEM_PICKER result for its data uri.
     */
    private static final int REQUEST_PREVIEW = 100;
    private static final int REQUEST_SYSTEM_PICKER = 57;
    private static final int REQUEST_PERMISSION = 58;

    private ZDFileChooserViewModel viewModel;
    private MediaAdapter adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that every view built below uses it.
        ZDThemeUtil.getInstance().checkAndSetTheme(this);
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button browse = new Button(this);
        browse.setText(getString(R.string.zd_file_chooser_browse));
        browse.setOnClickListener(v -> openSystemPicker());
        emptyView = new TextView(this);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(getString(R.string.zd_file_chooser_empty));
        emptyView.setVisibility(View.GONE);
        RecyclerView grid = new RecyclerView(this);
        grid.setId(View.generateViewId());
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        root.addView(browse, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(emptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A height of 0 with weight 1 gives the grid all the height left below the button and the
        // empty text.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        // ViewModelProvider returns the same view model across configuration changes, so the
        // loaded list survives a rotation.
        viewModel = new ViewModelProvider(this).get(ZDFileChooserViewModel.class);
        adapter = new MediaAdapter(viewModel);
        grid.setAdapter(adapter);
        // Each emission replaces the adapter's whole list and redraws it; the empty text shows
        // only when the list has no files.
        viewModel.mediaFiles.observe(this, files -> {
            adapter.items = files;
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        });
        // Any one granted permission is enough: on API 33, granting images alone still runs
        // loadMedia.
        if (hasMediaPermission()) {
            loadMedia();
        } else {
            requestPermissions(mediaPermissions(), REQUEST_PERMISSION);
        }
    }

    private void loadMedia() {
        ArrayList<String> accepted = getIntent().getStringArrayListExtra("MIME_TYPES");
        viewModel.load(getContentResolver(), getIntent().getType(), accepted);
    }

    private String[] mediaPermissions() {
        // From API 33, reading media needs separate image, video and audio permissions instead of
        // READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_AUDIO};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    private boolean hasMediaPermission() {
        for (String permission : mediaPermissions()) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults are not inspected, so the load is tried whether or not the user granted
        // anything.
        if (requestCode == REQUEST_PERMISSION) {
            // Without the permission the grid stays empty; the system picker still works.
            loadMedia();
        }
    }

    private void openSystemPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String type = getIntent().getType();
        // With no type in the starting intent, the system picker offers any file.
        intent.setType(type == null ? "*/*" : type);
        startActivityForResult(intent, REQUEST_SYSTEM_PICKER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or empty data returns without a result and keeps the chooser open.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PREVIEW) {
            finishWith(data.getStringExtra("uri"));
        } else if (requestCode == REQUEST_SYSTEM_PICKER && data.getData() != null) {
            Uri uri = data.getData();
            try {
                // The picked uri is copied to a local file so the caller receives a plain path
                // rather than a content uri.
                File copy = ZDFileChooserUtil.getInputStream(this, uri, ZDFileChooserUtil.getDataColumn(this, uri));
                finishWith(copy.getAbsolutePath());
            } catch (Exception e) {
                // On a failed copy, the exception's message replaces the empty-state text and the
                // chooser stays open for another try.
                emptyView.setText(e.getMessage());
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /** Returns the picked file (a media-store uri is copied to a file first) with the message. */
    private void finishWith(String path) {
        if (path == null) {
            return;
        }
        if (path.startsWith("content://")) {
            Uri uri = Uri.parse(path);
            try {
                path = ZDFileChooserUtil.getInputStream(this, uri, ZDFileChooserUtil.getDataColumn(this, uri)).getAbsolutePath();
            } catch (Exception e) {
                return;
            }
        }
        Intent result = new Intent();
        result.putExtra("uri", path);
        // The cast selects the Parcelable overload of putExtra; the payload goes back unchanged so
        // the caller can tell which message the file answers.
        result.putExtra("payLoad", (android.os.Parcelable) getIntent().getParcelableExtra("payLoad"));
        setResult(RESULT_OK, result);
        finish();
    }
}
