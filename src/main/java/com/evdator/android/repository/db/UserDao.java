/*
 * Adds a LiveData read of one user by id to BaseDao.
 */
package com.evdator.android.repository.db;

import android.arch.lifecycle.LiveData;

import com.evdator.android.repository.data.User;

public interface UserDao extends BaseDao<User> {

    LiveData<User> getLiveUser(int userId);
}
