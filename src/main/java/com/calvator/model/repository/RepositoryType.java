/*
 * Repository storage kinds; RepositoryConfig stores these names lower-cased in its type slot.
 */
package com.calvator.model.repository;

public enum RepositoryType {
    JDBC,
    FILE;
}
