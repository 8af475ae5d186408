/*
 * Wraps one inflated image row for the media list and keeps the shared view model it was given;
 * MediaAdapter loads the thumbnail and handles taps.
 */
package com.zoho.desk.filechooser.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.desk.filechooser.ZDFileChooserViewModel;

public final class ImageViewHolder extends RecyclerView.ViewHolder {

    ZDFileChooserViewModel viewModel;

    public ImageViewHolder(@NonNull View itemView, ZDFileChooserViewModel viewModel) {
        super(itemView);
        this.viewModel = viewModel;
    }
}
