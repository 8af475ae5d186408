/*
 * Shows one carousel page: a Glide-loaded preview image, a description, a page label and a radio
 * button or checkbox chosen by the item's action. newInstance packs the layout, message and label
 * into arguments. onCreate reads them back and gets a ZDCarouselViewModel scoped to the activity,
 * so pages in the same activity share it. onActivityCreated then binds the views, sends clicks
 * through CarouselLayoutUtil and re-syncs the checked state whenever the shared layout list
 * changes.
 */
package com.zoho.desk.conversation.carousel;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.zoho.desk.conversation.R;
import com.zoho.desk.conversation.chatwindow.ZDChatViewModelFactory;
import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.conversation.pojo.ZDMessage;
import com.zoho.desk.conversation.util.CarouselLayoutUtil;

import java.util.ArrayList;
import java.util.Hashtable;

public final class CarouselItemFragment extends Fragment {

	/**
	 * This page's single item. Its JSON content supplies the source, value and action keys read in
	 * onActivityCreated.
	 */
	private ZDLayoutDetail layout;
	/**
	 * Page label built by the adapter, such as "2/5".
	 */
	private String position;
	private ZDMessage message;
	private ImageView previewImage;
	private ImageView typeImage;
	private ProgressBar loader;
	/**
	 * Copy of the message's layouts made in onCreate and posted to the shared view model in
	 * onActivityCreated.
	 */
	private ArrayList<ZDLayoutDetail> layouts;
	private RadioButton radioButton;
	private CheckBox checkBox;
	private TextView descriptionText;
	private TextView pageText;
	/**
	 * Factory handed to ViewModelProvider in onCreate.
	 */
	private final ZDChatViewModelFactory storeHolder = new ZDChatViewModelFactory();
	private ZDCarouselViewModel viewModel;
	/**
	 * Taken from the message. Its isClickable flag enables or disables the selection controls.
	 */
	private ZDChat chat;
	private final Gson gson = new Gson();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is not attached here. Views are looked up in onActivityCreated, which runs
		// after this returns.
		return inflater.inflate(R.layout.zd_fragment_image_carousel_viewer, container, false);
	}

	/**
	 * Bundles the values as arguments so the framework keeps them if the fragment is recreated.
	 * onCreate reads them back under the same keys.
	 */
	public static CarouselItemFragment newInstance(ZDLayoutDetail layout, ZDMessage message, String position){
		CarouselItemFragment viewerFragment = new CarouselItemFragment();
		Bundle args = new Bundle();
		args.putParcelable("layout", layout);
		args.putString("position", position);
		args.putParcelable("message", message);
		viewerFragment.setArguments(args);
		return viewerFragment;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView() already holds the layout inflated in onCreateView.
		previewImage = (ImageView) getView().findViewById(R.id.preview);
		typeImage = (ImageView) getView().findViewById(R.id.image_type);
		loader = (ProgressBar) getView().findViewById(R.id.loader);
		descriptionText = (TextView) getView().findViewById(R.id.description);
		radioButton = (RadioButton) getView().findViewById(R.id.radio_button);
		checkBox = (CheckBox) getView().findViewById(R.id.checkbox);
		pageText = (TextView) getView().findViewById(R.id.page);
		pageText.setText(position);
		// The layout content is parsed as JSON. Its "action" string decides which selection
		// control appears.
		Hashtable data =	gson.fromJson(layout.getContent(), Hashtable.class);
		String imageUrl = ((String) data.get("source"));
		// On both success and failure the loader and type icon are hidden. Returning false lets
		// Glide still apply the image or error result to the target.
		Glide.with(previewImage).load(imageUrl).apply(new RequestOptions().transforms(new CenterCrop())).listener(new RequestListener<Drawable>() {
			@Override
			public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
				loader.setVisibility(View.GONE);
				typeImage.setVisibility(View.GONE);
				return false;
			}

			@Override
			public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
				loader.setVisibility(View.GONE);
				typeImage.setVisibility(View.GONE);
				return false;
			}
		}).into(previewImage);
		String description = ((String) data.get("value"));
		descriptionText.setText(description);
		// REPLY shows a radio button and SELECT shows a checkbox. Both are enabled and clickable
		// only when the chat is clickable. Any other action leaves both controls as the layout
		// defines them.
		if(((String) data.get("action")).equals("REPLY")){
			radioButton.setVisibility(View.VISIBLE);
			radioButton.setEnabled(chat.isClickable());
			radioButton.setClickable(chat.isClickable());
			radioButton.setChecked(layout.isSelected());
			checkBox.setVisibility(View.GONE);
		}else if(((String) data.get("action")).equals("SELECT")){
			checkBox.setVisibility(View.VISIBLE);
			checkBox.setChecked(layout.isSelected());
			checkBox.setEnabled(chat.isClickable());
			checkBox.setClickable(chat.isClickable());
			radioButton.setVisibility(View.GONE);
		}

		// On a click the content is parsed again and the reply is applied through the shared view
		// model.
		radioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Hashtable data =	gson.fromJson(layout.getContent(), Hashtable.class);
				CarouselLayoutUtil.applyReplyAction(message,data,layout,viewModel);
			}
		});

		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				// isPressed screens out programmatic setChecked calls, such as those in the
				// observer below, so only user taps report a selection change.
				if(checkBox.isPressed()) {
					CarouselLayoutUtil.onSelectionChanged(message, layout, viewModel, compoundButton);
				}
			}
		});
        // This seeds the shared LiveData with the local copy. postValue dispatches later on the
        // main thread, so the observer registered next still receives it.
        viewModel.layoutsLiveData.postValue(layouts);
		// Tied to the view lifecycle, so updates stop once this page's view is destroyed.
		viewModel.layoutsLiveData.observe(getViewLifecycleOwner(), new Observer<ArrayList<ZDLayoutDetail>>() {
			@Override
			public void onChanged(ArrayList<ZDLayoutDetail> layoutDetails) {
				// When the list holds an entry with this page's layout id, the control chosen by
				// the same REPLY/SELECT rule is re-set from this fragment's layout.isSelected().
				for(ZDLayoutDetail layoutDetail:layoutDetails){
					if(layout.getId().equals(layoutDetail.getId())){
						if(((String) data.get("action")).equals("REPLY")) {
							radioButton.setChecked(layout.isSelected());
						}else if(((String) data.get("action")).equals("SELECT")){
							checkBox.setChecked(layout.isSelected());
						}
					}
				}
			}
		});
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Scoping to the activity gives every carousel page in it the same view model instance.
		viewModel = new ViewModelProvider(getActivity(), storeHolder).get(ZDCarouselViewModel.class);
		if(getArguments()!=null) {
			layout = getArguments().getParcelable("layout");
			position = getArguments().getString("position");
			message = getArguments().getParcelable("message");
			chat = message.getChat();

			// This is a shallow copy: the list is new, but the layout objects in it are the
			// message's own.
			layouts = new ArrayList<>(message.getLayouts());
		}
	}
}
