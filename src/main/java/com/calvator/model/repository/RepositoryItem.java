package com.calvator.model.repository;

/**
 * Marker interface for any class whose instances are stored in a repository.
 */
public interface RepositoryItem {
}
