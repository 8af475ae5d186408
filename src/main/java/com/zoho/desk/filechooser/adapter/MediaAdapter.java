/*
 * Feeds a RecyclerView from a list of media files and picks a row layout for each item from its
 * MIME type. Images and videos get a center-cropped Glide thumbnail, audio gets its file name as
 * text, and anything else gets a placeholder row that is never bound. The layout resource id
 * doubles as the view type, so getItemViewType and onCreateViewHolder must stay in step. Tapping
 * an image, video or audio row starts a preview screen for result and passes it the file's path
 * and name.
 */
package com.zoho.desk.filechooser.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zoho.desk.filechooser.MediaFile;
import com.zoho.desk.filechooser.R;
import com.zoho.desk.filechooser.ZDFileChooserDetailedPreviewActivity;
import com.zoho.desk.filechooser.ZDFileChooserImagePreviewActivity;
import com.zoho.desk.filechooser.ZDFileChooserViewModel;

import java.util.ArrayList;

public final class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Handed unchanged to every typed holder created below.
     */
    ZDFileChooserViewModel viewModel;
    /**
     * Public and filled from outside; getItemCount and every bind read it directly, so entries
     * must not be null, and changes need the usual adapter notify calls before they show.
     */
    public ArrayList<MediaFile> items = new ArrayList<>();

    public MediaAdapter(ZDFileChooserViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The checks are substring matches tried in order, and the first match wins. For example,
        // "image/png" maps to the image layout, while "audio/mpeg" fails the image and video
        // checks and lands on the audio layout. A null mimeType throws NullPointerException here.
        if (items.get(position).mimeType.contains("image")) {
            return R.layout.zd_media_image_item;
        } else if (items.get(position).mimeType.contains("video")) {
            return R.layout.zd_media_video_item;
        } else if (items.get(position).mimeType.contains("audio")) {
            return R.layout.zd_media_audio_item;
        } else {
            return R.layout.zd_media_type_other;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class was chosen in onCreateViewHolder from the layout id, so these branches
        // mirror the MIME check; placeholder holders match no branch and stay exactly as inflated.
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            MediaFile item = items.get(position);
            // The preview view is looked up again on every bind rather than cached in the holder.
            ImageView imgView = imageViewHolder.itemView.findViewById(R.id.preview);
            Glide.with(imgView)
                    .load(item.path)
                    .apply(new RequestOptions().transforms(new CenterCrop()))
                    .into(imgView);
            // The listener is replaced on each bind and captures this position's item, so a
            // recycled row opens the file it currently shows.
            imageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Casting the context to Activity assumes the list is inflated with an
                    // Activity context; any other context throws ClassCastException. All three row
                    // kinds use request code 100, so the result cannot tell them apart by code.
                    Intent previewIntent = new Intent(imageViewHolder.itemView.getContext(), ZDFileChooserImagePreviewActivity.class);
                    previewIntent.putExtra("path", item.path);
                    previewIntent.putExtra("isChooser", true);
                    previewIntent.putExtra("fileName", item.fileName);
                    ((Activity) imageViewHolder.itemView.getContext()).startActivityForResult(previewIntent, 100);
                }
            });
        } else if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            MediaFile item = items.get(position);
            ImageView imgView = videoViewHolder.itemView.findViewById(R.id.preview);
            // The same center-cropped Glide load used for images, here given the video's path.
            Glide.with(imgView)
                    .load(item.path)
                    .apply(new RequestOptions().transforms(new CenterCrop()))
                    .into(imgView);
            videoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Videos open the detailed preview screen rather than the image preview, with
                    // the same three extras.
                    Intent videoPreviewIntent = new Intent(videoViewHolder.itemView.getContext(), ZDFileChooserDetailedPreviewActivity.class);
                    videoPreviewIntent.putExtra("path", item.path);
                    videoPreviewIntent.putExtra("isChooser", true);
                    videoPreviewIntent.putExtra("fileName", item.fileName);
                    ((Activity) videoViewHolder.itemView.getContext()).startActivityForResult(videoPreviewIntent, 100);
                }
            });
        } else if (holder instanceof AudioViewHolder) {
            AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
            MediaFile item = items.get(position);
            TextView audioName = audioViewHolder.itemView.findViewById(R.id.audio_name);
            audioName.setText(item.fileName);
            audioViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Audio shares the detailed preview screen with video.
                    Intent audioPreviewIntent = new Intent(audioViewHolder.itemView.getContext(), ZDFileChooserDetailedPreviewActivity.class);
                    audioPreviewIntent.putExtra("isChooser", true);
                    audioPreviewIntent.putExtra("path", item.path);
                    audioPreviewIntent.putExtra("fileName", item.fileName);
                    ((Activity) audioViewHolder.itemView.getContext()).startActivityForResult(audioPreviewIntent, 100);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // viewType is the layout id returned by getItemViewType, so it is compared directly and
        // inflated as is.
        if (viewType == R.layout.zd_media_image_item) {
            return new ImageViewHolder(layoutInflater.inflate(R.layout.zd_media_image_item, parent, false), viewModel);
        } else if (viewType == R.layout.zd_media_video_item) {
            return new VideoViewHolder(layoutInflater.inflate(R.layout.zd_media_video_item, parent, false), viewModel);
        } else if (viewType == R.layout.zd_media_audio_item) {
            return new AudioViewHolder(layoutInflater.inflate(R.layout.zd_media_audio_item, parent, false), viewModel);
        } else {
            View view = layoutInflater.inflate(R.layout.zd_media_type_other, parent, false);
            // ViewHolder is abstract, so an empty anonymous subclass wraps the placeholder row.
            return new RecyclerView.ViewHolder(view) {
            };
        }
    }
}
