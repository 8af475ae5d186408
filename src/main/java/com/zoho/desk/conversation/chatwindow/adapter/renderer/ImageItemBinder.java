/*
 * Renders one image card for a layout detail in a container, reusing an existing child tagged with
 * the layout id. The detail's JSON content is parsed into a Hashtable, whose "text" entry becomes
 * the caption and whose "source" entry becomes the image URL. ZDLayoutActions attaches the
 * detail's actions to the item. Glide then loads the image with center-crop and rounded corners
 * and hides the loader and preview overlays once the load ends either way. The item's index,
 * stored on the gradient view's tag when it is first inflated, is passed to the adapter's
 * onMediaClick on tap.
 */
package com.zoho.desk.conversation.chatwindow.adapter.renderer;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.zoho.desk.conversation.R;
import com.zoho.desk.conversation.ZDChatSDK;
import com.zoho.desk.conversation.chatwindow.ZDChatViewModel;
import com.zoho.desk.conversation.chatwindow.adapter.ChatAdapter;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.conversation.pojo.ZDMessage;
import com.zoho.desk.conversation.util.CarouselLayoutUtil;
import com.zoho.desk.conversation.util.ViewStyles;
import com.zoho.desk.conversation.util.ZDLayoutActions;

import java.util.Hashtable;

public final class ImageItemBinder {

    @SuppressLint({"ClickableViewAccessibility", "RtlHardcoded"})
    public static void bind(LayoutInflater inflater, final ChatAdapter adapter, LinearLayout container, final ZDChatViewModel chatViewModel, final ZDMessage message, final ZDLayoutDetail layoutDetail) {

        String viewTag = layoutDetail.getId();
        ConstraintLayout itemView = container.findViewWithTag(viewTag);

        if (itemView == null) {
            itemView = (ConstraintLayout) inflater.inflate(R.layout.zd_image_item, container, false);
            itemView.setTag(viewTag);
            ImageView gradient = itemView.findViewById(R.id.gradient);
            // The child count is taken before the item is added, so it equals the index the item
            // will occupy; with two existing children the tag is 2.
            gradient.setTag(container.getChildCount());
            // The item is attached only if the chat is clickable or ZDChatSDK.removeView is off;
            // otherwise bind returns without loading the image or setting the click handler.
            if (message.getChat().isClickable() || !ZDChatSDK.removeView)
                container.addView(itemView);
            else
                return;
        } else if (!message.getChat().isClickable() && ZDChatSDK.removeView) {
            container.removeView(itemView);
        }

        final ImageView imageView = itemView.findViewById(R.id.image);
        final ProgressBar loader = itemView.findViewById(R.id.loader);
        final ImageView preview = itemView.findViewById(R.id.preview);

        // Gson fills a raw Hashtable, and the "text" and "source" entries are then read as
        // strings.
        Hashtable<String, String> imgContent = new Gson().fromJson(layoutDetail.getContent(), Hashtable.class);

        ZDLayoutActions.bindActions(itemView, imgContent, layoutDetail, message, chatViewModel);

        TextView subTitle = itemView.findViewById(R.id.description);
        String description = imgContent.get("text");
        String imgUrl = imgContent.get("source");
        subTitle.setText(description);

        ViewStyles.applyBottomRoundedBackground(R.attr.deskLayoutColor, subTitle);

        RequestOptions requestOptions = new RequestOptions();
        // Center-crop is applied first so the crop fills the view before the corners are rounded.
        // Glide's RoundedCorners takes its radius in pixels.
        requestOptions = requestOptions.transforms(new CenterCrop(),
                new RoundedCorners(18));

        Glide.with(imageView)
                .load(imgUrl)
                .apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        loader.setVisibility(View.GONE);
                        preview.setVisibility(View.GONE);

                        // Returning false lets Glide finish its normal handling of the target, so
                        // the listener only clears the overlays.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loader.setVisibility(View.GONE);
                        preview.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);
        // The index is read back from the gradient's tag. For a reused item this is the value
        // stored when it was first inflated.
        final int position = CarouselLayoutUtil.getTagAsInt(itemView.findViewById(R.id.gradient));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.onMediaClick(message, position, "IMAGE");
            }
        });
    }
}
