package com.obvalin.rongfly.core.modules.session;

import com.j256.ormlite.dao.Dao;

import java.util.List;
import java.util.concurrent.Callable;

/** Inserts a chat's messages into its table, in one batch (callBatchTasks). */
class SubscribeCallback<T> implements Callable<Void> {
    private final List<T> beans;
    private final Dao<T, Integer> dao;

    SubscribeCallback(SessionDBHelper helper, List<T> beans, Dao<T, Integer> dao) {
        this.beans = beans;
        this.dao = dao;
    }

    @Override
    public Void call() throws Exception {
        for (T bean : beans) {
            dao.create(bean);
        }
        return null;
    }
}
