/*
 * Configures the shared RateDialog singleton with texts and click handling, then builds or shows
 * the rating prompt. configRateApp must run before buildRateDialog because both use the same
 * INSTANCE. Confirming opens the store listing; refusing or cancelling destroys the config.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs;

import android.content.Context;
import android.view.ViewGroup;

import br.com.lanlelin.jaya.vagas.R;
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils;

public class RateAppHelper {

    public static void configRateApp(final Context context) {

        RateDialog.Config config = new RateDialog.Config(5 , 5);
        config.setTitle(R.string.rate_app_title);
        config.setMessage(R.string.rate_app_message);
        config.setConfirmButtonText(R.string.rate_app_yes);
        config.setRecuseButtonText(R.string.rate_app_no);
        config.setCancelButtonText(R.string.rate_app_cancel);

        RateDialog.INSTANCE.init(config);

        // The callback captures context and config, so each configRateApp call replaces the
        // previous handlers on the singleton.
        RateDialog.INSTANCE.setCallback(new RateDialog.Callback() {
            @Override
            public void onConfirmClicked() {
                AppUtils.openGooglePlay(context);
            }

            @Override
            public void onRecuseClicked() {
                // Refusing and cancelling are handled the same way here.
                config.onDestroy();
            }

            @Override
            public void onCancelClicked() {
                config.onDestroy();
            }
        });
    }

    /**
     * The order matters: buildRateDialog uses the config and callback that configRateApp has just
     * set.
     */
    public static void startRateApp(Context context) {
        configRateApp(context);
        RateDialog.INSTANCE.buildRateDialog(context);
    }

    /**
     * Candidates get a separate check, showRateDialogCandidateIfNeeded. Both paths use the same
     * dialog style and root view.
     */
    public static void showRateDialog(Context context, boolean isCandidate, ViewGroup rootView) {
        if(isCandidate){
            RateDialog.INSTANCE.showRateDialogCandidateIfNeeded(context, R.style.RateAlertDialogStyle, rootView);
        }else{
            RateDialog.INSTANCE.showRateDialogIfNeeded(context, R.style.RateAlertDialogStyle, rootView);
        }
    }

}
