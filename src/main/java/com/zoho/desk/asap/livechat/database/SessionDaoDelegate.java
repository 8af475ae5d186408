package com.zoho.desk.asap.livechat.database;

/** What the live chat's view model uses of the session store; it passes every call to the DAO. */
public class SessionDaoDelegate {

    private final SessionDao dao;

    public SessionDaoDelegate(SessionDao dao) {
        this.dao = dao;
    }

    public ZDGCSession getSession(String appId) {
        return dao.getSession(appId);
    }

    /**
     * Replaces any session already stored for the same appId, as the DAO's insert does.
     */
    public void saveSession(ZDGCSession session) {
        dao.insert(session);
    }

    public void deleteSession(String appId) {
        dao.delete(appId);
    }
}
