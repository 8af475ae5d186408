package com.zoho.desk.filechooser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

/**
 * Shows an image (extra "path": a file path or URL) full size with its name (extra "fileName").
 * Opened from the chooser (extra "isChooser" true) it has a "select" button that returns the path
 * (extra "uri").
 */
public final class ZDFileChooserImagePreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ZDThemeUtil.getInstance().checkAndSetTheme(this);
        super.onCreate(savedInstanceState);
        final String path = getIntent().getStringExtra("path");
        String fileName = getIntent().getStringExtra("fileName");
        boolean chooser = getIntent().getBooleanExtra("isChooser", false);
        if (fileName != null) {
            setTitle(fileName);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        name.setText(fileName);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button select = new Button(this);
        select.setText(getString(R.string.zd_file_chooser_select));
        select.setVisibility(chooser ? View.VISIBLE : View.GONE);
        select.setOnClickListener(v -> {
            Intent result = new Intent();
            result.putExtra("uri", path);
            setResult(RESULT_OK, result);
            finish();
        });
        root.addView(select, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        if (path != null) {
            Glide.with(image).load(path).into(image);
        }
    }
}
