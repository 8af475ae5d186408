/*
 * Answers session questions by reading the stored UserData and Session objects through Persistence
 * on every call, with no in-memory copy, so each check decrypts and parses the files again. Token
 * getters return an empty string when nothing is stored. isLogged needs both objects to be
 * present, and it decides which token getToken returns and whether logout does anything. logout
 * clears stored user data, terms acceptance, notification state, session, recent searches, the
 * registration flag and the Firebase token.
 */
package br.com.lanlelin.jaya.vagas.datasource.manager

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.Base64
import br.com.lanlelin.jaya.network.security.VagasSecurity
import br.com.lanlelin.jaya.vagas.datasource.fileModels.termAcceptName
import br.com.lanlelin.jaya.vagas.datasource.model.Session
import br.com.lanlelin.jaya.vagas.datasource.model.UserData
import br.com.lanlelin.jaya.vagas.presentation.services.accountDeleted.AccountDeletedNotificationHelper
import br.com.lanlelin.jaya.vagas.presentation.services.passwordChanged.PasswordChangedNotificationHelper
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.RecentsPresenter
import com.google.firebase.messaging.FirebaseMessaging
import org.koin.java.KoinJavaComponent.inject

class SessionManager(private val persistence: Persistence) {

    /**
     * Both dependencies are lazily injected from Koin, so they resolve on first use, not at
     * construction.
     */
    private val recentPresenter: RecentsPresenter by inject(RecentsPresenter::class.java)
    private val sharedPreferences: SharedPreferences by inject(SharedPreferences::class.java)

    /**
     * Held only in memory; it is not persisted and starts as false for each new instance.
     */
    var deviceWasVerified : Boolean = false

    fun isLogged(): Boolean {
        val user = persistence.retrieve(UserData::class.java.name, UserData::class.java)
        return user != null && persistence.retrieve(Session::class.java.name, Session::class.java) != null
    }

    /**
     * Case-insensitive name match; with no stored user the comparison is false.
     */
    fun isAuthenticatedUser(username: String): Boolean {
        val me = getUser()
        return me?.name.equals(username, true)
    }

    fun getUser(): UserData? {
        return persistence.retrieve(UserData::class.java.name, UserData::class.java)
    }

    fun getTokenAuthorization(): String {
        return persistence.retrieve(Session::class.java.name, Session::class.java)?.token() ?: ""
    }

    fun getOffTokenAuthorization(): String {
        return persistence.retrieve(Session.OffSession::class.java.name, Session.OffSession::class.java)?.token() ?: ""
    }

    /**
     * Builds the header value "Token token=<token>" from the stored user, or "" if none.
     */
    fun getUserTokenAuthorization(): String {
        val userToken = persistence.retrieve(UserData::class.java.name, UserData::class.java)
        if (userToken != null) {
            return "Token token=${userToken.token}"
        }
        return ""
    }

    /**
     * Username and password are decrypted on each call, joined as "user:password", and
     * Base64-encoded with NO_WRAP so the header has no trailing newline.
     */
    fun getBasicAuthorization(): String {
        // Credentials are kept encrypted and decrypted on demand
        val userName = VagasSecurity.decrypt("svqfGWFk6JDtDK3SZYhcQNZM45l0eooBp9kGiddjNI0=")
        val password = VagasSecurity.decrypt("EpYmE2h7NJQzHl5c3KJ6xD==")
        val credentials = "$userName:$password"
        val base64EncodedCredentials = Base64.encodeToString(credentials.toByteArray(), Base64.NO_WRAP)
        return "Basic $base64EncodedCredentials"
    }

    fun isValidToken(): Boolean {
        val session = persistence.retrieve(Session::class.java.name, Session::class.java)
        return session != null
    }

    /**
     * Logged in returns the session token, otherwise the off-session token; either can be "" when
     * its file is missing.
     */
    fun getToken(): String {
        return if(isLogged()) {
            getTokenAuthorization()
        } else {
            getOffTokenAuthorization()
        }
    }

    /**
     * True when the session token is empty or no user is stored, so one missing object is enough.
     */
    fun restartSessionIfNeeded(): Boolean {
        return getTokenAuthorization().isEmpty() || getUser() == null
    }

    /**
     * Does nothing when no user is stored; otherwise rewrites the whole user file with the new
     * picture.
     */
    fun updateUserPicture(newPictureUrl: String) {
        val user = persistence.retrieve(UserData::class.java.name, UserData::class.java)
        if (user != null) {
            user.setPicture(newPictureUrl)
            persistence.save(UserData::class.java.name, user)
        }
    }

    /**
     * Steps are joined by &&, so the first one that returns false stops the rest and the result is
     * false. A user that is not logged in gets false with nothing cleared.
     */
    fun logout(context: Context): Boolean {
        if (isLogged()) {
            return persistence.delete(UserData::class.java.name) &&
                    persistence.delete(termAcceptName) &&
                    AccountDeletedNotificationHelper.Persistence.clear(context) &&
                    PasswordChangedNotificationHelper.Persistence.clear(context) &&
                    persistence.delete(Session::class.java.name) &&
                    removeRecentSearchesAndRegisteredToken() &&
                    deleteFirebaseTokenId()
        }
        return false
    }

    /**
     * Always returns true, so its only role in the logout chain is its side effects.
     */
    private fun removeRecentSearchesAndRegisteredToken(): Boolean {
        recentPresenter.resetRecentsSearchs()
        sharedPreferences.edit().putBoolean("TOKEN_ALREADY_REGISTER", false).apply()
        return true
    }

    /**
     * Deletion is posted to the main looper and runs later, so the true result does not reflect
     * whether the Firebase token was actually deleted.
     */
    private fun deleteFirebaseTokenId(): Boolean {
        Handler(Looper.getMainLooper()).post {
            FirebaseMessaging.getInstance().deleteToken()
        }
        return true
    }

}
