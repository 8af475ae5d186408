/*
 * Stand-in for Google's push registration service (the instance-ID backend that hands Firebase
 * Cloud Messaging tokens out), which can't be had here. It is registered in the manifest as a
 * Firebase component, so FirebaseMessaging (the served firebase-messaging) takes its tokens from
 * it: one token per installation, kept in the app's own preferences until it is deleted (logout),
 * then a new one on the next request. It delivers no messages.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushRegistrationRegistrar implements ComponentRegistrar {

    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(FirebaseInstanceIdInternal.class)
                .add(Dependency.required(Context.class))
                .factory(container -> new PushRegistration(container.get(Context.class)))
                .build());
    }

    static final class PushRegistration implements FirebaseInstanceIdInternal {
        private final SharedPreferences store;
        private final List<NewTokenListener> listeners = new CopyOnWriteArrayList<>();

        PushRegistration(Context context) {
            store = context.getSharedPreferences("push_registration", Context.MODE_PRIVATE);
        }

        @Override
        public synchronized String getId() {
            String id = store.getString("id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                store.edit().putString("id", id).apply();
            }
            return id;
        }

        @Override
        public synchronized String getToken() {
            return store.getString("token", null);
        }

        @Override
        public Task<String> getTokenTask() {
            String token;
            boolean fresh = false;
            synchronized (this) {
                token = getToken();
                if (token == null) {
                    token = getId() + ":" + UUID.randomUUID().toString().replace("-", "");
                    store.edit().putString("token", token).apply();
                    fresh = true;
                }
            }
            if (fresh) for (NewTokenListener listener : listeners) listener.onNewToken(token);
            return Tasks.forResult(token);
        }

        @Override
        public synchronized void deleteToken(String senderId, String scope) {
            store.edit().remove("token").apply();
        }

        @Override
        public void addNewTokenListener(NewTokenListener listener) {
            listeners.add(listener);
        }
    }
}
