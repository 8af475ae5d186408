/*
 * Renders a file-upload widget inside a message's container and keeps it in step with the chat's
 * upload state. bind inflates the item, or reuses the child tagged with the message id plus
 * "file". It wires the add button to the interaction event's uploadAttachment, then picks a label
 * and preview from the accepted types. bindUploadState then chooses a state from the length of the
 * chat's value: empty shows the upload prompt, one or two characters show a progress percentage
 * with cancel, and longer values show a finished attachment with remove. updateControls runs last
 * and locks everything when the chat is not clickable. Cancel and remove hand a chat with an empty
 * value to dispatchChat, which runs the view model update on the io scheduler.
 */
package com.zoho.desk.conversation.chatwindow.adapter.renderer;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.bumptech.glide.Glide;
import com.zoho.desk.conversation.R;
import com.zoho.desk.conversation.ZDChatSDK;
import com.zoho.desk.conversation.chatwindow.ZDChatViewModel;
import com.zoho.desk.conversation.chatwindow.ZDChatViewModel$18;
import com.zoho.desk.conversation.chatwindow.ZDChatViewModel$19;
import com.zoho.desk.conversation.chatwindow.ZDChatViewModel$21;
import com.zoho.desk.conversation.chatwindow.adapter.ZDChatInteractionEventInterface;
import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.pojo.ZDMessage;
import com.zoho.desk.conversation.util.ZDResourceUtil;
import com.zoho.desk.conversation.util.ZDUtil;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public final class FileAttachmentBinder {

    public static void bind(final LayoutInflater inflater,
            final View view,
            final ZDMessage message,
            final ZDChatViewModel model,
            final ZDChatInteractionEventInterface interactionEvent,
            final String acceptedTypes) {
        final ZDChat chat = message.getChat();
        final LinearLayout container = view.findViewById(R.id.container);
        // The tag combines the message id with "file", so a message with id m42 gets tag
        // "m42file`; a rebind of the same message finds that view instead of inflating a second
        // widget.
        String viewTag = chat.getMessageId() + "file";
        ConstraintLayout itemView = container.findViewWithTag(viewTag);
        if (itemView == null) {
            itemView = (ConstraintLayout) inflater.inflate(R.layout.zd_input_media, container, false);
            itemView.setTag(viewTag);
            // A new item is attached only if the chat is clickable or ZDChatSDK.removeView is off;
            // otherwise bind returns before any listener or state is set.
            if (chat.isClickable() || !ZDChatSDK.removeView)
                container.addView(itemView);
            else
                return;
        } else if (!chat.isClickable() && ZDChatSDK.removeView) {
            // An existing item for a non-clickable chat is detached when removeView is on, but
            // binding continues on that detached view.
            container.removeView(itemView);
        }
        final Button file = itemView.findViewById(R.id.add);
        final ImageView previewImage = itemView.findViewById(R.id.preview_image);
        final TextView attachmentName = itemView.findViewById(R.id.attachment_name);
        final TextView info = itemView.findViewById(R.id.info);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                container.getChildCount();
            }
        });
        file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interactionEvent.uploadAttachment(acceptedTypes, message);
            }
        });
        // The type is chosen by substring match in this order: image, video, audio. For
        // "image/png,video/mp4" the image branch wins, and a skipped chat always falls through to
        // the generic file label.
        if (!chat.isSkipped() && acceptedTypes.contains("image")) {
            file.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.UPLOAD_IMAGE));
            // The remote preview is loaded only when the attachment URL is non-empty; otherwise
            // the icon set further down in bind takes its place.
            if (!chat.getAttachment().getUrl().isEmpty()) {
                Glide.with(previewImage)
                        .load(chat.getAttachment().getUrl())
                        .into(previewImage);
            }
        } else if (!chat.isSkipped() && acceptedTypes.contains("video")) {
            file.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.UPLOAD_VIDEO));
            if (!chat.getAttachment().getUrl().isEmpty()) {
                Glide.with(previewImage)
                        .load(chat.getAttachment().getUrl())
                        .into(previewImage);
            }
        } else if (!chat.isSkipped() && acceptedTypes.contains("audio")) {
            file.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.UPLOAD_AUDIO));
            previewImage.setImageResource(R.drawable.zd_file_music);
        } else {
            file.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.UPLOAD_FILE));
            previewImage.setImageResource(acceptedTypes.isEmpty() ? R.drawable.zd_file : R.drawable.zd_file);
        }
        previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the preview treats the attachment URL as a local file path and opens
                // ZDUtil's detail view for it.
                File file = new File(chat.getAttachment().getUrl());
                ZDUtil.openDetailView(view.getContext(), file, chat);
            }
        });
        attachmentName.setText("");
        // The first replacement strips each "type/" prefix and the second spaces the list. For
        // example, "image/png,image/jpeg" becomes "png,jpeg" and then "png, .jpeg", which is
        // passed to the ACCEPTED_TYPE label.
        String fileTypes = acceptedTypes.replaceAll("[a-zA-Z]+/", "").replaceAll(",", ", .");
        info.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.ACCEPTED_TYPE, fileTypes));
        // The upload state is applied before the skipped or empty block below, so that block can
        // still override the preview icon and hide the progress bar.
        bindUploadState(chat, itemView, model, interactionEvent);
        // When the chat is skipped or has no URL, the preview falls back to a type icon. Any
        // running upload for this message id is also cancelled through the interaction event.
        if (chat.isSkipped() || chat.getAttachment().getUrl().isEmpty()) {
            if (acceptedTypes.contains("image")) {
                previewImage.setImageResource(R.drawable.zd_file_image);
            } else if (acceptedTypes.contains("video")) {
                previewImage.setImageResource(R.drawable.zd_file_video);
            } else if (acceptedTypes.contains("audio")) {
                previewImage.setImageResource(R.drawable.zd_file_music);
            }
            ProgressBar progressBar = itemView.findViewById(R.id.attachmentProgress);
            progressBar.setVisibility(View.GONE);
            interactionEvent.cancelUpload(chat.getMessageId());
        }
        // This runs last so that the hiding done for a non-clickable chat overrides the
        // visibilities set by bindUploadState.
        updateControls(itemView, chat);
    }

    /**
     * Sets the clickable and enabled state of the add, remove and cancel buttons from
     * chat.isClickable(). For a non-clickable chat it also hides every control except the preview,
     * so an answered question shows only its attachment.
     */
    private static void updateControls(ConstraintLayout itemView, ZDChat chat) {
        Button cancel = itemView.findViewById(R.id.cancel);
        Button deletefile = itemView.findViewById(R.id.delete);
        Button file = itemView.findViewById(R.id.add);
        ImageView previewImage = itemView.findViewById(R.id.preview_image);
        Group upload = itemView.findViewById(R.id.upload);
        TextView attachmentName = itemView.findViewById(R.id.attachment_name);
        deletefile.setClickable(chat.isClickable());
        file.setClickable(chat.isClickable());
        cancel.setClickable(chat.isClickable());
        deletefile.setEnabled(chat.isClickable());
        file.setEnabled(chat.isClickable());
        cancel.setEnabled(chat.isClickable());
        if (!chat.isClickable()) {
            cancel.setVisibility(View.GONE);
            deletefile.setVisibility(View.GONE);
            upload.setVisibility(View.GONE);
            attachmentName.setVisibility(View.GONE);
            previewImage.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Treats the length of the chat's value as the upload state and sets visibility and listeners
     * for the group, preview, name, buttons and progress bar.
     */
    private static void bindUploadState(final ZDChat chat, @NonNull View itemView, final ZDChatViewModel model, final ZDChatInteractionEventInterface interactionEvent) {
        final Group upload = itemView.findViewById(R.id.upload);
        final ImageView previewImage = itemView.findViewById(R.id.preview_image);
        final TextView attachmentName = itemView.findViewById(R.id.attachment_name);
        final Button cancel = itemView.findViewById(R.id.cancel);
        final Button deletefile = itemView.findViewById(R.id.delete);
        final ProgressBar progressBar = itemView.findViewById(R.id.attachmentProgress);
        deletefile.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.REMOVE));
        cancel.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.CANCEL));
        if (chat.isSkipped())
            previewImage.setClickable(false);
        // An empty value means nothing is uploaded yet, so only the upload group is shown.
        if (chat.getValue().length() == 0) {
            upload.setVisibility(View.VISIBLE);
            previewImage.setVisibility(View.GONE);
            attachmentName.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            deletefile.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

        } else if (chat.getValue().length() > 0 && chat.getValue().length() < 3) {
            previewImage.setVisibility(View.VISIBLE);
            upload.setVisibility(View.GONE);
            cancel.setVisibility(View.VISIBLE);
            deletefile.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            attachmentName.setVisibility(View.VISIBLE);
            try {
                progressBar.setProgress(Integer.parseInt(chat.getValue()));
            } catch (NumberFormatException o) {
                progressBar.setProgress(0);
            }
            // Cancel stops the upload for this message id and restores the prompt. It then clears
            // the value on the bound chat object itself and dispatches that same object.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interactionEvent.cancelUpload(chat.getMessageId());
                    upload.setVisibility(View.VISIBLE);
                    previewImage.setVisibility(View.GONE);
                    attachmentName.setVisibility(View.GONE);
                    cancel.setVisibility(View.GONE);
                    deletefile.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    chat.setValue("");
                    dispatchChat(chat, model);

                }
            });
        } else if (chat.getValue().length() > 3) {
            chat.setType("ATTACHMENT");
            previewImage.setVisibility(View.VISIBLE);
            attachmentName.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.GONE);
            deletefile.setVisibility(View.VISIBLE);
            upload.setVisibility(View.GONE);
            progressBar.setProgress(100);
            progressBar.setVisibility(View.GONE);
            // Remove restores the prompt and dispatches a clone with an empty value, so the bound
            // chat keeps its value locally. If cloning throws, nothing is dispatched.
            deletefile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upload.setVisibility(View.VISIBLE);
                    previewImage.setVisibility(View.GONE);
                    attachmentName.setVisibility(View.GONE);
                    cancel.setVisibility(View.GONE);
                    deletefile.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    try {
                        ZDChat zdChat = (ZDChat) chat.clone();
                        zdChat.setValue("");
                        dispatchChat(zdChat, model);
                    } catch (CloneNotSupportedException e) {

                    }
                }
            });

        }


    }

    // Runs the view model's chat update on the io scheduler and handles the result on the main thread.
        static void dispatchChat(ZDChat zdChat, ZDChatViewModel viewModel) {
        // Each call makes its own CompositeDisposable and passes it, with the view model, to the
        // ZDChatViewModel$18 success handler; ZDChatViewModel$19 receives any error.
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(Completable.fromRunnable(new ZDChatViewModel$21(viewModel, zdChat))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZDChatViewModel$18(viewModel, compositeDisposable), new ZDChatViewModel$19(viewModel)));
    }
}
