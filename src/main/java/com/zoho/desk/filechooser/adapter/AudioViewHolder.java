/*
 * Wraps one inflated audio row for the media list and keeps the shared view model it was given;
 * MediaAdapter does all binding and click handling.
 */
package com.zoho.desk.filechooser.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.desk.filechooser.ZDFileChooserViewModel;

public final class AudioViewHolder extends RecyclerView.ViewHolder {

    ZDFileChooserViewModel viewModel;

    public AudioViewHolder(@NonNull View itemView, ZDFileChooserViewModel viewModel) {
        super(itemView);
        this.viewModel = viewModel;
    }
}
