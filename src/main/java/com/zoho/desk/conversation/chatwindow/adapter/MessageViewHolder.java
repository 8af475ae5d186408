/*
 * Binds one chat message into a RecyclerView row. bind sets the error line, date and actor
 * picture, then walks the message's layout details and hands each one to a renderer chosen by its
 * type, adding inputs, media carousels, buttons and text. An INPUT layout returns a response type
 * that a later SUBMIT layout in the same pass receives, so the order of the list matters. When any
 * URL layout is present, a thumbs up/down rating row is added after the loop. Its clicks notify
 * the interaction listener and pass a rated copy of the message to view-model work on the io
 * scheduler. A failed, skipped message shows an error icon that opens a bottom sheet offering to
 * resend.
 */
package com.zoho.desk.conversation.chatwindow.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.zoho.desk.conversation.R;
import com.zoho.desk.conversation.chatwindow.ZDChatViewModel;
import com.zoho.desk.conversation.chatwindow.ZDChatViewModel$3;
import com.zoho.desk.conversation.chatwindow.ZDChatViewModel$4;
import com.zoho.desk.conversation.chatwindow.ZDChatViewModel$5;
import com.zoho.desk.conversation.chatwindow.ZDChatViewModel$6;
import com.zoho.desk.conversation.chatwindow.ZDChatViewModel$7;
import com.zoho.desk.conversation.chatwindow.ZDChatViewModel$8;
import com.zoho.desk.conversation.chatwindow.adapter.renderer.AudioLayoutRenderer;
import com.zoho.desk.conversation.chatwindow.adapter.renderer.CardLayoutRenderer;
import com.zoho.desk.conversation.chatwindow.adapter.renderer.CarouselContainerFactory;
import com.zoho.desk.conversation.chatwindow.adapter.renderer.DateLayoutRenderer;
import com.zoho.desk.conversation.chatwindow.adapter.renderer.DateTimeLayoutRenderer;
import com.zoho.desk.conversation.chatwindow.adapter.renderer.EmojiLayoutRenderer;
import com.zoho.desk.conversation.chatwindow.adapter.renderer.FileAttachmentBinder;
import com.zoho.desk.conversation.chatwindow.adapter.renderer.ImageItemBinder;
import com.zoho.desk.conversation.chatwindow.adapter.renderer.InputBoxBinder;
import com.zoho.desk.conversation.chatwindow.adapter.renderer.ReplyButtonRenderer;
import com.zoho.desk.conversation.chatwindow.adapter.renderer.SkipButtonRenderer;
import com.zoho.desk.conversation.chatwindow.adapter.renderer.SliderLayoutRenderer;
import com.zoho.desk.conversation.chatwindow.adapter.renderer.SubmitLayoutRenderer;
import com.zoho.desk.conversation.chatwindow.adapter.renderer.TextLayoutRenderer;
import com.zoho.desk.conversation.chatwindow.adapter.renderer.TimeLayoutRenderer;
import com.zoho.desk.conversation.chatwindow.adapter.renderer.UrlLayoutRenderer;
import com.zoho.desk.conversation.chatwindow.adapter.renderer.VideoLayoutRenderer;
import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.conversation.pojo.ZDMessage;
import com.zoho.desk.conversation.util.ChatMessageUtil;
import com.zoho.desk.conversation.util.ChatViewUtil;
import com.zoho.desk.conversation.util.ZDDateUtil;
import com.zoho.desk.conversation.util.ZDResourceUtil;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

final class MessageViewHolder extends RecyclerView.ViewHolder {
    String defaultText = "";
    final TextView dateView, groupDateView, senderNameView;
    final ImageView actorPictureView;

    /**
     * Carousel containers and the rating row are looked up by id or tag inside containerLayout
     * before being created, so views left there by an earlier bind of this holder are found and
     * reused rather than added again.
     */
    final LinearLayout containerLayout, buttonContainer;
    private final LayoutInflater layoutInflater;
    private final ZDChatViewModel viewModel;
    private final ZDChatInteractionEventInterface interactionListener;
    /**
     * Supplies the last message, whose created time sets the timing of the thumbs-down follow-up,
     * and is also passed to the image, video and audio binders.
     */
    private final ChatAdapter messageProvider;

    /**
     * Resolves each child view once. The casts expect the item layout to hold LinearLayouts for
     * container and button_container, TextViews for the three text ids and an ImageView for
     * actor_picture.
     */
    public MessageViewHolder(View itemView, ZDChatViewModel viewModel, ZDChatInteractionEventInterface listener,
        ChatAdapter messageProvider) {
        super(itemView);
        // This inflater serves the rating row and the bottom sheet; bind builds its own from the
        // itemView it is given.
        layoutInflater = LayoutInflater.from(itemView.getContext());
        this.containerLayout = (LinearLayout) itemView.findViewById(R.id.container);
        this.buttonContainer = (LinearLayout) itemView.findViewById(R.id.button_container);
        this.dateView = (TextView) itemView.findViewById(R.id.date);
        this.groupDateView = (TextView) itemView.findViewById(R.id.group_date);
        this.senderNameView = (TextView) itemView.findViewById(R.id.sender_name);
        this.actorPictureView = (ImageView) itemView.findViewById(R.id.actor_picture);
        this.viewModel = viewModel;
        this.interactionListener = listener;
        this.messageProvider = messageProvider;
    }

    /**
     * Converts 10 dp to pixels by scaling with the screen density, with no rounding: density 2.0
     * gives 20.0 and density 3.0 gives 30.0.
     */
    public static float getTenDpPixels(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return 10 * displayMetrics.density;
    }

    /**
     * Parses the layout's JSON content into a Hashtable with Gson and picks a renderer from its
     * type key, which must be present. The result is what a later SUBMIT layout receives: the type
     * itself for the five text-box kinds and FILE (EMAIL returns EMAIL), and an empty string for
     * DATETIME, DATE, TIME, SLIDER and any unknown type.
     */
    @SuppressWarnings("unchecked, WeakerAccess")
    private String renderInputLayout(LayoutInflater layoutInflater, View itemView, final ZDMessage message,
                                     final ZDLayoutDetail layoutDetail, final ZDChatViewModel viewModel) {
        // Only the date, time and slider branches use the chat; the text-box and file binders take
        // the whole message.
        ZDChat chat = message.getChat();
        Hashtable content;
        Gson gson = new Gson();
        content = gson.fromJson(layoutDetail.getContent(), Hashtable.class);
        String type = content.get("type").toString();
        switch (type) {
            case "NUMBER":
            case "URL":
            case "TEXT":
            case "EMAIL":
            case "CURRENCY":
                InputBoxBinder.bind(layoutInflater, itemView, message, layoutDetail, viewModel);
                break;
            case "FILE":
                // The accept value is read straight from the parsed content and is null when the
                // key is absent.
                FileAttachmentBinder.bind(layoutInflater, itemView, message, viewModel, interactionListener,
                    (String) content.get("accept"));
                break;
            case "DATETIME":
                getAdapterPosition();
                DateTimeLayoutRenderer.render(layoutInflater, itemView, chat, layoutDetail, viewModel);
                return "";
            case "DATE":
                getAdapterPosition();
                DateLayoutRenderer.render(layoutInflater, itemView, chat, layoutDetail, viewModel);
                return "";
            case "TIME":
                getAdapterPosition();
                TimeLayoutRenderer.render(layoutInflater, itemView, chat, layoutDetail, viewModel);
                return "";
            case "SLIDER":
                getAdapterPosition();
                // SLIDER is the only branch that also gets the already parsed content map along
                // with the layout detail.
                SliderLayoutRenderer.render(layoutInflater, itemView, chat, layoutDetail, content);
                return "";
            default:
                return "";
        }
        return type;
    }

    /**
     * Adds or reuses the rating row for this message and wires its two buttons. The row is tagged
     * with the message id followed by rating, so message id 42 gives tag 42rating, and a rebind of
     * the same message finds that row instead of adding a second one.
     */
    private void setupRatingView(final ZDMessage message){
        String tag = message.getChat().getMessageId()+"rating";
        ConstraintLayout ratingLayout = (ConstraintLayout) containerLayout.findViewWithTag(tag);
        if (ratingLayout == null) {
            ratingLayout = (ConstraintLayout) layoutInflater.inflate(R.layout.zd_happiness_rating,containerLayout, false);
            ratingLayout.setTag(tag);
            containerLayout.addView(ratingLayout);
        }
        final ImageView upView = (ImageView) ratingLayout.findViewById(R.id.up);
        final ImageView downView = (ImageView) ratingLayout.findViewById(R.id.down);
        ChatViewUtil.applyStateColors(R.attr.deskLayoutColor, android.R.attr.textColorPrimaryInverse, R.attr.colorAccent, upView);
        ChatViewUtil.applyStateColors(R.attr.deskLayoutColor, android.R.attr.textColorPrimaryInverse, R.attr.colorAccent, downView);
        final TextView helpTextView = (TextView) ratingLayout.findViewById(R.id.help);
        helpTextView.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.IS_HELPFUL));
        // Thumbs up locks the row at once: down is disabled, and up is made unclickable and
        // selected, so a second tap cannot rate again. The listener is told before any copying. A
        // copy marked rated with rating 1 then goes to ZDChatViewModel$5, run on the io scheduler
        // with ZDChatViewModel$3 and ZDChatViewModel$4 as the completion and error callbacks.
        upView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableRatingButton(downView, helpTextView);
                upView.setClickable(false);
                upView.setSelected(true);
                interactionListener.giveRating("up", message);
                try {
                    final ZDMessage clone = message.clone();
                    clone.getChat().setRated(true);
                    clone.getChat().setRating(1);
                    final ZDChatViewModel model = viewModel;
                    // This CompositeDisposable holds only this one subscription and is also handed
                    // to ZDChatViewModel$3.
                    final CompositeDisposable disposable = new CompositeDisposable();
                    disposable.add(Completable.fromRunnable(new ZDChatViewModel$5(model, clone))
                        .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .subscribe(new ZDChatViewModel$3(model, disposable), new ZDChatViewModel$4(model)));
                } catch (CloneNotSupportedException e) {
                    // rating is not stored when the message cannot be copied
                }
            }

        });
        // Thumbs down locks the row the same way with the roles swapped and notifies the listener
        // with down. It then prepares two messages: a copy rated 0, and a follow-up built from a
        // second copy turned into a DEFAULT message with the no-info label and the submit-ticket
        // flag set.
        downView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableRatingButton(upView, helpTextView);
                downView.setClickable(false);
                downView.setSelected(true);
                interactionListener.giveRating("down", message);
                try {
                    final ZDMessage clone = message.clone();
                    clone.getChat().setRated(true);
                    clone.getChat().setRating(0);
                    final ZDMessage dummy = message.clone();
                    dummy.getChat().setShowSubmitTicket(true);
                    dummy.getChat().setRated(true);
                    dummy.getChat().setRating(0);
                    dummy.getChat().setType("DEFAULT");
                    dummy.getChat().setMessage(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.NO_INFO_FOUND));
                    final ZDChatViewModel model = viewModel;
                    final ZDMessage lastMessage = messageProvider.getLastMessage();
                    // The type read back here is always DEFAULT, since it was set on the dummy
                    // just above, so the follow-up keeps that type.
                    String type = dummy.getChat().getType();
                    // follow-up message offering ticket submission, timed after the latest message
                    final ZDMessage feedback = dummy.clone();
                    feedback.getChat().setType(type);
                    feedback.getChat().setShowSubmitTicket(true);
                    // The index is the current epoch time in milliseconds, so a follow-up created
                    // later gets a larger index. The created time comes from the last message's
                    // created time through ZDDateUtil, not from the clock, so messageProvider must
                    // return a message here.
                    Date now = new Date();
                    feedback.getChat().setIndex(now.getTime());
                    feedback.getChat().setCreatedTime(ZDDateUtil.getCurrentDateForDummyMessage(lastMessage.getChat().getCreatedTime()));
                    final CompositeDisposable disposable = new CompositeDisposable();
                    // ZDChatViewModel$8 receives both the rated copy and the follow-up;
                    // ZDChatViewModel$6 and ZDChatViewModel$7 are the completion and error
                    // callbacks.
                    disposable.add(Completable.fromRunnable(new ZDChatViewModel$8(model, clone, feedback))
                        .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .subscribe(new ZDChatViewModel$6(model, disposable), new ZDChatViewModel$7(model)));
                    // Re-posts the list the LiveData already holds so its observers are notified
                    // again. This runs right after subscribing and does not wait for the io work
                    // to finish.
                    model.messagesLiveData.postValue(model.messagesLiveData.getValue());
                } catch (CloneNotSupportedException e) {
                    // rating is not stored when the message cannot be copied
                }

            }
        });
        // Restores state on every bind. A rated message gets both buttons unclickable, and the
        // stored rating then selects the matching button and disables the other. For example,
        // rating 1 selects up, disables down and shows the thanks label, while a rating other than
        // 0 or 1 changes no selection.
        upView.setClickable(!message.getChat().isRated());
        downView.setClickable(!message.getChat().isRated());
        if(message.getChat().getRating() == 0) {
            disableRatingButton(upView, helpTextView);
            downView.setClickable(false);
            downView.setSelected(true);
        } else if(message.getChat().getRating() == 1){
            disableRatingButton(downView, helpTextView);
            upView.setClickable(false);
            upView.setSelected(true);
        }
    }

    /**
     * Switches the help line to the thanks label and makes the given button both unclickable and
     * disabled. Callers pass the button that was not chosen and set the chosen one to selected
     * themselves.
     */
    private static void disableRatingButton(ImageView rateButton, TextView helpView) {
        helpView.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.THANKS_FOR_RATING));
        rateButton.setClickable(false);
        rateButton.setEnabled(false);
    }

    /**
     * Shows the error line only when the chat's error message is non-empty, and that message must
     * not be null. With an empty message both views are hidden and no click handler is set.
     */
    private void bindErrorMessage(final ZDMessage message) {
        TextView textView = (TextView) itemView.findViewById(R.id.error_message);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.error_icon);
        final LinearLayout container = (LinearLayout) itemView.findViewById(R.id.container);
        if(message.getChat().getErrorMessage().isEmpty()) {
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            return;
        }

        // The error text shows for any non-empty error, but the icon that opens the resend sheet
        // appears only for skipped messages.
        if(!message.getChat().isSkipped()){
            imageView.setVisibility(View.GONE);
        }else {
            imageView.setVisibility(View.VISIBLE);
        }
        
        textView.setText(message.getChat().getErrorMessage());
        textView.setVisibility(View.VISIBLE);
        // Each tap builds a new bottom sheet; the container is used only to give the inflated
        // layout its parameters, not as its parent.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final LinearLayout bottomSheet = (LinearLayout) layoutInflater.inflate(R.layout.zd_chat_more_action, container, false);
                final BottomSheetDialog dialog = new BottomSheetDialog(v.getContext());
                TextView resend = (TextView) bottomSheet.findViewById(R.id.resend);
                resend.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.RESEND));
                resend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Resend submits the same message again with an empty response string,
                        // then closes the sheet.
                        ChatMessageUtil.submitWithValidation(message, "", viewModel);
                        dialog.dismiss();
                    }
                });
                TextView messageFailed = (TextView) bottomSheet.findViewById(R.id.message_failed);
                messageFailed.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.MESSAGE_FAILED));
                TextView messageFailedInfo = (TextView) bottomSheet.findViewById(R.id.message_failed_info);
                messageFailedInfo.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.MESSAGE_FAILED_INFO));
                TextView delete = (TextView) bottomSheet.findViewById(R.id.delete);
                delete.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.DELETE));
                // The delete entry gets its label but stays hidden, so resend is the only action
                // offered.
                delete.setVisibility(View.GONE);
                dialog.setContentView(bottomSheet);
                dialog.show();
            }
        });
    }

    /**
     * Renders currentMessage into this row; previousMessage is used only for TEXT and HTML
     * layouts. Layout details are handled in list order. A type with no matching case adds
     * nothing, and neither does a BUTTON whose action is not SKIP, REPLY or SELECT and whose id is
     * not skip.
     */
    final void bind(final ZDMessage currentMessage, View itemView,
                    ZDMessage previousMessage) {
        LayoutInflater layoutInflater = LayoutInflater.from(itemView.getContext());
        bindErrorMessage(currentMessage);
        dateView.setVisibility(currentMessage.isCanShowDate() ? View.VISIBLE : View.GONE);
        // The actor picture becomes INVISIBLE rather than GONE, so it keeps its space in the
        // layout, while a hidden date collapses.
        actorPictureView.setVisibility(currentMessage.isCanShowActor() ? View.VISIBLE : View.INVISIBLE);
        // The loop walks a copy of the layout list, and it is this copy that prepareBubble
        // receives together with the left bubble drawable.
        ArrayList<ZDLayoutDetail> layouts = new ArrayList<>(currentMessage.getLayouts());
        // Carries the type returned by the latest INPUT layout to any SUBMIT layout after it. For
        // example, INPUT(EMAIL) followed by SUBMIT passes EMAIL to SubmitLayoutRenderer, while
        // SUBMIT placed before INPUT, or an INPUT of type DATE, passes an empty string.
        String responseData = "";
        ChatViewUtil.prepareBubble(layouts, currentMessage, containerLayout, R.drawable.zd_chat_left_bubble);
        // Any URL layout sets this, and the rating row is then added once after the loop, even
        // when several URL layouts appear.
        boolean rateView = false;
        for (ZDLayoutDetail layoutDetail : layouts) {
            // getType must not be null, because switching on a null string throws
            // NullPointerException.
            switch (layoutDetail.getType()) {
                case "URL":
                    UrlLayoutRenderer.render(layoutInflater, itemView, layoutDetail,interactionListener);
                    rateView = true;
                    break;
                case "HTML":
                case "TEXT":
                    TextLayoutRenderer.render(layoutInflater, itemView, currentMessage, previousMessage, layoutDetail, interactionListener);
                    break;
                case "IMAGE":
                    // The first media layout creates an h_scroll view; later ones look up their
                    // inner container by id and create their own when it is missing.
                    HorizontalScrollView imageScrollView = (HorizontalScrollView) containerLayout.findViewById(R.id.h_scroll);
                    LinearLayout imageContainer;
                    if(imageScrollView == null || containerLayout.findViewById(R.id.image_carousel) == null) {
                        imageContainer = CarouselContainerFactory.create(layoutInflater, itemView,
                            containerLayout);
                        imageContainer.setId(R.id.image_carousel);
                    } else {
                        imageContainer = (LinearLayout) containerLayout
                            .findViewById(R.id.image_carousel);
                    }

                    ImageItemBinder.bind(layoutInflater, messageProvider,
                        imageContainer, viewModel, currentMessage, layoutDetail);
                    break;
                case "VIDEO":
                    // Uses the same lookup as images but with the video_carousel id, so all videos
                    // in a row share one carousel that is kept apart from the image one.
                    HorizontalScrollView videoScrollView = (HorizontalScrollView) containerLayout.findViewById(R.id.h_scroll);
                    LinearLayout videoContainer;
                    if(videoScrollView == null || containerLayout.findViewById(R.id.video_carousel) == null) {
                        videoContainer = CarouselContainerFactory.create(layoutInflater, itemView,
                            containerLayout);
                        videoContainer.setId(R.id.video_carousel);
                    } else {
                        videoContainer = (LinearLayout) containerLayout
                            .findViewById(R.id.video_carousel);
                    }
                    VideoLayoutRenderer.render(layoutInflater, messageProvider,
                        videoContainer, viewModel, currentMessage, layoutDetail);
                    break;
                case "AUDIO":
                    // Audio layouts follow the same pattern under the audio_carousel id.
                    HorizontalScrollView audioScrollView = (HorizontalScrollView) containerLayout.findViewById(R.id.h_scroll);
                    LinearLayout audioContainer;
                    if(audioScrollView == null || containerLayout.findViewById(R.id.audio_carousel) == null) {
                        audioContainer = CarouselContainerFactory.create(layoutInflater, itemView,
                            containerLayout);
                        audioContainer.setId(R.id.audio_carousel);
                    } else {
                        audioContainer = (LinearLayout) containerLayout
                            .findViewById(R.id.audio_carousel);
                    }
                    AudioLayoutRenderer.render(layoutInflater, messageProvider,
                        audioContainer, viewModel, currentMessage, layoutDetail);
                    break;
                case "CARD":
                    HorizontalScrollView cardScrollView = (HorizontalScrollView) containerLayout.findViewById(R.id.h_scroll);
                    LinearLayout cardContainer;
                    // Cards look up and set the audio_carousel id, so in a row holding both cards
                    // and audio they share that one container.
                    if(cardScrollView == null || containerLayout.findViewById(R.id.audio_carousel) == null) {
                        cardContainer = CarouselContainerFactory.create(layoutInflater, itemView,
                            containerLayout);
                        cardContainer.setId(R.id.audio_carousel);
                    } else {
                        cardContainer = (LinearLayout) containerLayout
                            .findViewById(R.id.audio_carousel);
                    }
                    CardLayoutRenderer.render(layoutInflater, cardContainer,
                        viewModel, currentMessage, layoutDetail, interactionListener);
                    break;
                case "INPUT":
                    responseData = renderInputLayout(layoutInflater, itemView, currentMessage,
                        layoutDetail, viewModel);
                    break;
                case "SUBMIT":
                    SubmitLayoutRenderer.render(layoutInflater, itemView, currentMessage, viewModel,
                        responseData);
                    break;
                case "EMOJI":
                    EmojiLayoutRenderer.render(layoutInflater, itemView, currentMessage, layoutDetail,
                        viewModel);
                    break;
                case "BUTTON":
                    // The action key must be present, since its value is compared with equals. The
                    // skip test comes first, so an id of skip wins even when the action is REPLY
                    // or SELECT.
                    Gson gson = new Gson();

                    Hashtable content = gson.fromJson(layoutDetail.getContent(), Hashtable.class);
                    String type = (String) content.get("action");
                    if (type.equals("SKIP") || layoutDetail.getId().equals("skip")) {
                        getAdapterPosition();
                        SkipButtonRenderer.render(layoutInflater, itemView, currentMessage,
                                    layoutDetail, viewModel);
                    } else if(type.equals("REPLY") || type.equals("SELECT")) {
                        ReplyButtonRenderer.render(layoutInflater, itemView, currentMessage,
                            layoutDetail, viewModel);
                    }

                    break;
            }

        }
        if (rateView) {
            setupRatingView(currentMessage);
        }
    }

}
