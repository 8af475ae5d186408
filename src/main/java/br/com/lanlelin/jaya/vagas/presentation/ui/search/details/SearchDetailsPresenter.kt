/*
 * Loads one job's details and submits the user's application to that job, passing each result or
 * failure to the attached view. onTakeView must run first: it stores the view and subscribes to an
 * rx bus, so that applications confirmed elsewhere mark this job and its similar cards as applied.
 * A request starts only with a network connection and a non-empty session token; otherwise an
 * alert is posted on the main thread. Each kind of request reports to its own inner subscriber,
 * which is reused until disposed, and detachView and detach tear down different parts of this
 * state.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.details

import android.graphics.drawable.Drawable

import br.com.lanlelin.jaya.vagas.VagasApplication
import br.com.lanlelin.jaya.vagas.datasource.model.JobApplicationBody
import br.com.lanlelin.jaya.vagas.datasource.model.JobDetails
import br.com.lanlelin.jaya.vagas.datasource.model.ObserverTypes
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetJobApplicationRequest
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetJobDetailsRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.domain.responseModels.JobApplicationResponse
import br.com.lanlelin.jaya.vagas.domain.responseModels.JobDetailsResponse
import br.com.lanlelin.jaya.vagas.domain.usingcases.JobApplicationErrorBody
import br.com.lanlelin.jaya.vagas.domain.usingcases.JobApplicationUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.JobDetailsUseCase
import br.com.lanlelin.jaya.vagas.presentation.DefaultNewSingleObserver
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.IAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.base.RxBusPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication.JobApplicationMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication.JobApplicationResultsViewModel
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages

import io.reactivex.disposables.Disposable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

/**
 * jobApplicationViewModel is a var because each coded application error replaces it with a fresh
 * instance, so rejection data from an earlier attempt never carries over.
 */
class SearchDetailsPresenter(private val jobDetailsUseCase: JobDetailsUseCase, private val jobApplicationUseCase: JobApplicationUseCase, var jobApplicationViewModel: JobApplicationResultsViewModel) : SessionPresenter(), ISearchDetails.Presenter {

    /**
     * Null before onTakeView and after detach; nearly every call goes through the safe-call
     * operator, so results that arrive with no view attached are dropped.
     */
    private var view: ISearchDetails.View? = null
    /**
     * Starts as a default instance and is filled in place by updateJobDetails; isJobDetailsEmpty
     * reports whether its id is still the empty string.
     */
    var jobDetails: JobDetails = JobDetails()
    var jobAplicationType: JobApplicationMessages? = null
    /**
     * Koin's inject resolves this lazily, on first use in createObservableJobApplication.
     */
    private val rxBusPresenter: RxBusPresenter by KoinJavaComponent.inject(RxBusPresenter::class.java)
    /**
     * Bus subscription; detachView leaves it running and only detach disposes it.
     */
    private var jobApplicationObserver: Disposable? = null
    private var companyLogo: Drawable? = null
    /**
     * Created on first use and rebuilt only once disposed, so repeated requests share one
     * observer.
     */
    private var jobApplicationSubscriber: JobApplicationSubscriber? = null
    private var jobDetailsSubscriber: JobDetailsSubscriber? = null

    /**
     * Retrying reruns the whole application flow, including the connection and token checks.
     */
    private val applyJobRequestListener = object : BaseAlertInterface.Error {
        override fun onRetry() {
            applyJobApplication()
        }
    }

    /**
     * The retry leaves the reload decision to the view.
     */
    private val jobDetailsRequestListener = object : BaseAlertInterface.Error {
        override fun onRetry() {
            view!!.getJobDetailsIfNeeded()
        }
    }

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        this.view = view as ISearchDetails.View

        // Runs after the view is stored so that bus events can update it immediately.
        createObservableJobApplication()
    }


    /**
     * Ends in-flight requests but keeps the view and the bus subscription, so the applied state
     * can still change the screen until detach.
     */
    override fun detachView() {
        view?.hideLoading()
        jobDetailsSubscriber?.dispose()
        jobApplicationSubscriber?.dispose()
    }

    override fun detach() {
        jobApplicationObserver?.dispose()
        view = null
        // Calls the superclass detachView, not this class's override.
        super.detachView()
    }

    private fun createObservableJobApplication() {
        // Guards against stacking subscriptions when onTakeView runs again; a disposed
        // subscription is replaced.
        if (jobApplicationObserver == null || jobApplicationObserver!!.isDisposed) {
            jobApplicationObserver = rxBusPresenter.executeRxBusObserver { busObserverData ->
                if (busObserverData.type == ObserverTypes.JOB_APPLICATION_SUCCESS) {
                    // Mirrors an application made elsewhere into this screen: the matching similar
                    // card is marked, then, when the id is this job's, the job itself is marked as
                    // applied and the button is rebuilt in its applied state.
                    updateSimilarCard(busObserverData.data)
                    // Ids are compared as strings, so bus data of Int 42 becomes "42" and matches
                    // a job id of "42".
                    if (busObserverData.data != null && busObserverData.data.toString() == jobDetails.id) {
                        jobDetails.isCandidated = true
                        view?.buildSearchDetailsButton(true)
                    }

                }
            }
        }
    }

    /**
     * Copies field by field into the existing instance instead of replacing it, so anything
     * holding jobDetails sees the new values; isCandidated must be non-null or the !! throws.
     */
    override fun updateJobDetails(newJobDetails: JobDetails) {
        jobDetails.apply {
            isCandidated = newJobDetails!!.isCandidated!!
            role = newJobDetails.role
            // A source already set through setJobSourceDetails wins over the loaded one; the
            // loaded source is taken only when none is set.
            if (source == null) {
                source = newJobDetails.source
            }
            local = newJobDetails.local
            dtExpiration = newJobDetails.dtExpiration
            id = newJobDetails.id
            similar = newJobDetails.similar
            city = newJobDetails.city
            code = newJobDetails.code
            company = newJobDetails.company
            _companyDescription = newJobDetails._companyDescription
            hierarchy = newJobDetails.hierarchy
            hiringType = newJobDetails.hiringType
            dtCreated = newJobDetails.dtCreated
            _jobDescription = newJobDetails._jobDescription
            mobile = newJobDetails.mobile
            salary = newJobDetails.salary
            timeRemaining = newJobDetails.timeRemaining
            localDescription = newJobDetails.localDescription
            beneficits = newJobDetails.beneficits
            positions = newJobDetails.positions
            pcd = newJobDetails.pcd
            prc = newJobDetails.prc
        }
    }

    override fun setCompanyLogo(logo: Drawable) {
        companyLogo = logo
    }

    override fun getCompanyLogo(): Drawable? {
        return companyLogo
    }

    /**
     * The source set here goes into the application body built in applyJobApplication.
     */
    override fun setJobSourceDetails(source: Int?) {
        jobDetails.source = source
    }


    /**
     * Ids are compared as strings, and each match is marked applied and redrawn at its index;
     * similar must be non-null when an id arrives.
     */
    private fun updateSimilarCard(id: Any?) {
        if (id != null) {
            jobDetails.similar!!.forEach {
                if (it.id == id.toString()) { //compara string
                    it.isCandidated = true
                    view?.updateItemSimilarJob(it, jobDetails.similar.indexOf(it))
                }
            }

        }
    }

    /**
     * Checks run in order: connection, then token, then the request; on success the view shows
     * loading until the subscriber hides it.
     */
    override fun getJobDetails(jobId: Int, isJobClosed: Boolean) {
        if (netConnection.isThereInternetConnection()) {
            val token = sessionManager.getToken()

            if (token.isNotEmpty()) {
                view?.showLoading()
                val request = GetJobDetailsRequest(token, jobId, isJobClosed)
                if (jobDetailsSubscriber == null || jobDetailsSubscriber?.isDisposed!!) {
                    jobDetailsSubscriber = JobDetailsSubscriber()
                }
                addNewSingleDisposable(jobDetailsUseCase.getJobDetails(request)) { jobDetailsSubscriber!! }
            } else {
                // The alert is posted to the main dispatcher so it reaches the UI thread whatever
                // thread called this.
                GlobalScope.launch(Dispatchers.Main) {
                    view?.showAlert(tokenFailCallback(jobId, isJobClosed), Messages.ERROR_REQUEST_WITH_BUTTON)
                }
            }

        } else {
            GlobalScope.launch(Dispatchers.Main) {
                view?.showAlert(null, Messages.ERROR_CONNECTION)
            }
        }
    }

    /**
     * Confirm repeats the same details request with the same arguments; cancel leaves the screen.
     */
    private fun tokenFailCallback(jobId: Int, isJobClosed: Boolean): IAlert.View {
        return object : IAlert.View {
            override fun onConfirm() {
                getJobDetails(jobId, isJobClosed)
            }

            override fun onCancel() {
                if (view != null) {
                    view?.goBack()
                }
            }
        }
    }

    override fun applyJobApplication() {
        if (netConnection.isThereInternetConnection()) {
            val token = sessionManager.getToken()

            if (token.isNotEmpty()) {
                view?.showLoading()
                // The button stays disabled until one of the subscriber's result paths or the
                // no-token and no-connection branches re-enable it, which blocks duplicate
                // submissions.
                view?.disableJobApplicationButton()
                val user = sessionManager.getUser()
                // A missing user sends 0 as the user id, and the job id string is parsed as an
                // Int, so "123" becomes 123 and a non-numeric id throws.
                val request = GetJobApplicationRequest(token, JobApplicationBody(user?.id ?: 0, jobDetails.id!!.toInt(), jobDetails.source))

                if (jobApplicationSubscriber == null || jobApplicationSubscriber?.isDisposed!!) {
                    jobApplicationSubscriber = JobApplicationSubscriber()
                }
                addNewSingleDisposable(jobApplicationUseCase.applyForJob(request)) { jobApplicationSubscriber!! }
            } else {
                GlobalScope.launch(Dispatchers.Main) {
                    view?.showErrorAlert(applyJobRequestListener, AlertMessages.ERROR_REQUEST)
                    view?.enableJobApplicationButton()
                }
            }
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                view?.showAlert(null, Messages.ERROR_CONNECTION)
                view?.enableJobApplicationButton()
            }
        }
    }

    override fun isJobDetailsEmpty(): Boolean {
        return jobDetails.id == ""
    }

    //----------------------------------------------------------------------------------------------------------------------------
    // Only handle job applications at job details page
    //----------------------------------------------------------------------------------------------------------------------------
    open inner class JobApplicationSubscriber : DefaultNewSingleObserver<Any>(view, this@SearchDetailsPresenter, applyJobRequestListener) {
        /**
         * Responses arrive as Any and are routed by runtime type; a success opens the applied-job
         * alert.
         */
        override fun onSuccess(response: Any) {
            super.onSuccess(response)
            if (response is JobApplicationResponse) {
                view?.openAppliedJobAlert()
            } else if (response is JobApplicationErrorBody) {
                handleCodesErrorResponse(response)
            } else if (response is ErrorBody) {
                handleFailedResponse(response)
            }
            // The loading ends and the button is re-enabled on every result type, so a failed
            // application can be tried again.
            view?.hideLoading()
            view?.enableJobApplicationButton()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // Unlike onSuccess, a thrown error goes to the shared error handler before loading
            // ends.
            handleErrorResponse(e)
            view?.hideLoading()
            view?.enableJobApplicationButton()
        }

        private fun handleCodesErrorResponse(jobApplicationErrorBody: JobApplicationErrorBody) {
            val jobApplicationError = jobApplicationErrorBody.jobApplicationError
            // The error body is mapped to a message type, which then picks the message and the
            // incompatibility list shown.
            jobAplicationType = JobApplicationsHelper.getJobApplicationViewType(jobApplicationError!!)
            jobApplicationViewModel = JobApplicationResultsViewModel()
            jobApplicationViewModel.messageType = jobAplicationType!!
            if (jobAplicationType != null) {
                jobApplicationViewModel.collectData(jobApplicationError.errors!!)
            }
            // The result view opens only when the error list is non-empty; an empty list just ends
            // loading.
            if (jobApplicationError.errors!!.isNotEmpty()) {
                view?.openJobApplicationView(jobAplicationType!!, JobApplicationsHelper.checkSimpleMessage(jobAplicationType!!, jobApplicationError.errors), jobApplicationViewModel.incompatibleList)
            }
        }
    }

    //----------------------------------------------------------------------------------------------------------------------------
    // Only handle job details at job details page
    //----------------------------------------------------------------------------------------------------------------------------
    open inner class JobDetailsSubscriber : DefaultNewSingleObserver<Any>(view, this@SearchDetailsPresenter, jobDetailsRequestListener) {
        /**
         * A details ErrorBody sends the user back, since there is no job to show.
         */
        override fun onSuccess(response: Any) {
            super.onSuccess(response)
            if (response is JobDetailsResponse) {
                handleSuccessResponse(response)
            } else if (response is ErrorBody) {
                view?.goBack()
            }
            view?.hideLoading()
            view?.enableJobApplicationButton()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            handleErrorResponse(e)
            // Unlike the application subscriber, a failed details load hides loading but does not
            // re-enable the application button.
            view?.hideLoading()
        }

        private fun handleSuccessResponse(jobDetailsResponse: JobDetailsResponse) {
            // The presenter's copy is updated before the view, so later applications use the
            // loaded id and source.
            updateJobDetails(jobDetailsResponse.jobDetails)
            view?.updateJobDetails(jobDetailsResponse.jobDetails)

            // Runs only after a successful load, so a pending application always has a job id.
            checkIfHasUnloggedJobToApply()
        }

        /*
            Se foi dada a opção do usuário se cadastrar para se candidatar em uma vaga
            o vagas dipara um marcador para que não precise o usuário ter que efetuar duas
            vezes o processo de clicar no botão de se candidatar,
            este marcador é guardado na classe app principal para durar durante
            toda a vida do app
         */
        private fun checkIfHasUnloggedJobToApply() {
            if (sessionManager.isLogged() && VagasApplication.instance.unloggedJobCandidatureRequestJob != null) {
                // The marker is cleared before applying, so later detail reloads do not submit the
                // application again, even if this attempt fails.
                VagasApplication.instance.unloggedJobCandidatureRequestJob = null
                applyJobApplication()
            }
        }
    }
}
