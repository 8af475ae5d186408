/*
 * Drives a WebView screen. It supplies the Authorization header for page loads and a
 * WebChromeClient that opens popups, logs console output and turns page file inputs into a chooser
 * that combines content picking with camera capture. The chooser stores the WebView's callback in
 * a field and asks the view to launch an intent; the view must later pass the activity result to
 * updatePhoto, which answers and clears that callback. updateUser refreshes the user through the
 * repository and reports back via userDataReceived or userDataFailed, and a failure offers a retry
 * alert. The view reference lives between onTakeView and detachView, and the listener callbacks
 * ignore results while it is null.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.links;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import br.com.lanlelin.jaya.vagas.domain.repository.UserRepository;
import br.com.lanlelin.jaya.vagas.presentation.services.UserDataListener;
import br.com.lanlelin.jaya.vagas.presentation.services.UserDataObserver;
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.IAlert;
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseDisposablePresenter;
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView;
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils;
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class LinksPresenter
        extends BaseDisposablePresenter
        implements ILinks.Presenter, UserDataListener {
    /**
     * Both request codes are 1, so the activity result can't tell the legacy and current chooser
     * paths apart by code; updatePhoto answers whichever callback is pending.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int INPUT_FILE_REQUEST_CODE = 1;

    private static final String TAG = "LinksActivity";
    private static final String ANY_FILES = "*/*";
    /**
     * Set by the legacy openFileChooser path and used when its result arrives without data.
     */
    private Uri mCapturedImageURI = null;

    /**
     * Set in onTakeView and cleared in detachView. The chrome client and the retry alert callback
     * use it without a null check, so they must only run while a view is attached.
     */
    private ILinks.View linksView;
    private UserRepository userRepository;
    /**
     * Reused across updateUser calls until it is disposed.
     */
    private UserDataObserver userSingleObserver;
    /**
     * Pending callback from the legacy openFileChooser path, answered once by updatePhoto.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from onShowFileChooser; at most one is kept, and an earlier one is answered
     * with null before it is replaced.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * "file:" URI string of the last photo file prepared for the camera; updatePhoto uses it when
     * a successful result has no Intent.
     */
    private String mCameraPhotoPath;

    public LinksPresenter(UserRepository userRepository) {
        this.userRepository = userRepository;
    }

    /////////////////////////////////////////////
    // LifeCycle implementation
    /////////////////////////////////////////////

    @Override
    public void onTakeView(IBaseView view) {
        super.onTakeView(view);
        linksView = (ILinks.View) view;
    }

    @Override
    public void detachView() {
        // The observer is disposed before the view is dropped; any result that still reaches
        // userDataReceived or userDataFailed finds linksView null and is ignored.
        if (userSingleObserver != null) userSingleObserver.dispose();

        linksView = null;

        super.detachView();
    }

    @Override
    public void updateUser() {
        // A disposed observer, such as one disposed in detachView, is replaced rather than reused;
        // otherwise the supplier below hands out the same one.
        if (userSingleObserver == null || userSingleObserver.isDisposed())
            userSingleObserver = new UserDataObserver(this, this);

        addSingleDisposable(userRepository.askForUser(), () -> userSingleObserver);
    }

    @Override
    public void updatePhoto(int resultCode, Intent intent) {
        // Stays null on cancel or missing data, and delivering null tells the WebView that no file
        // was picked.
        Uri[] results = null;

        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            if (intent == null) {
                // If there is not data, then we may have taken a photo
                if (mCameraPhotoPath != null) {
                    // The camera writes to the EXTRA_OUTPUT file and may return no Intent, so the
                    // path stored in onShowFileChooser becomes the single result.
                    results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                }
            } else {
                String dataString = intent.getDataString();
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        // The callback is cleared after one delivery so a result can't be sent twice; the legacy
        // mUploadMessage is answered and cleared the same way.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(results);
            mFilePathCallback = null;
        }
        if (mUploadMessage != null) {
            // A non-OK result gives null; an OK result without data falls back to the URI prepared
            // in openFileChooser; otherwise the picked URI is used.
            Uri result = resultCode != Activity.RESULT_OK ? null
                    : (intent == null || intent.getData() == null) ? mCapturedImageURI : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    @Override
    public Map<String, String> getExtraHeaders() {
        final Map<String, String> extraHeaders = new HashMap<>();
        // A fresh map is built on each call, so the token is read from the session manager
        // whenever headers are requested.
        extraHeaders.put("Authorization", getSessionManager().getUserTokenAuthorization());
        return extraHeaders;
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        // A new client is made on each call, and all instances share this presenter's callback
        // fields.
        return new ChromeClient();
    }

    /////////////////////////////////////////////
    // UserDataListener implementation
    /////////////////////////////////////////////

    @Override
    public void userDataReceived() {
        if (linksView != null) {
            linksView.showMessage("Dados do usuário atualizado com sucesso.");
            linksView.finishView();
            linksView.hideOverlayProgressView();
        }
    }

    @Override
    public void userDataFailed() {
        if (linksView != null) {
            linksView.hideOverlayProgressView();
            linksView.showAlert(failRequestAlertCallback, Messages.ERROR_CONNECTION_WITH_BUTTON);
        }
    }

    /////////////////////////////////////////////
    // Callbacks
    /////////////////////////////////////////////
    public class ChromeClient extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            ((WebView.WebViewTransport) resultMsg.obj).setWebView(linksView.createPopupWebView());
            resultMsg.sendToTarget();

            return true;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Timber.e("onConsoleMessage: message = %s", consoleMessage.message());
            Timber.e("onConsoleMessage: messageLevel = %s", consoleMessage.messageLevel());
            Timber.e("onConsoleMessage: lineNumber = %s", consoleMessage.lineNumber());
            Timber.e("onConsoleMessage: sourceId = %s", consoleMessage.sourceId());
            // Returning true marks the message as handled, so it is only logged here, at error
            // level.
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Timber.e("onJSAlert:  %s", message);
            // Logs the alert text, then leaves the alert to the default WebChromeClient handling.
            return super.onJsAlert(view, url, message, result);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;

            // Create AndroidExampleFolder at sdcard
            File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "AndroidExampleFolder");

            if (!imageStorageDir.exists()) {
                imageStorageDir.mkdirs();
            }

            // Create camera captured image file path and name
            File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");

            mCapturedImageURI = Uri.fromFile(file);

            // Camera capture image intent
            final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);

            // Create file chooser intent
            Intent chooserIntent = Intent.createChooser(i, "");

            // Set camera intent to file chooser
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});

            i.setType(ANY_FILES);
            // Set Permited Files explicitaly
            i.putExtra(Intent.EXTRA_MIME_TYPES, extractValidMimeTypes(acceptType));

            // On select image call onActivityResult method of activity
            linksView.openGallery(chooserIntent, FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

            // The capture argument is not used.
            openFileChooser(uploadMsg, acceptType);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, final WebChromeClient.FileChooserParams fileChooserParams) {
            // Double check that we don't have any existing callbacks
            if (mFilePathCallback != null) {
                // Answers any earlier request with null so that it is closed before being
                // replaced.
                mFilePathCallback.onReceiveValue(null);
            }
            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);

            mFilePathCallback = filePathCallback;

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera option is only prepared when some activity can handle image capture.
            if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = AppUtils.createImageFile();
                    takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    Timber.e("Unable to create Image File : %s", ex.getMessage());
                }

                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The "file:" prefix makes the stored string parse to a file URI in
                    // updatePhoto.
                    mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                } else {
                    // With no file there is no camera option, so intentArray below becomes empty.
                    takePictureIntent = null;
                }
            }

            Intent[] intentArray;
            if (takePictureIntent != null) {
                intentArray = new Intent[]{takePictureIntent};
            } else {
                intentArray = new Intent[0];
            }

            if (acceptTypes.length == 1 && acceptTypes[0].contains("*")) {
                contentSelectionIntent.setType(acceptTypes[0]);
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
            } else {
                contentSelectionIntent.setType(ANY_FILES);
                contentSelectionIntent.putExtra(Intent.EXTRA_MIME_TYPES, extractValidMimeTypes(acceptTypes));
            }

            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            linksView.openGallery(chooserIntent, INPUT_FILE_REQUEST_CODE);
            // Returning true tells the WebView that this client will answer filePathCallback,
            // which happens in updatePhoto.
            return true;
        }

        private String[] extractValidMimeTypes(String fileExtensions) {
            // Splits the legacy accept string on dots before the array overload filters it.
            return extractValidMimeTypes(fileExtensions.split("\\."));
        }

        private String[] extractValidMimeTypes(String[] fileExtensions) {
            List<String> validMimeTypes = new ArrayList<>();
            // A single comma-joined entry is split into items; for example, [".pdf,.png"] becomes
            // [".pdf", ".png"].
            List<String> inputFileExtensions = fileExtensions.length == 1 && (fileExtensions[0].contains(",")) ? Arrays.asList(fileExtensions[0].split(",")) : Arrays.asList(fileExtensions);
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            for (String extension : inputFileExtensions) {
                // An entry starting with a dot is an extension: ".pdf" is trimmed, stripped to
                // "pdf" and mapped to its MIME type. Any other entry is kept as given only if
                // MimeTypeMap knows an extension for it. Duplicates are skipped and unknown
                // entries are dropped, so the result may be empty.
                if (extension != null && extension.trim().startsWith(".")) {
                    String mimeType = mimeTypeMap.getMimeTypeFromExtension(extension.trim().substring(1));
                    if (mimeType != null && !validMimeTypes.contains(mimeType)) {
                        validMimeTypes.add(mimeType);
                    }
                } else if (mimeTypeMap.getExtensionFromMimeType(extension) != null && !validMimeTypes.contains(extension)) {
                    validMimeTypes.add(extension);
                }
            }
            return validMimeTypes.toArray(new String[]{});
        }
    }

    /////////////////////////////////////////////
    // Alerts callback implementation
    /////////////////////////////////////////////

    private IAlert.View failRequestAlertCallback = new IAlert.View() {
        @Override
        public void onConfirm() {
            // Retry shows the progress view again, since userDataFailed hid it, and reruns the
            // refresh.
            linksView.showOverlayProgressView();
            updateUser();
        }

        @Override
        public void onCancel() {
            // Declining the retry closes the screen.
            linksView.finishView();
        }
    };
}
