/*
 * Generic contract letting each DAO insert or update one entity.
 */
package com.evdator.android.repository.db;

public interface BaseDao<T> {

    void insert(T object);

    void update(T object);
}
