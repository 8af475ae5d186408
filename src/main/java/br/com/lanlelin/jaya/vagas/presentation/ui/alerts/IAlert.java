/*
 * Callback interfaces for alert dialogs: confirm and cancel, with or without the DialogInterface,
 * and a version check.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.alerts;

import android.content.DialogInterface;

public interface IAlert {

    interface View {
        void onConfirm();
        void onCancel();
    }

    interface Generic {
        void onConfirm(DialogInterface dialog);
        void onCancel(DialogInterface dialog);
    }

    interface MinVersion {
        void checkVersion();
    }


}
