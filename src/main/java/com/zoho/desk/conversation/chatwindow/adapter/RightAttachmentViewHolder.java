/*
 * Binds a file attachment sent by the user, labeled with the localized "you" name. It shows the
 * file name and size, a sending label or send time, and a date header. On failure it adds an icon
 * that opens a resend/delete sheet. Download and preview state depend on whether the content is
 * present as the chat value or as a local file under the app's files directory. The download
 * view's tag and the preview view's enabled flag carry that state from bind to the click handlers.
 * Downloads go to interactionListener, and resend, delete and selection go through viewModel.
 */
package com.zoho.desk.conversation.chatwindow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.zoho.desk.filechooser.ZDFileChooserUtil;

import java.io.File;

final class RightAttachmentViewHolder extends RecyclerView.ViewHolder {
    private final ConstraintLayout rightContainer;
    private final ConstraintLayout holderContainer;
    private final TextView nameView;
    private final TextView fileSizeView;
    private final TextView fileNameView;
    private final LayoutInflater inflater;
    private final TextView dateView;
    private final ImageView downloadView;
    private final ProgressBar downloadLoader;
    private final TextView groupDateView;
    private final TextView errorMessageView;
    private final ImageView errorIconView;
    private final ZDChatViewModel viewModel;
    private int placeholderFlag = 0;
    private TextView previewView;
    /**
     * Receives the download requests this holder makes.
     */
    ZDChatInteractionEventInterface interactionListener;

    public RightAttachmentViewHolder(View itemView, ZDChatViewModel viewModel, ZDChatInteractionEventInterface chatInteractionLis) {
        super(itemView);
        this.rightContainer = itemView.findViewById(R.id.right_container);
        this.holderContainer = itemView.findViewById(R.id.holder);
        this.nameView = itemView.findViewById(R.id.name);
        this.fileSizeView = itemView.findViewById(R.id.file_size);
        this.fileNameView = itemView.findViewById(R.id.file_name);
        this.inflater = LayoutInflater.from(itemView.getContext());
        this.dateView = itemView.findViewById(R.id.date);
        this.downloadView = itemView.findViewById(R.id.download);
        this.downloadLoader = itemView.findViewById(R.id.file_download_loader);
        this.groupDateView = itemView.findViewById(R.id.group_date);
        this.errorMessageView = itemView.findViewById(R.id.error_message);
        this.errorIconView = itemView.findViewById(R.id.error_icon);
        this.previewView = itemView.findViewById(R.id.preview);
        this.viewModel = viewModel;
        interactionListener = chatInteractionLis;
        // The fade-in runs once when the holder is created, not on every bind.
        Animation animation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.zd_right_fade_in);
        itemView.startAnimation(animation);
        ViewStyles.applyTopRoundedBackground(R.attr.colorAccent, rightContainer);
        ViewStyles.applyRoundedBackground(R.attr.deskLayoutColor, holderContainer);
        previewView.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.PREVIEW));
    }


    // Bytes are truncated to whole kilobytes before converting to megabytes
    private static String formatSize(long size) {
        // Uses decimal units: 1,234,567 bytes becomes 1234, then 1.234, giving "1.234MB"; 999
        // bytes gives "0.0MB".
        double sizeInMB = size / 1000L / 1000.0;
        return sizeInMB + "MB";
    }

    private void updateStatus(ZDChat chat) {
        // While sending, the view shows the localized sending label plus an ellipsis. Any other
        // status formats the creation time but hides the view, leaving final visibility to
        // updateDateVisibility.
        if (chat.getStatus().equals("IN_PROGRESS")) {
            dateView.setVisibility(View.VISIBLE);
            dateView.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.SENDING) + ("..."));
        } else {
            dateView.setVisibility(View.GONE);
            dateView.setText(ZDDateUtil.convertMillisToString(chat.getCreatedTime(), "hh:mm a"));
        }
    }

    private void updateDateVisibility(ZDMessage message) {
        ZDChat chat = message.getChat();
        updateStatus(chat);
        // A message still IN_PROGRESS keeps its sending label visible even when isCanShowDate is
        // false.
        boolean canShowDate = message.isCanShowDate() || chat.getStatus().equals("IN_PROGRESS");
        dateView.setVisibility(canShowDate ? View.VISIBLE : View.GONE);
    }

    private void downloadAttachment(ZDMessage message, ZDAttachment attachment) {
        try {
            // The listener gets a clone of the message plus the attachment name. If cloning
            // throws, the exception is ignored and no download is requested, while any loader
            // already shown stays visible.
            interactionListener.downloadAttachment(message.clone(), attachment.getName());
        } catch (CloneNotSupportedException e) {

        }
    }

    /**
     * With no previous message nothing changes, so name and group date keep whatever visibility
     * the recycled view had; the name is hidden for the same sender and shown otherwise.
     */
    private void updateGroupDate(ZDMessage message, ZDMessage prevMessage) {
        if (prevMessage != null) {
            // Unlike the rich-text holder, this does not check whether the previous message was
            // skipped, and it does not force the name visible when a new date group starts.
            boolean isSameSender = message.getChat().getActorInfo().getId().equals(prevMessage.getChat().getActorInfo().getId());
            if (isSameSender) {
                nameView.setVisibility(View.GONE);
            } else {
                nameView.setVisibility(View.VISIBLE);
            }
            boolean canShowDate = ZDDateUtil.canShowDate(prevMessage.getChat().getCreatedTime(), message.getChat().getCreatedTime());
            if (canShowDate) {
                groupDateView.setText(ZDDateUtil.relativeTime(ZDDateUtil.convertStringToDate(message.getChat().getCreatedTime()), groupDateView.getContext()));
                groupDateView.setVisibility(View.VISIBLE);
            } else {
                groupDateView.setVisibility(View.GONE);
            }
        }
    }


    public final void bind(ZDMessage message, ZDMessage prevMessage) {
        ZDChat chat = message.getChat();
        ZDAttachment attachment = chat.getAttachment();
        // Without an attachment nothing is bound, so the recycled views keep their earlier
        // content.
        if (attachment == null) {
            return;
        }
        // getErrorMessage must not be null; an empty string means the message did not fail.
        if (!chat.getErrorMessage().isEmpty()) {
            errorMessageView.setVisibility(View.VISIBLE);
            errorIconView.setVisibility(View.VISIBLE);
            errorMessageView.setText(chat.getErrorMessage());
            // The icon opens a bottom sheet built from zd_chat_more_action, offering resend and
            // delete; each action dismisses the sheet after running.
            errorIconView.setOnClickListener(it -> {
                LinearLayout view = (LinearLayout) inflater.inflate(R.layout.zd_chat_more_action, rightContainer, false);
                BottomSheetDialog dialog = new BottomSheetDialog(it.getContext());
                TextView resendAction = view.findViewById(R.id.resend);
                resendAction.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.RESEND));
                resendAction.setOnClickListener(it1 -> {
                    // Resend submits this same message again with an empty string through
                    // ChatMessageUtil against the view model.
                    ChatMessageUtil.submitWithValidation(message, "", viewModel);
                    dialog.dismiss();
                });
                TextView failedMessage = view.findViewById(R.id.message_failed);
                failedMessage.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.MESSAGE_FAILED));
                TextView failedMessageInfo = view.findViewById(R.id.message_failed_info);
                failedMessageInfo.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.MESSAGE_FAILED_INFO));
                TextView deleteAction = view.findViewById(R.id.delete);
                deleteAction.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.DELETE));
                deleteAction.setOnClickListener(it12 -> {
                    // Delete hands both the previous and the current message to ChatMessageUtil
                    // together with the view model.
                    ChatMessageUtil.updateMessageState(viewModel, prevMessage, message);
                    dialog.dismiss();
                });
                dialog.setContentView(view);
                dialog.show();
            });
        } else {
            errorMessageView.setVisibility(View.GONE);
            errorIconView.setVisibility(View.GONE);
        }
        updateGroupDate(message, prevMessage);

        // The local copy lives at filesDir/attachmentsFolder/messageId_name, e.g. message 42 with
        // report.pdf maps to .../42_report.pdf.
        String path = itemView.getContext().getFilesDir().getAbsolutePath() + "/" + ZDUtil.attachmentsFolder + "/" + chat.getMessageId() + "_" + attachment.getName();
        File file = new File(path);
        // Auto-download starts only when the chat value is empty, no local file exists and
        // ZDChatSDK.autoDownload is on. Preview then stays disabled until a later bind takes the
        // other branch.
        if (!(!chat.getValue().isEmpty() || file.exists()) && ZDChatSDK.autoDownload) {
            downloadView.setVisibility(View.GONE);
            downloadLoader.setVisibility(View.VISIBLE);
            downloadAttachment(message, attachment);
            previewView.setEnabled(false);
        } else {
            // INVISIBLE keeps the loader's space so the row does not shift.
            downloadLoader.setVisibility(View.INVISIBLE);
            downloadView.setVisibility(View.VISIBLE);
            previewView.setEnabled(true);
        }

        downloadView.setOnClickListener(it -> {
            // The tag is read at click time. A null tag with no local file starts a download;
            // otherwise the click only records this chat's index in viewModel.selectedIndex and
            // hides the loader.
            if (downloadView.getTag() == null && !file.exists()) {
                downloadLoader.setVisibility(View.VISIBLE);
                downloadView.setVisibility(View.GONE);
                downloadAttachment(message, attachment);
            } else {
                viewModel.selectedIndex = message.getChat().getIndex();
                downloadLoader.setVisibility(View.INVISIBLE);
            }
        });
        // The tag holds the URL only when the type is known and content exists as a value or a
        // local file; otherwise it is cleared, so a click downloads again.
        if (attachment.getType() != null && (!chat.getValue().isEmpty() || file.exists())) {
            downloadView.setTag(attachment.getUrl());
        } else {
            downloadView.setTag(null);
        }

        fileNameView.setText(attachment.getName());
        // The file is the one resolved at bind time; tapping opens it in a chooser only while
        // preview is enabled, and any exception from opening is ignored.
        itemView.setOnClickListener(it -> {
            try {
                if (previewView.isEnabled()) {
                    ZDFileChooserUtil.openIntentChooser(it.getContext(), file);
                }
            } catch (Exception e) {
            }
        });
        // A non-empty size must be a decimal byte count, since Long.parseLong throws
        // NumberFormatException otherwise; an empty size leaves the size view unchanged.
        if (attachment.getSize().length() > 0) {
            fileSizeView.setText(formatSize(Long.parseLong(attachment.getSize())) + " . ");
        }
        // updateDateVisibility calls updateStatus again and sets the date view's final visibility.
        updateStatus(chat);
        updateDateVisibility(message);
        nameView.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.YOU));
    }

}
