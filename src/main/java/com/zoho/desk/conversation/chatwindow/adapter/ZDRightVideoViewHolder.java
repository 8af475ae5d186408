/*
 * Draws one outgoing video bubble with inline playback. bind sets the error, name and group-date
 * views, then starts a download, prepares a local file or streams the attachment URL in the
 * VideoView. One button serves as download and play/pause. Its tag holds the attachment URL once
 * the video can play, and a null tag with no local file makes a tap start a download. The view
 * model's currentPlayingIndex is shared across holders, so a ticking video pauses itself once
 * another item takes the index. The SeekBar shows and sets the position in percent of the video's
 * duration.
 */
package com.zoho.desk.conversation.chatwindow.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zoho.desk.conversation.R;
import com.zoho.desk.conversation.ZDChatSDK;
import com.zoho.desk.conversation.chatwindow.ZDChatViewModel;
import com.zoho.desk.conversation.pojo.ZDAttachment;
import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.pojo.ZDMessage;
import com.zoho.desk.conversation.util.ChatMessageUtil;
import com.zoho.desk.conversation.util.ViewStyles;
import com.zoho.desk.conversation.util.ZDDateUtil;
import com.zoho.desk.conversation.util.ZDResourceUtil;
import com.zoho.desk.conversation.util.ZDUtil;

import java.io.File;
import java.util.Objects;

final class ZDRightVideoViewHolder extends RecyclerView.ViewHolder {
    private final ConstraintLayout rightContainer;
    private final TextView nameView;
    private final TextView lengthView;
    private final LayoutInflater inflater;
    private final TextView dateView;
    /**
     * Serves as both the download button and the play/pause button, and its tag decides which role
     * a tap takes.
     */
    final ImageView downloadButton;
    private final ProgressBar downloadLoader;
    private final TextView groupDateView;
    private final TextView errorMessageView;
    private final ImageView errorIcon;
    final VideoView videoPreview;
    /**
     * Works in percent, 0 to 100, relying on the SeekBar's default maximum of 100. It is disabled
     * while a download is pending.
     */
    final SeekBar progressBar;
    /**
     * Used only as a roughly once-a-second tick source that refreshes the seek position and checks
     * which item is playing.
     */
    private final Chronometer timer;
    /**
     * The last seek position in percent. The SeekBar listener writes it, each tick increments it,
     * and onStopTrackingTouch reads it to seek.
     */
    int progress = 0;
    final ZDChatViewModel viewModel;
    ZDChatInteractionEventInterface eventListener;
    public ZDRightVideoViewHolder(@NonNull View itemView, ZDChatViewModel viewModel, ZDChatInteractionEventInterface eventListener) {
        super(itemView);
        rightContainer = itemView.findViewById(R.id.right_container);
        nameView = itemView.findViewById(R.id.name);
        lengthView = itemView.findViewById(R.id.length);
        inflater = LayoutInflater.from(itemView.getContext());
        dateView = itemView.findViewById(R.id.date);
        downloadButton = itemView.findViewById(R.id.download);
        downloadLoader = itemView.findViewById(R.id.file_download_loader);
        groupDateView = itemView.findViewById(R.id.group_date);
        errorMessageView = itemView.findViewById(R.id.error_message);
        errorIcon = itemView.findViewById(R.id.error_icon);
        videoPreview = itemView.findViewById(R.id.video_preview);
        progressBar = itemView.findViewById(R.id.progress);
        timer = itemView.findViewById(R.id.timmer);
        this.viewModel = viewModel;
        this.eventListener = eventListener;

        // The fade-in runs once per holder creation, not on each rebind.
        Animation slideIn  = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.zd_right_fade_in);
        itemView.startAnimation(slideIn);
        ViewStyles.applyTopRoundedBackground(R.attr.colorAccent, rightContainer);
    }
    private void updateDateLabel(@NonNull ZDChat chat) {
        if (chat.getStatus().equals("IN_PROGRESS")) {
            dateView.setVisibility(View.VISIBLE);
            dateView.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.SENDING) + "...");
        } else {
            dateView.setVisibility(View.GONE);
            dateView.setText(ZDDateUtil.convertMillisToString(chat.getCreatedTime(), "hh:mm a"));
        }
    }
    private void downloadAttachment(ZDMessage message, ZDAttachment attachment) {
        try {
            eventListener.downloadAttachment(message.clone(), attachment.getName());
        } catch (CloneNotSupportedException ignored) {}
    }
    /**
     * Returns at once when the chat has no attachment, which leaves every view and listener from
     * the previous binding in place.
     */
    public final void bind(ZDMessage message, ZDMessage previous) {
        ZDChat chat = message.getChat();
        ZDAttachment attachment = chat.getAttachment();
        if(attachment == null)
            return;
        // An empty error message means no error. The icon's listener is attached only in the error
        // branch, and the icon is GONE otherwise.
        if (!chat.getErrorMessage().isEmpty()) {
            errorMessageView.setVisibility(View.VISIBLE);
            errorIcon.setVisibility(View.VISIBLE);
            errorMessageView.setText(chat.getErrorMessage());
            errorIcon.setOnClickListener(v -> {
                LinearLayout moreActionLayout = (LinearLayout) inflater.inflate(R.layout.zd_chat_more_action, rightContainer, false);
                BottomSheetDialog dialog = new BottomSheetDialog(v.getContext());
                TextView resend = moreActionLayout.findViewById(R.id.resend);
                resend.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.RESEND));
                // Resend submits the same message again with empty text through the view model.
                resend.setOnClickListener(v1 -> {
                    ChatMessageUtil.submitWithValidation(message, "", viewModel);
                    dialog.dismiss();
                });
                TextView messageFailed = moreActionLayout.findViewById(R.id.message_failed);
                TextView messageFailedInfo = moreActionLayout.findViewById(R.id.message_failed_info);
                messageFailed.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.MESSAGE_FAILED));
                messageFailedInfo.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.MESSAGE_FAILED_INFO));
                TextView deleteMessage = moreActionLayout.findViewById(R.id.delete);
                deleteMessage.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.DELETE));
                // Delete hands both the previous and the current message to
                // ChatMessageUtil.updateMessageState.
                deleteMessage.setOnClickListener(v1 -> {
                    ChatMessageUtil.updateMessageState(viewModel, previous, message);
                    dialog.dismiss();
                });
                dialog.setContentView(moreActionLayout);
                dialog.show();
            });
        } else {
            errorMessageView.setVisibility(View.GONE);
            errorIcon.setVisibility(View.GONE);
        }
        // With no previous message, the name and group-date views keep whatever visibility and
        // text they already had.
        if (previous != null) {
            if (message.getChat().getActorInfo().getId().equals(previous.getChat().getActorInfo().getId())) {
                nameView.setVisibility(View.GONE);
            } else {
                nameView.setVisibility(View.VISIBLE);
            }
            if (ZDDateUtil.canShowDate(previous.getChat().getCreatedTime(), message.getChat().getCreatedTime())) {
                groupDateView.setText(ZDDateUtil.relativeTime(ZDDateUtil.convertStringToDate(message.getChat().getCreatedTime()), groupDateView.getContext()));
                groupDateView.setVisibility(View.VISIBLE);
            } else {
                groupDateView.setVisibility(View.GONE);
            }
        }

        // For example, message id 42 and name clip.mp4 give
        // filesDir/attachmentsFolder/42_clip.mp4.
        String outputFile = itemView.getContext().getFilesDir().getAbsolutePath() + "/" + ZDUtil.attachmentsFolder + "/" + chat.getMessageId() + "_" + attachment.getName();
        File file = new File(outputFile);
        // An auto-download hides the button, shows the loader and disables seeking until the file
        // arrives. Otherwise seeking is enabled, the loader goes INVISIBLE and keeps its space,
        // and the button shows.
        if((chat.getValue().isEmpty() && !file.exists()) && ZDChatSDK.autoDownload){
            downloadButton.setVisibility(View.GONE);
            downloadLoader.setVisibility(View.VISIBLE);
            progressBar.setEnabled(false);
            downloadAttachment(message, attachment);
        } else {
            progressBar.setEnabled(true);
            downloadLoader.setVisibility(View.INVISIBLE);
            downloadButton.setVisibility(View.VISIBLE);
        }
        // A new listener is set on every bind and replaces the one captured for the earlier
        // message.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null tag with no local file means nothing can play yet, so the tap starts a
                // download. Otherwise the tap toggles playback. The tag is read at tap time, after
                // bind has set it further down.
                if(downloadButton.getTag() == null && !file.exists()){
                    downloadLoader.setVisibility(View.VISIBLE);
                    downloadButton.setVisibility(View.GONE);
                    progressBar.setEnabled(false);
                    downloadAttachment(message, attachment);
                }else {
                    // Takes the shared playing index before toggling, so the tick listeners of
                    // other holders see that they are no longer current and pause.
                    viewModel.currentPlayingIndex = message.getChat().getIndex();
                    if (videoPreview.isPlaying()) {
                        videoPreview.pause();
                        downloadButton.setImageResource(R.drawable.zd_play_1);
                    }
                    else {
                        videoPreview.start();
                        downloadButton.setImageResource(R.drawable.zd_play_2);
                        // The tick listener is replaced each time play starts. Pausing through the
                        // button does not stop the chronometer, so ticks keep updating the bar.
                        timer.start();
                        timer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                            @Override
                            public void onChronometerTick(Chronometer chronometer) {
                                // Pause when another item has started playing
                                if (viewModel.currentPlayingIndex != message.getChat().getIndex()) {
                                    if (videoPreview.isPlaying()) {
                                        videoPreview.pause();
                                        downloadButton.setImageResource(R.drawable.zd_play_1);
                                    }
                                }
                                progress++;
                                int duration = videoPreview.getDuration();
                                // Position divided by duration gives a fraction. For example,
                                // 15000 ms of 60000 ms is 0.25, and the bar is set to 25.
                                double percentage = ((videoPreview.getCurrentPosition() * 1.0) / duration);
                                progressBar.setProgress((int) Math.round(percentage * 100));
                            }
                        });
                    }
                    // Each play or pause tap hides the loader and refreshes the length label from
                    // the VideoView's duration.
                    downloadLoader.setVisibility(View.INVISIBLE);
                    lengthView.setText(ZDUtil.getDuration(videoPreview.getDuration()));
                }
            }
        });
        // Skipped while this view is playing, so a rebind during playback does not reload the URI
        // or jump back to the first frame.
        if(attachment.getType() != null && !videoPreview.isPlaying()) {
            Uri uri = null;
            // With no value and no local file, the tag is cleared so a tap downloads, the icon
            // becomes the download drawable, seeking is disabled and no URI is loaded.
            if ( chat.getValue().isEmpty() && !file.exists()) {
                downloadButton.setTag(null);
                if(downloadButton.getTag() == null) {
                    downloadButton.setImageResource(file.exists() ? R.drawable.zd_play_1 : R.drawable.zd_download_attachment);
                    if (file.exists()) {
                        uri = Uri.parse(file.getAbsolutePath());
                        progressBar.setEnabled(true);
                    } else {
                        progressBar.setEnabled(false);
                    }
                }
            } else {
                // Otherwise the tag takes the URL so a tap plays. A local copy is preferred over
                // streaming attachment.getUrl(). The last setEnabled(true) leaves seeking enabled
                // in both cases.
                downloadButton.setTag(attachment.getUrl());
                downloadButton.setImageResource(R.drawable.zd_play_1);
                if (file.exists()) {
                    uri = Uri.parse(file.getAbsolutePath());
                    progressBar.setEnabled(true);
                } else {
                    uri = Uri.parse(attachment.getUrl());
                    progressBar.setEnabled(false);
                }
                progressBar.setEnabled(true);
            }
            if(uri != null) {
                // Load the video and show its first frame as a preview
                videoPreview.setVideoURI(uri);
                videoPreview.start();
                // seekTo takes milliseconds, so 1 lands just past the start.
                videoPreview.seekTo(1);
                videoPreview.pause();
            }
        }
        // Reset on every bind so a recycled holder does not show another video's position. A
        // listener left over from the earlier bind may record this 0 into progress.
        progressBar.setProgress(0);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                progress = progressValue;
                // Reaching 100 percent restores the play icon.
                if (progressValue == 100) {
                    downloadButton.setImageResource(R.drawable.zd_play_1);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                downloadButton.setImageResource(R.drawable.zd_play_1);
                timer.stop();
                videoPreview.pause();
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                videoPreview.start();
                downloadButton.setImageResource(R.drawable.zd_play_2);
                int duration = videoPreview.getDuration();
                // The seek target is the duration times the percent. For example, progress 40 on a
                // 50000 ms video seeks to 20000 ms. Playback is started before the seek.
                double per = progress / 100.0F;
                videoPreview.seekTo((int) (duration * per));
                timer.start();
            }
        });
        // The label text comes from updateDateLabel, and the visibility it sets is replaced two
        // lines below.
        updateDateLabel(message.getChat());
        updateDateLabel(chat);
        // The time shows when the message is flagged to show its date or while it is still
        // sending.
        dateView.setVisibility(message.isCanShowDate() || Objects.equals(chat.getStatus(), "IN_PROGRESS") ? View.VISIBLE : View.GONE);
        // Outgoing bubbles always label the sender with the localized You text.
        nameView.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.YOU));
    }

}
