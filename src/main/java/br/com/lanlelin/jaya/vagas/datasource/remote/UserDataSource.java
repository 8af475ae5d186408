/*
 * Implements the user repository over the network API, adding the authorization value that
 * SessionManager supplies for each call. Login and sign-up pass their requests straight to the API
 * and return the pending Single untouched. Fetching the user first reads the stored Session from
 * Persistence for its token. On a successful reply with a body, it saves the UserData and posts an
 * UPDATE_USER event on the RxBus.
 */
package br.com.lanlelin.jaya.vagas.datasource.remote;

import android.content.Context;
import android.widget.Toast;

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi;
import br.com.lanlelin.jaya.vagas.datasource.manager.Persistence;
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager;
import br.com.lanlelin.jaya.vagas.datasource.model.BusObserverData;
import br.com.lanlelin.jaya.vagas.datasource.model.LoginRequest;
import br.com.lanlelin.jaya.vagas.datasource.model.LoginRequestKt;
import br.com.lanlelin.jaya.vagas.datasource.model.ObserverTypes;
import br.com.lanlelin.jaya.vagas.datasource.model.RegisterRequest;
import br.com.lanlelin.jaya.vagas.datasource.model.Session;
import br.com.lanlelin.jaya.vagas.datasource.model.UserData;
import br.com.lanlelin.jaya.vagas.domain.repository.UserRepository;
import br.com.lanlelin.jaya.vagas.presentation.RxBus;

import io.reactivex.Single;

import retrofit2.Response;

public class UserDataSource implements UserRepository {

    private NetworkApi networkApi;
    private Persistence persistence;
    private Context context;
    private SessionManager sessionManager;
    private RxBus bus;

    public UserDataSource(Context context, NetworkApi networkApi, Persistence persistence,
                          SessionManager sessionManager, RxBus bus) {
        this.networkApi = networkApi;
        this.persistence = persistence;
        this.context = context;
        this.sessionManager = sessionManager;
        this.bus = bus;
    }

    @Override
    public Single<Response<Session>> askForLogin(LoginRequest loginRequest) {
        // The login request is turned into a map by loginRequestMap and sent with basic
        // authorization, not with a session token.
        return networkApi.basicLogin(LoginRequestKt.loginRequestMap(loginRequest), sessionManager.getBasicAuthorization());
    }

    @Override
    public Single<Response<Void>> askForSignUp(RegisterRequest user) {
        // Sign-up happens before any session exists, so it authorizes with the off-token value.
        return networkApi.registerUser(sessionManager.getOffTokenAuthorization(), user);
    }

    @Override
    public Single<Response<UserData>> askForUser() {
        // The session is looked up under its class name as the key, the same scheme used below to
        // save UserData.
        Session session = persistence.retrieve(Session.class.getName(), Session.class);
        // Without a stored session this method returns null instead of a Single, so callers must
        // check for null before subscribing.
        if (session != null) {
            return networkApi
                    .getUser(session.token())
                    .map(userResponse -> {
                        // Failed replies and empty bodies are passed through unchanged, with
                        // nothing saved or announced.
                        if (userResponse.isSuccessful() && userResponse.body() != null) {
                            boolean result = persistence.save(UserData.class.getName(), userResponse.body());
                            if (result) {
                                // The event is sent only after the save reports success.
                                bus.send(new BusObserverData(ObserverTypes.UPDATE_USER, null));
                            } else {
                                // On a failed save a toast is shown and the lambda returns null in
                                // place of the response.
                                Toast.makeText(context, "Falha ao tentar salvar dados do usu\u00e1rio", Toast.LENGTH_LONG)
                                        .show();
                                return null;
                            }
                        }
                        return userResponse;
                    });
        }
        return null;
    }
}
