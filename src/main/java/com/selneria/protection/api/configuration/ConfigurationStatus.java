package com.selneria.protection.api.configuration;

/**
 * Idle between operations, Loading or Saving while one runs, Error after one failed.
 */
public enum ConfigurationStatus {
    Idle,
    Loading,
    Saving,
    Error
}
