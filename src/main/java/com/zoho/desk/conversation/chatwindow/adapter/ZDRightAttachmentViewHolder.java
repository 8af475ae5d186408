/*
 * Draws one outgoing attachment bubble in the chat list. bind takes a message and the message
 * before it and sets the name, group-date and error views. It then shows a preview from the remote
 * URL or from a downloaded local file, or else shows a download button. The local file is looked
 * up under the app's files directory, in the attachments folder, as messageId_name. Downloads go
 * to the event listener, and resend and delete from the error sheet go through ChatMessageUtil
 * with the view model. The container's tag carries the remote URL from bind to the preview click
 * handler.
 */
package com.zoho.desk.conversation.chatwindow.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zoho.desk.conversation.R;
import com.zoho.desk.conversation.ZDChatSDK;
import com.zoho.desk.conversation.chatwindow.ZDChatViewModel;
import com.zoho.desk.conversation.pojo.ZDAttachment;
import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.pojo.ZDMessage;
import com.zoho.desk.conversation.util.ChatMessageUtil;
import com.zoho.desk.conversation.util.ZDDateUtil;
import com.zoho.desk.conversation.util.ZDResourceUtil;
import com.zoho.desk.conversation.util.ZDUtil;
import com.zoho.desk.conversation.util.ViewStyles;
import com.zoho.desk.filechooser.ZDFileChooserDetailedPreviewActivity;
import com.zoho.desk.filechooser.ZDFileChooserImagePreviewActivity;

import java.io.File;
import java.util.Objects;

/**
 * RecyclerView reuses this holder, so every view is looked up once in the constructor and rebound
 * on each bind.
 */
final class ZDRightAttachmentViewHolder extends RecyclerView.ViewHolder {
    private final ConstraintLayout rightContainer;
    private final TextView nameView;
    private final LayoutInflater inflater;
    private final TextView dateView;
    private final ImageView previewImage;
    private final ImageView fileTypeIcon;
    private final ImageView downloadButton;
    private final ProgressBar downloadLoader;
    private final TextView groupDateView;
    private final TextView errorMessageView;
    private final ImageView errorIcon;
    /**
     * Used only by the resend and delete actions of the error sheet.
     */
    private final ZDChatViewModel viewModel;
    private final ZDChatInteractionEventInterface eventListener;
    public ZDRightAttachmentViewHolder(@NonNull View itemView, ZDChatViewModel viewModel, ZDChatInteractionEventInterface eventListener) {
        super(itemView);
        rightContainer = itemView.findViewById(R.id.right_container);
        nameView = itemView.findViewById(R.id.name);
        inflater = LayoutInflater.from(itemView.getContext());
        dateView = itemView.findViewById(R.id.date);
        previewImage = itemView.findViewById(R.id.preview);
        fileTypeIcon = itemView.findViewById(R.id.file_type);
        downloadButton = itemView.findViewById(R.id.download);
        downloadLoader = itemView.findViewById(R.id.file_download_loader);
        groupDateView = itemView.findViewById(R.id.group_date);
        errorMessageView = itemView.findViewById(R.id.error_message);
        errorIcon = itemView.findViewById(R.id.error_icon);
        this.viewModel = viewModel;
        this.eventListener = eventListener;

        // The fade-in runs when the holder is created, not on each bind, so a recycled holder does
        // not replay it.
        Animation slideIn  = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.zd_right_fade_in);
        itemView.startAnimation(slideIn);
        ViewStyles.applyTopRoundedBackground(R.attr.colorAccent, rightContainer);
    }
    /**
     * Chooses the preview screen from the attachment type text. Only a type containing "image"
     * (and not "video") opens the image preview, and every other type, including null, opens the
     * detailed preview. For example, image/png opens ZDFileChooserImagePreviewActivity. The url
     * goes into the path extra, and the file supplies only its name.
     */
    static void openAttachment(Context context, File file, ZDChat chat, String url) {
        Class<?> activity = ZDFileChooserDetailedPreviewActivity.class;
        // The chat must carry an attachment, because it is read here without a null check.
        ZDAttachment attachment = chat.getAttachment();
        if(attachment.getType() != null) {
            if(attachment.getType().contains("video")) {
                activity = ZDFileChooserDetailedPreviewActivity.class;
            }
            else if (attachment.getType().contains("image")) {
                activity = ZDFileChooserImagePreviewActivity.class;
            } else if (attachment.getType().contains("audio")) {
                activity = ZDFileChooserDetailedPreviewActivity.class;
            }
        }
        Intent intent = new Intent(context , activity);
        intent.putExtra("path", url);
        intent.putExtra("fileName", file.getName());
        context.startActivity(intent);
    }

    /**
     * While the status is IN_PROGRESS the label reads the localized sending text followed by an
     * ellipsis. Otherwise it holds the creation time as hh:mm a but is hidden. bind's later
     * visibility line makes the final choice in both cases.
     */
    private void updateDateLabel(@NonNull ZDChat chat) {
        if (chat.getStatus().equals("IN_PROGRESS")) {
            dateView.setVisibility(View.VISIBLE);
            dateView.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.SENDING) + "...");
        } else {
            dateView.setVisibility(View.GONE);
            dateView.setText(ZDDateUtil.convertMillisToString(chat.getCreatedTime(), "hh:mm a"));
        }
    }
    /**
     * Passes message.clone() rather than the bound message. A CloneNotSupportedException is
     * swallowed, so no download request is made then, and any loader the caller showed stays
     * visible.
     */
    private void downloadAttachment(ZDMessage message, ZDAttachment attachment) {
        try {
            eventListener.downloadAttachment(message.clone(), attachment.getName());
        } catch (CloneNotSupportedException ignored) {}
    }
    /**
     * Glide center-crops the image and then rounds its corners with an 8 pixel radius. Both
     * listener callbacks return false, so Glide still does its default handling and puts the
     * drawable into the view on success.
     */
    private void loadPreview(String path) {
        Glide.with(previewImage).load(path)
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(8)))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(previewImage);
    }
    /**
     * Returns at once when the chat has no attachment, which leaves every view as the previous
     * binding left it.
     */
    public final void bind(ZDMessage message, ZDMessage previous) {
        ZDChat chat = message.getChat();
        ZDAttachment attachment = chat.getAttachment();
        if(attachment == null)
            return;
        // An empty error message means no error, and getErrorMessage is expected to be non-null.
        if(!chat.getErrorMessage().isEmpty()) {
            errorMessageView.setVisibility(View.VISIBLE);
            errorIcon.setVisibility(View.VISIBLE);
            errorMessageView.setText(chat.getErrorMessage());
            // The listener is attached only in the error branch. In the other branch the icon is
            // GONE, so the listener left over from an earlier bind cannot be tapped.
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
        // With no previous message the name and group-date views are shown.
        if(previous != null) {
            // Consecutive bubbles from the same actor id hide the name. For example, previous
            // actor A and current A hide it, while previous B and current A show it.
            if (message.getChat().getActorInfo().getId().equals(previous.getChat().getActorInfo().getId())) {
                nameView.setVisibility(View.GONE);
            } else {
                nameView.setVisibility(View.VISIBLE);
            }
            // canShowDate compares the two creation times. When it allows, the header shows the
            // current message's relative time, and otherwise the header is hidden.
            if(ZDDateUtil.canShowDate(previous.getChat().getCreatedTime(), message.getChat().getCreatedTime())) {
                groupDateView.setText(ZDDateUtil.relativeTime(ZDDateUtil.convertStringToDate(message.getChat().getCreatedTime()), groupDateView.getContext()));
                groupDateView.setVisibility(View.VISIBLE);
            } else {
                groupDateView.setVisibility(View.GONE);
            }
        } else {
            nameView.setVisibility(View.VISIBLE);
            groupDateView.setText(ZDDateUtil.relativeTime(ZDDateUtil.convertStringToDate(message.getChat().getCreatedTime()), groupDateView.getContext()));
            groupDateView.setVisibility(View.VISIBLE);
        }
        // For example, message id 42 and attachment name photo.png give
        // filesDir/attachmentsFolder/42_photo.png, so each message keeps its own copy.
        String outputFile = itemView.getContext().getFilesDir().getAbsolutePath() + "/" + ZDUtil.attachmentsFolder + "/" + chat.getMessageId() + "_" + attachment.getName();
        File file = new File(outputFile);
        // An empty chat value with no local file starts a download during bind, without a tap,
        // when the SDK's autoDownload flag is on. bind does not change the loader or the button
        // for this case.
        if((chat.getValue().isEmpty() && !file.exists()) && ZDChatSDK.autoDownload){
            downloadAttachment(message, attachment);
        }
        // The handler reads the tag and the file at tap time, not at bind time. A remote URL wins
        // first, then an existing local file. Only if neither exists does the tap swap the button
        // for the loader and request a download.
        previewImage.setOnClickListener(v -> {
            // A tag on the container holds the remote URL of an already uploaded attachment
            if(rightContainer.getTag() != null){
                openAttachment(itemView.getContext(), file, chat, rightContainer.getTag().toString());
            }
            else if(file.exists()){
                ZDUtil.openDetailView(itemView.getContext(), file, chat);
            }else{
                downloadLoader.setVisibility(View.VISIBLE);
                downloadButton.setVisibility(View.GONE);
                downloadAttachment(message, attachment);
            }
        });
        // Cleared before the type checks so a recycled holder does not keep the previous message's
        // URL. It is set again only when the chat value is non-empty.
        rightContainer.setTag(null);
        if(attachment.getType() != null) {
            // A non-empty chat value makes the preview load from attachment.getUrl(), and the same
            // URL goes into the tag for the click handler.
            if (!chat.getValue().isEmpty()) {
                String filePath = attachment.getUrl();
                rightContainer.setTag(filePath);
                if(attachment.getType().contains("audio")) {
                    filePath = attachment.getUrl();
                }
                loadPreview(filePath);
            } else if (file.exists()) {
                downloadButton.setVisibility(View.GONE);
                downloadLoader.setVisibility(View.GONE);
                loadPreview(file.getAbsolutePath());
            } else if(rightContainer.getTag() == null) {
                downloadButton.setVisibility(file.exists() ? View.GONE : View.VISIBLE);
            }
            // Audio puts a fixed audio drawable on the preview. Video and image only change the
            // type icon, and any other type leaves the icon from the earlier bind.
            if (attachment.getType().contains("audio")) {
                previewImage.setImageResource(R.drawable.zd_audio_preview);
                fileTypeIcon.setImageResource(R.drawable.zd_attachment_audio_type);
            } else if (attachment.getType().contains("video")) {
                fileTypeIcon.setImageResource(R.drawable.zd_attachment_video_type);
            } else if (attachment.getType().contains("image")) {
                fileTypeIcon.setImageResource(R.drawable.zd_attachment_image_type);
            }
        }
        // The label text comes from updateDateLabel, and the visibility it sets is replaced two
        // lines below.
        updateDateLabel(message.getChat());
        updateDateLabel(chat);
        // The time shows when the message is flagged to show its date or while it is still
        // sending. For example, status IN_PROGRESS with isCanShowDate false still shows the
        // sending text.
        dateView.setVisibility(message.isCanShowDate() || Objects.equals(chat.getStatus(), "IN_PROGRESS") ? View.VISIBLE : View.GONE);
        // Outgoing bubbles always label the sender with the localized You text.
        nameView.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.YOU));
    }

}
