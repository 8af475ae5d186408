package com.zoho.desk.conversation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zoho.desk.conversation.util.ZDResourceUtil;

import org.json.JSONObject;

/**
 * ZDRICHTEXTEDITOR
 *
 * This class extends a WebView to display message text. It includes customized settings for the WebView.
 *
 */
public class ZDRichTextEditor extends WebView {

    /** Stores the default encoding for the WebView, "UTF-8". */
    static String defaultEncoding = "UTF-8";

    /** Holds the content to be displayed in the WebView. */
    private String content = "";

    /** Unused; always empty. */
    private final String placeholder = "";

    /** Listener for rich text editor events. */
    private ZDEditorUtils.EditorListener listener = new ZDEditorUtils.EditorListener() {
        // The default listener returns null for every color and direction, so the page receives
        // null until setOnEditListener installs a real one.
        @Override
        public String getEditorTextColor() {
            return null;
        }

        @Override
        public String showMoreTextColor() {
            return null;
        }

        @Override
        public String bubbleBackground() {
            return null;
        }

        @Override
        public String bubbleDirection() {
            return null;
        }
    };

    /**
     * Constructor for creating an instance of ZDRichTextEditor.
     *
     * @param context The context in which the WebView is being created.
     */
    public ZDRichTextEditor(Context context) {
        // Like the other constructors, this one calls setupWebView to set up the client,
        // JavaScript bridge and page load.
        super(context);
        setupWebView();
    }

    /**
     * Constructor for creating an instance of ZDRichTextEditor with attribute sets.
     *
     * @param context The context in which the WebView is being created.
     * @param attrs The attribute set.
     */
    public ZDRichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWebView();
    }

    /**
     * Constructor for creating an instance of ZDRichTextEditor with attribute sets and style.
     *
     * @param context The context in which the WebView is being created.
     * @param attrs The attribute set.
     * @param defStyleAttr The style resource.
     */
    public ZDRichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupWebView();
    }

    /**
     * Constructor for creating an instance of ZDRichTextEditor with attribute sets, style, and private browsing.
     *
     * @param context The context in which the WebView is being created.
     * @param attrs The attribute set.
     * @param defStyleAttr The style resource.
     * @param privateBrowsing Whether private browsing is enabled.
     */
    public ZDRichTextEditor(Context context, AttributeSet attrs, int defStyleAttr, final boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        setupWebView();
    }

    /**
     * Sets up the WebView with customized settings.
     */
    private void setupWebView() {
        // The client must be installed before loadUrl below so onPageFinished can push the content
        // into the page.
        setWebViewClient(new EditorWebViewClient());

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Hardware layer rendering is chosen explicitly for this view.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        final WebSettings settings = getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        // Wide viewport and overview mode together fit the page width to the view.
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName(defaultEncoding);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setDisplayZoomControls(false);
        // JavaScript must be on both for the bridge below and for the appendText call made after
        // the page finishes loading.
        settings.setJavaScriptEnabled(true);
        // The page reaches the JsBridge methods under the name ZDAndroid; only methods marked
        // @JavascriptInterface are visible to it.
        addJavascriptInterface(new JsBridge(), "ZDAndroid");

        // Loading is asynchronous; content is only pushed into the page in onPageFinished.
        loadUrl("file:///android_asset/ZDMessageView.html");
    }

    /**
     * Gets the content to be displayed in the WebView.
     *
     * @return The content.
     */
    public String getContent() {
        return content;
    }

    /**
     * Sets the content to be displayed in the WebView.
     *
     * @param content The content.
     */
    public void setContent(String content) {
        // Only stored here. The page reads it in onPageFinished, so content set after the page has
        // loaded is not shown until the next load.
        this.content = content;
    }

    /**
     * Sets the EditorListener for rich text editor events.
     *
     * @param listener The EditorListener.
     */
    public void setOnEditListener(ZDEditorUtils.EditorListener listener) {
        // Replaces the default listener; the bridge reads this field on every call, so a later
        // change takes effect on the next JavaScript call.
        this.listener = listener;
    }

    /**
     * The JsBridge class defines the methods that can be accessed from JavaScript using the addJavascriptInterface method of the WebView class.
     * This allows the WebView to interact with the native Android code.
     */
    final class JsBridge {
        /**
         * This method is called from JavaScript and returns the background color of the chat bubble.
         *
         * @return A string representing the background color of the chat bubble.
         */
        @JavascriptInterface
        public final String bubbleBackground() {
            return listener.bubbleBackground();
        }

        /**
         * This method is called from JavaScript and returns the direction of the chat bubble.
         *
         * @return A string representing the direction of the chat bubble.
         */
        @JavascriptInterface
        public final String bubbleDirection() {
            return listener.bubbleDirection();
        }

        /**
         * This method is called from JavaScript and returns the text color of the editor.
         *
         * @return A string representing the text color of the editor.
         */
        @JavascriptInterface
        public final String getEditorTextColor() {
            return listener.getEditorTextColor();
        }

        /**
         * This method is called from JavaScript and returns the color of the "Show more" text.
         *
         * @return A string representing the color of the "Show more" text.
         */
        @JavascriptInterface
        public final String showMoreTextColor() {
            return listener.showMoreTextColor();
        }
    }

    /**
     * The EditorWebViewClient class is a custom WebViewClient for the rich text editor.
     * It handles the page load completion and intercepts URL clicks.
     */
    final class EditorWebViewClient extends WebViewClient {
        /**
         * This method is called when the page has finished loading.
         * It then calls a JavaScript function to append the text to the editor.
         *
         * @param view The WebView that is initiating the callback.
         * @param url The URL of the page that finished loading.
         */
        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Each argument is JSON-quoted so quotes, backslashes and newlines in the text stay a
            // single valid JavaScript string literal.
            Object[] objArray = new Object[]{"appendText", JSONObject.quote(content), JSONObject.quote(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.SHOW_MORE)), JSONObject.quote(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.SHOW_LESS))};
            // Builds appendText("content","Show more","Show less"), with commas between the
            // arguments and none after the last one.
            String methodAndParams = "javascript:" + objArray[0] + "(" + "";
            for (int i = 1; i < objArray.length; i++) {
                methodAndParams += "" + objArray[i] + ((i != objArray.length - 1) ? "," : "");
            }
            methodAndParams += ")";
            // The result of the script is not used, so no callback is passed.
            evaluateJavascript(methodAndParams, null);
        }

        /**
         * This method is called when the user clicks on a URL.
         * It then starts a new activity to handle the URL.
         *
         * @param view The WebView in which the URL is to be loaded.
         * @param url The URL to be loaded.
         * @return A boolean indicating whether the host application should override the URL loading.
         */
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL the page tries to open is sent to an external app with a VIEW intent; the
            // WebView itself never navigates away.
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                getContext().startActivity(intent);
            } catch (Exception ignored) {
                // If there's an exception, catch it but do nothing.
            }
            // Returns true even when no app can handle the URL, so the click is swallowed instead
            // of loading the link in the WebView.
            return true;
        }
    }
}
