/*
 * Defines the contract between the dashboard presenter and its view, both extending the session
 * contracts. The view's picture loading, update, clearing and user-data filling methods are called
 * from the presenter's result callbacks.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard

import android.net.Uri
import br.com.lanlelin.jaya.vagas.presentation.ui.session.ISession

interface IDashboard {
    interface Presenter: ISession.Presenter {
        fun getUserPhotoUrl(): String
        fun getUserName(): String?
        fun onImageSelected(selectedImage: Uri)
        fun getUserInfo()
        fun showImageSizeMessage()
        fun updateUserPictureInOthersView()
        fun storeNewUserPicture(photoUrl: String)
        fun registerUpdateUserObservable()
        fun checkIfHasRecentSearchToSend()
    }
    interface View: ISession.View {
        fun updateUserPicture()
        fun clearPictureStored()
        fun fillUserData()
        fun hidePictureLoading()
        fun showPictureLoading()
    }
}
