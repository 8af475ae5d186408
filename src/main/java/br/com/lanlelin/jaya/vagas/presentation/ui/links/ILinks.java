/*
 * Declares the contract for the links screen. The view hosts the WebView, its popups, gallery
 * launches and progress. Presenter supplies the chrome client, auth headers, file-chooser results
 * and the user refresh, and WebViewPresenter opens a WebView of a given type.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.links;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBasePresenter;
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView;

import java.util.Map;

public interface ILinks {
    interface View extends IBaseView {
        void finishView();

        WebView createPopupWebView();

        void openGallery(Intent intent, int requestCode);

        void showProgressBar();

        void hideProgressBar();
    }

    interface Presenter extends IBasePresenter {
        WebChromeClient getWebChromeClient();

        Map<String, String> getExtraHeaders();

        void updatePhoto(int resultCode, Intent intent);

        void updateUser();
    }

    interface WebViewPresenter extends IBasePresenter {
        void openWebView(WebTypeViews webViewType, Context context);
    }
}
