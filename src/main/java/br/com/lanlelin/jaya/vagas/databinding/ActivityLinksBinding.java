/*
 * Wraps an inflated activity_links tree: inflate creates the views from the layout, bind looks up
 * each of the six required children by id, and the private constructor stores them and the root in
 * final fields. Binding stops at the first id it cannot find, so a view renamed or removed in the
 * layout surfaces as an exception at bind time rather than as a null field later.
 */
package br.com.lanlelin.jaya.vagas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.lanlelin.jaya.vagas.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * Holds typed references to the views of the activity_links layout (the in-app browser of
 * LinksActivity); every listed view is required.
 */
public final class ActivityLinksBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as the LinearLayout the root view is cast to in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView closeImageView;

  @NonNull
  public final FrameLayout linksContentView;

  @NonNull
  public final RelativeLayout linksFullProgressView;

  @NonNull
  public final CircularProgressBar progressbar;

  @NonNull
  public final TextView titleWebView;

  @NonNull
  public final WebView webview;

  /**
   * Private, so instances come only from bind, which passes only views it found non-null.
   */
  private ActivityLinksBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView closeImageView, @NonNull FrameLayout linksContentView,
      @NonNull RelativeLayout linksFullProgressView, @NonNull CircularProgressBar progressbar,
      @NonNull TextView titleWebView, @NonNull WebView webview) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.linksContentView = linksContentView;
    this.linksFullProgressView = linksFullProgressView;
    this.progressbar = progressbar;
    this.titleWebView = titleWebView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLinksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false and attaching is done by hand below, so bind receives the
    // layout's own root; with true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_links, parent, false);
    // A true attachToParent needs a non-null parent; with null, parent.addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout for the cast at the end; otherwise a ClassCastException is
   * thrown.
   */
  @NonNull
  public static ActivityLinksBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still names the view that was null; for
      // example, if titleWebView is absent, the first four lookups succeed and the error names
      // titleWebView.
      id = R.id.closeImageView;
      AppCompatImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.linksContentView;
      FrameLayout linksContentView = ViewBindings.findChildViewById(rootView, id);
      if (linksContentView == null) {
        break missingId;
      }

      id = R.id.linksFullProgressView;
      RelativeLayout linksFullProgressView = ViewBindings.findChildViewById(rootView, id);
      if (linksFullProgressView == null) {
        break missingId;
      }

      id = R.id.progressbar;
      CircularProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.titleWebView;
      TextView titleWebView = ViewBindings.findChildViewById(rootView, id);
      if (titleWebView == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new ActivityLinksBinding((LinearLayout) rootView, closeImageView, linksContentView,
          linksFullProgressView, progressbar, titleWebView, webview);
    }
    // Reports the first missing id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full name from getResourceName, in package:type/entry form;
    // throwing here means a caller never gets a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
