/*
 * Alert that asks a signed-out user to register or log in before applying to a job. Option 1 opens
 * registration, option 2 opens login, and closing just dismisses. Each choice dismisses the alert
 * itself. The optional job is kept on the application instance only on the login path.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs

import android.content.Intent
import br.com.lanlelin.jaya.vagas.VagasApplication
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.LoginActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register.RegisterActivity

class AlertRegisterUser(private val job: Job? = null) : BaseAlert(), BaseAlertInterface {

    override fun onResume() {
        // Runs on every resume, with this class as the listener, a close button shown and
        // revokeDismiss set.
        super.build(
            listener = this,
            additionalMessage = "",
            hasCloseButton = true,
            alertMessages = AlertMessages.APPLYING_JOB_UNLOGGED_ALERT,
            revokeDismiss = true
        )
        super.onResume()
    }

    override fun vagasAlertOption1Listener() {
        startActivity(Intent(context, RegisterActivity::class.java))
        dismiss()
    }

    override fun vagasAlertOption2Listener() {
        // Stored before LoginActivity starts, and may be null when no job was given.
        VagasApplication.instance.unloggedJobCandidatureRequestJob = job
        startActivity(Intent(context, LoginActivity::class.java))
        dismiss()
    }

    override fun vagasAlertCloseListener() = dismiss()
}
