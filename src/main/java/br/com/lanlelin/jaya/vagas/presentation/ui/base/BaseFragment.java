/*
 * Lets fragments act as an IBaseView by forwarding each alert, message, keyboard, progress and
 * login request to the hosting activity, cast to BaseActivity, so the activity owns that UI. Most
 * forwards first check getActivity() and do nothing when the fragment is detached. The analytics
 * getter, showErrorAlert and showTermsAlert use requireActivity instead, so they throw
 * IllegalStateException in that state. Back presses are handed to a BackPressImpl built around
 * this fragment.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.base;

import androidx.fragment.app.Fragment;

import br.com.lanlelin.jaya.vagas.datasource.manager.FirebaseAnalyticsManager;
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.IAlert;
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages;
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface;
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs.alertTermsCollect.AlertTermsCollect;
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.BackPressImpl;
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.OnBackPressListener;
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages;

import java.util.Objects;

/**
 * Generic base for a {@link Fragment}. Provide support in MVP for Fragments with {@link IBaseView} implementation
 */
public class BaseFragment extends Fragment implements IBaseView, OnBackPressListener {

    /**
     * Any host that is not a BaseActivity makes this cast, and the same cast in every forward
     * below, fail with ClassCastException.
     */
    public FirebaseAnalyticsManager getFirebaseAnalyticsManager() {
        return ((BaseActivity) requireActivity()).getFirebaseAnalyticsManager();
    }

    @Override
    public void showAlert(IAlert.View callback, Messages message) {
        // getActivity() is null while the fragment is detached, for example when a presenter
        // callback arrives after it left its activity; the request is then dropped.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showAlert(callback, message);
        }
    }

    @Override
    public void showSimpleAlert(IAlert.Generic callback, String title, String message, String positionButtonText, String negativeButtonText) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showSimpleAlert(callback, title, message, positionButtonText, negativeButtonText);
        }
    }

    @Override
    public void showMessage(String message) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showMessage(message);
        }
    }

    @Override
    public void openAlertMinVersion(String minVersionValue) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).openAlertMinVersion(minVersionValue);
        }
    }

    @Override
    public void hideKeyboard() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideKeyboard();
        }
    }

    @Override
    public void showOverlayProgressView() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showOverlayProgressView();
        }
    }

    @Override
    public void hideOverlayProgressView() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideOverlayProgressView();
        }
    }

    @Override
    public boolean onBackPressed() {
        // A new BackPressImpl wraps this fragment on every press, and its result is returned
        // unchanged as this listener's answer.
        return new BackPressImpl(this).onBackPressed();
    }

    @Override
    public void openLoginView() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).openLoginView();
        }
    }

    /**
     * Unlike the guarded forwards, this one throws if the fragment is not attached.
     */
    @Override
    public void showErrorAlert(BaseAlertInterface.Error listener, AlertMessages alertMessages) {
        ((BaseActivity) requireActivity()).showErrorAlert(listener, alertMessages);
    }

    @Override
    public void showTermsAlert() {
        // Builds the terms alert on the UI thread with this fragment's child fragment manager;
        // requireNonNull throws if the fragment was detached before the posted work runs.
        requireActivity().runOnUiThread(new Thread(() -> new AlertTermsCollect(Objects.requireNonNull(getActivity()))
                .callAlertTerms(Objects.requireNonNull(getActivity()), getChildFragmentManager())));
    }
}
