/*
 * Shows one carousel page that holds an audio or video attachment, with a reply radio button or a
 * select checkbox, and plays the local media file inline with its own controls. onCreate reads the
 * bundle built by newInstance and gets the activity-scoped ZDCarouselViewModel, onCreateView
 * inflates the layout, and onActivityCreated binds the views, parses the layout content JSON,
 * wires the selection handlers, observes the shared layouts and current-page LiveData, and sets up
 * playback. While media plays, a Chronometer tick moves the seek bar and the elapsed time; the
 * tick listener and the seek bar share elapsedTicks. onPause pauses playback and onStop stops it.
 */
package com.zoho.desk.conversation.carousel;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.zoho.desk.conversation.R;
import com.zoho.desk.conversation.chatwindow.ZDChatViewModelFactory;
import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.conversation.pojo.ZDMessage;
import com.zoho.desk.conversation.util.CarouselLayoutUtil;
import com.zoho.desk.conversation.util.ZDUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

public final class VideoCarouselFragment extends Fragment {
    private TextView descriptionView,pageView;
    private ZDChat chat;
    private ZDMessage message;
    private RadioButton radioButton;
    private CheckBox checkBox;
    private String pageText;
    private ZDCarouselViewModel viewModel;
    private ZDLayoutDetail layoutDetail;
    /**
     * Position of this page in the carousel. It is compared with viewModel.currentPage so that
     * playback pauses once another page becomes current.
     */
    private int pageIndex=0;
    private ArrayList<ZDLayoutDetail> layouts;
    VideoView videoView;
    /**
     * Incremented on each chronometer tick, but onProgressChanged overwrites it on every seek bar
     * change, including the setProgress calls made from the tick. It therefore ends up holding the
     * 0–100 progress that onStopTrackingTouch turns into a seek position.
     */
    int elapsedTicks=0;
    ConstraintLayout controller;
    SeekBar seekBar;
    ImageView playIcon;
    Chronometer playbackTimer;
    private ProgressBar loader;
    TextView startTimeView,endTimeView;
    /**
     * The "type" argument. Only contains("AUDIO") and contains("VIDEO") are tested, to choose
     * placeholder icons; null matches neither.
     */
    private String mediaType;
    /**
     * Factory passed to ViewModelProvider in onCreate to build the shared carousel view model.
     */
    private final ZDChatViewModelFactory viewModelStoreOwner=new ZDChatViewModelFactory();

    /**
     * Argument keys here must match the ones onCreate reads back: "layout", "position", "pos",
     * "message" and "type".
     */
    public static VideoCarouselFragment newInstance(ZDLayoutDetail layoutDetail, ZDMessage message, String pageText, String type, int pageIndex) {
        VideoCarouselFragment fragment = new VideoCarouselFragment();
        Bundle args = new Bundle();
        args.putParcelable("layout",layoutDetail);
        args.putString("position",pageText);
        args.putInt("pos",pageIndex);
        args.putParcelable("message",message);
       args.putString("type",type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        View view=getView();
        descriptionView=view.findViewById(R.id.description);
        radioButton=view.findViewById(R.id.radio_button);
        checkBox=view.findViewById(R.id.checkbox);
        pageView=view.findViewById(R.id.page);
        videoView=view.findViewById(R.id.video_preview);
        playbackTimer=view.findViewById(R.id.timmer);
        seekBar=view.findViewById(R.id.progress);
        startTimeView=view.findViewById(R.id.start_time);
        endTimeView=view.findViewById(R.id.end_time);
        controller=view.findViewById(R.id.controller);
        playIcon=view.findViewById(R.id.play_icon);
        loader=view.findViewById(R.id.loader);
        pageView.setText(pageText);
        Gson gson = new Gson();
        // Content is a JSON object read into a Hashtable. "value" is the description and "action"
        // picks which selection control is shown; the code expects "action" to be present.
        final Hashtable<String, String> hashtable = gson.fromJson(layoutDetail.getContent(), Hashtable.class);
        String description = hashtable.get("value");
        hashtable.get("source");
        descriptionView.setText(description);
        // REPLY shows a single-choice radio button that is enabled and clickable only while the
        // chat is clickable; the checkbox is hidden.
        if (hashtable.get("action").equals("REPLY")){
            radioButton.setVisibility(View.VISIBLE);
            radioButton.setEnabled(chat.isClickable());
            radioButton.setClickable(chat.isClickable());
            radioButton.setChecked(layoutDetail.isSelected());
            checkBox.setVisibility(View.GONE);
        }
        else if (hashtable.get("action").equals("SELECT")){
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(layoutDetail.isSelected());
            checkBox.setEnabled(chat.isClickable());
            checkBox.setClickable(chat.isClickable());
            radioButton.setVisibility(View.GONE);
        }
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Content is parsed again at click time and handed to CarouselLayoutUtil together
                // with the message and view model.
                final Hashtable<String, String> hashtable = gson.fromJson(layoutDetail.getContent(), Hashtable.class);
                CarouselLayoutUtil.applyReplyAction(message,hashtable,layoutDetail,viewModel);
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a change made by the user's touch is forwarded. Calls to setChecked from
                // the layouts observer also fire this listener, and without this check they would
                // report a selection change again.
                if (checkBox.isPressed()){
                    CarouselLayoutUtil.onSelectionChanged(message,layoutDetail,viewModel,buttonView);
                }
            }
        });
        // Posts this message's layout copy into the shared LiveData, so the observer below runs at
        // least once with it.
        viewModel.layoutsLiveData.postValue(layouts);
        // For each layout in the list whose id matches this page's layout, the visible control is
        // set again from layoutDetail's selected flag.
        viewModel.layoutsLiveData.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object o) {
                ArrayList<ZDLayoutDetail> layouts = (ArrayList<ZDLayoutDetail>) o;
                for (ZDLayoutDetail layout : layouts) {
                    if (layoutDetail.getId().equals(layout.getId())) {
                        if (hashtable.get("action").equals("REPLY")) {
                            radioButton.setChecked(layoutDetail.isSelected());
                        } else if (hashtable.get("action").equals("SELECT")) {
                            checkBox.setChecked(layoutDetail.isSelected());
                        }
                    }
                }
            }
        });
        // Every page observes the same currentPage value. When the index differs from this page's
        // and its media is playing, it pauses and shows the play icon.
        viewModel.currentPage.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                Integer index=(Integer) o;
                if(index==null){return;}
                if(pageIndex!=index&&videoView.isPlaying()){
                    videoView.pause();
                    playIcon.setImageResource(R.drawable.zd_baseline_play_circle_filled_24);
                }
            }
        });
        ZDMessage message = this.message;
        final ZDLayoutDetail detail = this.layoutDetail;
        this.message=message;
        this.layoutDetail=detail;
        // For audio the video surface has nothing to draw, so it gets a solid theme colour and the
        // play icon becomes the audio attachment icon.
        if(mediaType!=null&&mediaType.contains("AUDIO")){
            videoView.setBackgroundColor(ZDUtil.getColorFromAttr(android.R.attr.textColorPrimaryInverse,getContext()));
            playIcon.setImageResource(R.drawable.zd_attachment_audio_type);
        }
        // The layout value holds a local file path. An empty value goes to the last else branch,
        // which shows the loader and a type icon.
        if(!detail.getValue().isEmpty()){
           File file=  new File(detail.getValue());
           // When the path is set but the file does not exist yet, the inner else shows the loader
           // with a type icon and sets no playback listeners.
           if(file.exists()) {
               String path = file.getAbsolutePath();
               if (path.isEmpty() == false) {
                   Uri uri = Uri.parse(path);
                   videoView.setVideoURI(uri);
                   // Show the first frame as a still preview
                   videoView.start();
                   videoView.seekTo(1);
                   videoView.pause();
                   playIcon.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           // Toggles between play and pause, keeping the icon and chronometer in
                           // step with the VideoView.
                           if (videoView.isPlaying()) {
                               playIcon.setImageResource(R.drawable.zd_baseline_play_circle_filled_24);
                               videoView.pause();
                               playbackTimer.stop();
                           } else {
                               playIcon.setImageResource(R.drawable.zd_baseline_pause_circle_filled_24);
                               videoView.start();
                               playbackTimer.start();
                               // A new tick listener replaces the previous one on every play, so
                               // only one listener updates the seek bar.
                               playbackTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                                   @Override
                                   public void onChronometerTick(Chronometer chronometer) {
                                       elapsedTicks++;
                                       int duration = videoView.getDuration();
                                       double currentTime = videoView.getCurrentPosition();
                                       // Progress is a percentage of duration. For example, 15000
                                       // ms into a 60000 ms clip gives 0.25, which is set as
                                       // progress 25.
                                       double progressFraction = (currentTime * 1.0) / duration;
                                       seekBar.setProgress((int) Math.round(progressFraction * 100));
                                       startTimeView.setText(ZDUtil.getDuration(videoView.getCurrentPosition()));
                                   }
                               });
                           }
                           controller.setVisibility(View.VISIBLE);
                           playIcon.setVisibility(View.VISIBLE);
                           // After 3 seconds the controls hide only if the media is still playing;
                           // a paused player keeps them visible.
                           v.postDelayed(new Runnable() {
                               @Override
                               public void run() {
                                   if (videoView.isPlaying()) {
                                       controller.setVisibility(View.GONE);
                                       playIcon.setVisibility(View.GONE);
                                   }
                               }
                           }, 3000);
                           // The total duration label is refreshed on each tap.
                           endTimeView.setText(ZDUtil.getDuration(videoView.getDuration()));
                       }
                   });
                   // At the end of playback the play icon comes back, the timer stops, the elapsed
                   // label shows the full duration and the controls stay visible.
                   videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                       @Override
                       public void onCompletion(MediaPlayer mp) {
                           playIcon.setImageResource(R.drawable.zd_baseline_play_circle_filled_24);
                           playbackTimer.stop();
                           startTimeView.setText(ZDUtil.getDuration(videoView.getDuration()));
                           controller.setVisibility(View.VISIBLE);
                           playIcon.setVisibility(View.VISIBLE);
                       }
                   });
                   seekBar.setProgress(0);
                   seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                       @Override
                       public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                           // Runs for user drags and for setProgress from the tick, so
                           // elapsedTicks always follows the last seek bar value.
                           elapsedTicks = progress;
                       }

                       @Override
                       public void onStartTrackingTouch(SeekBar seekBar) {
                           playIcon.setImageResource(R.drawable.zd_baseline_play_circle_filled_24);
                           playbackTimer.stop();
                           videoView.pause();
                       }

                       @Override
                       public void onStopTrackingTouch(SeekBar seekBar) {
                           videoView.start();
                           playIcon.setImageResource(R.drawable.zd_baseline_pause_circle_filled_24);
                           int totalDuration = videoView.getDuration();
                           // Turns the 0–100 progress back into milliseconds. For example,
                           // progress 40 on a 90000 ms clip seeks to 36000 ms. Playback starts
                           // before the seek, so it continues from the new position.
                           double progressFraction = elapsedTicks / 100.0f;
                           int seekPosition = (int) (totalDuration * progressFraction);
                           videoView.seekTo(seekPosition);
                           playbackTimer.start();
                       }
                   });
                   // Tapping the video toggles the controls and uses the same 3-second auto-hide
                   // as the play button.
                   videoView.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           if (controller.isShown()) {
                               controller.setVisibility(View.GONE);
                               playIcon.setVisibility(View.GONE);
                           } else {
                               controller.setVisibility(View.VISIBLE);
                               playIcon.setVisibility(View.VISIBLE);
                               v.postDelayed(new Runnable() {
                                   @Override
                                   public void run() {
                                       if (videoView.isPlaying()) {
                                           controller.setVisibility(View.GONE);
                                           playIcon.setVisibility(View.GONE);
                                       }
                                   }
                               }, 3000);
                           }
                       }
                   });
                   // The surrounding preview container behaves the same way, so taps outside the
                   // video surface also toggle the controls.
                   getView().findViewById(R.id.detail_preview).setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           if (controller.isShown()) {
                               controller.setVisibility(View.GONE);
                               playIcon.setVisibility(View.GONE);
                           } else {
                               controller.setVisibility(View.VISIBLE);
                               playIcon.setVisibility(View.VISIBLE);
                               v.postDelayed(new Runnable() {
                                   @Override
                                   public void run() {
                                       if (videoView.isPlaying()) {
                                           controller.setVisibility(View.GONE);
                                           playIcon.setVisibility(View.GONE);
                                       }
                                   }
                               }, 3000);
                           }
                       }
                   });
               }
               // Once the file exists, the loader is replaced by the play icon, which starts in
               // the paused state.
               loader.setVisibility(View.GONE);
               playIcon.setVisibility(View.VISIBLE);
               playIcon.setImageResource(R.drawable.zd_baseline_play_circle_filled_24);
           }
            else{
              // Same placeholder as the empty-path case below: a type icon plus the loader while
              // the file is still missing.
              playIcon.setVisibility(View.VISIBLE);
              if(mediaType!=null&&mediaType.contains("AUDIO")){
                  playIcon.setImageResource(R.drawable.zd_attachment_audio_type);
              }
              else if(mediaType!=null&&mediaType.contains("VIDEO")){
                  playIcon.setImageResource(R.drawable.zd_attachment_video_type);
                }
                loader.setVisibility(View.VISIBLE);

            }
       }
        else{
            // No file path yet, so the loader and a media type icon are shown and no playback is
            // wired.
            loader.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);
            if(mediaType!=null&&mediaType.contains("AUDIO")){
                playIcon.setImageResource(R.drawable.zd_attachment_audio_type);
            }
            else if(mediaType!=null&&mediaType.contains("VIDEO")){
                playIcon.setImageResource(R.drawable.zd_attachment_video_type);
            }
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Scoped to the activity, so all carousel pages share layoutsLiveData and currentPage.
        viewModel=new ViewModelProvider(getActivity(),viewModelStoreOwner).get(ZDCarouselViewModel.class);
        if (getArguments() != null) {
            layoutDetail= getArguments().getParcelable("layout");
            pageText= getArguments().getString("position");
            pageIndex= getArguments().getInt("pos");
            mediaType= getArguments().getString("type");
            message=getArguments().getParcelable("message");
            chat=message.getChat();
            // A separate list is built from the message's layouts; this list is what gets posted
            // to the shared LiveData.
            layouts=new ArrayList<>(message.getLayouts());
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.zd_fragment_video_carousel_viewer, container, false);
    }

    @Override
    public final void onPause() {
        // Leaving the screen pauses playback and resets the icon to play, so the page comes back
        // in a paused state.
        playIcon.setImageResource(R.drawable.zd_baseline_play_circle_filled_24);
        videoView.pause();
        playbackTimer.stop();
        super.onPause();
    }

    @Override
    public final void onStop() {
        // stopPlayback stops the VideoView's media playback when the fragment is no longer
        // visible.
        videoView.stopPlayback();
        super.onStop();
    }

}
